/*
 * Tracks one DownloadManager download by polling it. Each run reads the download's row, shows its
 * percent in a low-priority progress notification with id 1, and reports that percent to the
 * callback. While the download is pending, running or paused and not yet complete, run posts
 * itself again on the handler after 40 ms. Otherwise it cancels the notification and signals the
 * callback. A caller must post the first run, and every run closes its cursor.
 */
package com.alpha.common.utility;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

class DownloadProgressPoller implements Runnable {
    public final long downloadId;
    public final DownloadManager downloadManager;
    public final Context context;
    public final String title;
    public final String description;
    public final int icon;
    public final CommonUtilities.DownloadCallback callback;
    public final Handler handler;

    public DownloadProgressPoller(long downloadId, DownloadManager downloadManager, Activity activity, String title, String description, int icon, CommonUtilities.DownloadCallback callback, Handler handler) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.context = activity;
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.callback = callback;
        this.handler = handler;
    }

    public final void run() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(this.downloadId);
        Cursor cursor = this.downloadManager.query(query);
        // If the id has no row, polling stops without any callback.
        if (cursor.moveToFirst()) {
            int bytesDownloaded = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
            int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            // A pending, running or paused download goes on; a failed one never gets its bytes.
            boolean downloading = status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED;
            if (totalSize > 0) {
                // The multiplication is done in long so large files cannot overflow an int. For
                // example, 30,000,000 × 100 would pass the int limit, while 512 of 2048 bytes
                // gives 25.
                int percentDownloaded = (int) ((((long) bytesDownloaded) * 100) / ((long) totalSize));

                // A priority of -1 is PRIORITY_LOW. Passing false to setProgress makes the bar
                // determinate with a maximum of 100.
                NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.context, "APK_DOWNLOAD_CHANNEL")).setSmallIcon(this.icon).setContentTitle(this.title).setContentText(this.description).setPriority(-1).setProgress(100, percentDownloaded, false);
                NotificationManagerCompat manager = NotificationManagerCompat.from(this.context);
                // A result of 0 means PERMISSION_GRANTED. Without the permission the notification
                // is skipped, but the callback still gets the percent.
                if (ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") == 0) {
                    manager.notify(1, builder.build());
                }

                CommonUtilities.DownloadCallback callback = this.callback;
                if (callback != null) {
                    callback.onProgress(percentDownloaded);
                }
                // Polling stops once all bytes are counted or the status leaves pending, running
                // and paused.
                if (bytesDownloaded < totalSize && downloading) {
                    this.handler.postDelayed(this, 40L);
                } else {
                    // This id matches the one the progress notification was posted under.
                    NotificationManagerCompat.from(this.context).cancel(1);
                    if (callback != null) {
                        callback.onDownloadFinished();
                        callback.onDownloadStarted();
                    }
                }
            } else if (downloading) {
                // The size is not known yet: look again
                this.handler.postDelayed(this, 40L);
            }
        }

        // The cursor is closed on every run, including when it had no row.
        cursor.close();
    }
}
