// Stand-in for com.onesignal.debug.IDebugManager (OneSignal SDK, not served).
package com.onesignal.debug;

public interface IDebugManager {
    void setLogLevel(LogLevel level);
}
