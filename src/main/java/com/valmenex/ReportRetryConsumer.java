package com.valmenex;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

import youmi.offerswall.sdk.core.model.ApiResponse;
import youmi.offerswall.sdk.core.report.tasks.RetryingReportTask;
import youmi.offerswall.sdk.core.report.tasks.RetryingReporter;

/**
 * Mode 0 handles a report response. Any other mode handles an error from the same report.
 */
public final class ReportRetryConsumer implements Consumer {
    public final int mode;
    public final RetryingReporter wrapper;
    public final String firstArg;
    public final String secondArg;

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        String secondArg = this.secondArg;
        String firstArg = this.firstArg;
        RetryingReporter reporter = this.wrapper;
        switch (mode) {
            case 0:
                ApiResponse response = (ApiResponse) obj;
                // The follow-up task is queued only when both arguments are non-empty.
                if (!TextUtils.isEmpty(firstArg) && !TextUtils.isEmpty(secondArg)) {
                    RetryingReportTask reportTask = new RetryingReportTask(reporter, firstArg, secondArg);
                    reporter.executor.execute(reportTask);
                }
                // Only the response path disposes and clears the subscription. The error path
                // leaves it untouched.
                reporter.disposable.dispose();
                reporter.disposable = null;
                break;
            default:
                Throwable error = (Throwable) obj;
                error.printStackTrace();
                // retry a timed-out report at most twice
                if (error instanceof SocketTimeoutException) {
                    int retryCount = reporter.retryCount;
                    // Nothing here resets retryCount, so the limit of two is shared by every
                    // report sent through this reporter.
                    if (retryCount < 2) {
                        reporter.retryCount = retryCount + 1;
                        reporter.report(firstArg, secondArg);
                    }
                }
                break;
        }
    }

    public ReportRetryConsumer(RetryingReporter reporter, String firstArg, String secondArg, int mode) {
        this.mode = mode;
        this.wrapper = reporter;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
