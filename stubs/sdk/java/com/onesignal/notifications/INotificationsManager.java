// Stand-in for com.onesignal.notifications.INotificationsManager (OneSignal SDK, not served).
package com.onesignal.notifications;

import com.onesignal.Continue;

public interface INotificationsManager {
    void requestPermission(boolean fallbackToSettings, Continue<Boolean> continuation);
}
