// Stand-in for com.onesignal.debug.LogLevel (OneSignal SDK, not served).
package com.onesignal.debug;

public enum LogLevel {
    NONE
}
