/*
 * Relays the progress of a CommonUtilities download into an update dialog's views, which are
 * handed in once at construction and kept final. A start event closes the passed dialog if its
 * activity is still running. Each progress value swaps the content layout for the progress layout
 * and moves the bar. The finish event only logs.
 */
package app.eldelin.rewards.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alpha.common.utility.CommonUtilities;

class DownloadProgressCallback implements CommonUtilities.DownloadCallback {

    public final ProgressBar progressBar;
    public final Activity activity;
    public final LinearLayout contentLayout;
    public final LinearLayout progressLayout;
    public final Dialog dialog;

    public DownloadProgressCallback(LinearLayout prograssLayoutView, LinearLayout containerView, ProgressBar progressBarView, Activity activityView, Dialog dialogView) {
        this.progressLayout = prograssLayoutView;
        this.contentLayout = containerView;
        this.progressBar = progressBarView;
        this.activity = activityView;
        this.dialog = dialogView;
    }

    @Override
    public void onDownloadStarted() {
        Log.e("onprogress", "onProgress: ssdfsaf ");
        // The finishing check keeps dismiss from running against a window whose activity is
        // already being torn down.
        if (!activity.isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        Log.e("onprogress", "onProgress: " + progress);
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        progressBar.setProgress(progress);
    }

    @Override
    public void onDownloadFinished() {
        Log.e("onprogress", "onProgress: wasasasas ");
    }
}
