/*
 * Static pass-throughs that create bubble-metadata builders from an intent and icon or from a
 * shortcut id, format the number one, and fetch process exit reasons; nothing is stored.
 */
package com.valmenex;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.icu.number.FormattedNumber;
import android.icu.number.LocalizedNumberFormatter;

import java.util.List;

// Thin wrappers around Notification.BubbleMetadata.Builder, LocalizedNumberFormatter
// and ActivityManager.getHistoricalProcessExitReasons.
public abstract class NotificationAndFormatHelper {
    public static Notification.BubbleMetadata.Builder createBubbleBuilder(PendingIntent pendingIntent, Icon icon) {
        return new Notification.BubbleMetadata.Builder(pendingIntent, icon);
    }

    /**
     * The string is passed to the builder as a shortcut id.
     */
    public static Notification.BubbleMetadata.Builder createBubbleBuilderFromShortcut(String str) {
        return new Notification.BubbleMetadata.Builder(str);
    }

    public static FormattedNumber formatSingleNumber(LocalizedNumberFormatter localizedNumberFormatter) {
        return localizedNumberFormatter.format(1L);
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // A null package matches every package under the caller's UID, pid 0 matches every
        // process, and maxNum 0 sets no limit on returned entries.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
