// Stand-in for com.onesignal.OneSignal (OneSignal SDK, not served by any registry): a push service, so
// it registers nowhere and grants nothing.
package com.onesignal;

import android.content.Context;

import com.onesignal.debug.IDebugManager;
import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.INotificationsManager;

public final class OneSignal {
    public static LogLevel logLevel;
    public static String appId;

    private static final IDebugManager debug = level -> logLevel = level;
    public static int permissionRequests;

    // No push permission is ever asked for here (the requests are only counted), so the answer is
    // always "not granted".
    private static final INotificationsManager notifications = (fallbackToSettings, continuation) -> {
        permissionRequests++;
        continuation.resume(new ContinueResult<>(true, false));
    };

    public static IDebugManager getDebug() {
        return debug;
    }

    public static void initWithContext(Context context, String appId) {
        OneSignal.appId = appId;
    }

    public static INotificationsManager getNotifications() {
        return notifications;
    }
}
