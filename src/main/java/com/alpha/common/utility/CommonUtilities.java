/*
 * Downloads an APK with the system DownloadManager and hands it to the package installer when
 * done. downloadApk creates a notification channel on Android 8.0 and later and enqueues the
 * request into the app's external Downloads folder. It then registers a DownloadReceiver for
 * completion and, one second later, posts a DownloadProgressPoller on the main thread. The
 * receiver matches the broadcast by download id, unregisters itself, notifies the DownloadCallback
 * and opens the file with an ACTION_VIEW intent.
 */
package com.alpha.common.utility;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.regex.Pattern;

public class CommonUtilities {
    public static final int DEFAULT_FLAG = 0;

    static {
        // Mobile number pattern; the compiled result is not kept
        Pattern.compile("^[6-9]\\d{9}$", Pattern.CASE_INSENSITIVE);
    }

    public static class CommonLogger {
    }

    public static void downloadApk(Activity activity, String apkUrl, String notificationTitle,
                                   String notificationDescription, int iconId,
                                   DownloadCallback callback) {
        // Channels exist only from API 26; creating one again with the same id updates its name
        // and description instead of adding a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("APK_DOWNLOAD_CHANNEL", notificationTitle, NotificationManager.IMPORTANCE_LOW);

            channel.setDescription(notificationDescription);

            NotificationManager manager = activity.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);

        request.setTitle(notificationTitle);

        request.setDescription(notificationDescription);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named after the title plus .apk, in the app-specific Downloads directory,
        // which needs no storage permission.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                notificationTitle + ".apk");

        request.setMimeType("application/vnd.android.package-archive");

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // This id is the only key that ties the receiver and the poller to this download.
        long downloadId = downloadManager.enqueue(request);

        BroadcastReceiver onComplete = new DownloadReceiver(downloadId, callback);
        // Every download-complete broadcast the app receives reaches this receiver, so onReceive
        // filters by id.
        activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Poll the download progress and show it in a notification
        Handler handler = new Handler(Looper.getMainLooper());
        // The first poll runs 1000 ms later on the main looper, on the same handler that is also
        // passed to the poller.
        handler.postDelayed(new DownloadProgressPoller(downloadId, downloadManager, activity, notificationTitle,
                notificationDescription, iconId, callback, handler), 1000);
    }

    public static class DownloadReceiver extends BroadcastReceiver {
        public final long downloadId;
        public final DownloadCallback callback;

        public DownloadReceiver(long downloadId, DownloadCallback callback) {
            this.downloadId = downloadId;
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra gets -1 and is ignored unless downloadId is also -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {
                // This download is done: its receiver goes, so clicks do not pile them up.
                context.unregisterReceiver(this);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Null means the download did not succeed, so the failure toast is shown instead
                // of launching the installer.
                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                if (uri != null) {
                    if (callback != null) {
                        // Both callbacks fire before the installer starts, finished first and then
                        // started.
                        callback.onDownloadFinished();
                        callback.onDownloadStarted();
                    }

                    // Начинаем установку APK
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // Grants the installer read access to the content URI for this intent only.
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(installIntent);
                } else {
                    Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Implemented by the caller to reflect download state; downloadApk hands it to both the
     * receiver and the poller, and the receiver checks it for null before calling it.
     */
    public interface DownloadCallback {
        void onDownloadStarted();
        void onProgress(int progress);
        void onDownloadFinished();
    }
}
