package com.valmenex;

import android.app.NotificationChannel;
import android.app.NotificationManager;

// The APK download channel (API 26), matching the progress notification in CommonUtilities$6.
public abstract class z2 {
    public static NotificationChannel e(String name) {
        return new NotificationChannel("APK_DOWNLOAD_CHANNEL", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void u(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
