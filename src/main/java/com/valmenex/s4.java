package com.valmenex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

// The rewards notification channel (API 26). d/f and c share one channel id.
public abstract class s4 {
    private static final String CHANNEL_ID = "REWARDS_CHANNEL";
    private static final String CHANNEL_NAME = "Rewards";

    public static NotificationChannel d() {
        return f(CHANNEL_NAME);
    }

    public static NotificationChannel f(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void v(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void C(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void D(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static Notification.Builder c(Notification.Builder builder) {
        return builder.setChannelId(CHANNEL_ID);
    }
}
