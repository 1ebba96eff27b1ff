/*
 * Click handler that starts downloading an APK from the given URL through
 * CommonUtilities.downloadApk. The app name serves as the notification title and the installed
 * version name as its description. The layouts, progress bar and dialog it holds are passed
 * unchanged to a DownloadProgressCallback, which receives the download events. If no activity can
 * handle the request, a long toast is shown instead.
 */
package app.eldelin.rewards.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.eldelin.rewards.R;

import com.alpha.common.utility.CommonUtilities;

public final class ShareAppClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String appUrl;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final ProgressBar progressBar;
    public final Dialog dialog;

    public ShareAppClickListener(Activity activity, String appUrl, LinearLayout firstLayout,
                                 LinearLayout secondLayout, ProgressBar progressBar, Dialog dialog) {
        this.activity = activity;
        this.appUrl = appUrl;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity act = activity;
        String appUrl = this.appUrl;
        LinearLayout firstLayout = this.firstLayout;
        LinearLayout secondLayout = this.secondLayout;
        ProgressBar progressBar = this.progressBar;
        Dialog loaderDialog = this.dialog;
        try {
            // Starts empty so the download still goes ahead, with a blank description, if the
            // package lookup fails.
            String versionName = "";
            try {
                versionName = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }

            // Начинаем загрузку через CommonUtilities
            CommonUtilities.downloadApk(act, appUrl, act.getString(R.string.app_name), versionName,
                    R.drawable.app_icon, new DownloadProgressCallback(firstLayout, secondLayout, progressBar,
                            act, loaderDialog));
        } catch (ActivityNotFoundException e) {
            // The literal 1 is Toast.LENGTH_LONG.
            Toast.makeText(act, "No application can handle this request. Please install a web browser", 1)
                    .show();
            e.printStackTrace();
        }

    }
}
