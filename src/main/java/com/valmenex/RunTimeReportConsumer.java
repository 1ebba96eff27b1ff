package com.valmenex;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Consumer;

import youmi.offerswall.sdk.core.model.ApiResponse;
import youmi.offerswall.sdk.core.report.tasks.AppRunTimeReporter;
import youmi.offerswall.sdk.core.report.tasks.RunTimeReportTask;

/**
 * Handles the server reply to a run-time report. Code 0 means success. Any other code is logged
 * along with the reported values.
 */
public final class RunTimeReportConsumer implements Consumer {
    public final AppRunTimeReporter reporter;
    public final String labelOne;
    public final String labelTwo;
    public final long runTime;
    public final String extra;

    @Override
    public final void accept(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        AppRunTimeReporter reporter = this.reporter;
        String labelOne = this.labelOne;
        String labelTwo = this.labelTwo;
        long runTime = this.runTime;
        String extra = this.extra;
        if (response.getCode() == 0) {
            Log.i("youmiOffersWall", "Report app run time success: " + labelOne + ", " + labelTwo + ", " + runTime + ", " + extra);
            // The follow-up task runs only when both labels are non-empty. It is queued on the
            // reporter's executor, not run on this thread.
            if (!TextUtils.isEmpty(labelOne) && !TextUtils.isEmpty(labelTwo)) {
                RunTimeReportTask reportTask = new RunTimeReportTask(labelOne, labelTwo);
                reporter.executor.execute(reportTask);
            }
        } else {
            Log.e("youmiOffersWall", "Report app run time error: " + labelOne + ", " + labelTwo + ", " + runTime + ", " + extra + ", " + response.getCode());
        }
        // Runs for success and error codes alike. disposable must be set before this point, and it
        // is left null afterwards.
        reporter.disposable.dispose();
        reporter.disposable = null;
    }

    public RunTimeReportConsumer(AppRunTimeReporter reporter, String labelOne, String labelTwo, long runTime, String extra) {
        this.reporter = reporter;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.runTime = runTime;
        this.extra = extra;
    }
}
