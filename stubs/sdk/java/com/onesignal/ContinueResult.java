// Stand-in for com.onesignal.ContinueResult (OneSignal SDK, not served): the outcome handed to a
// Continue.
package com.onesignal;

public final class ContinueResult<R> {
    private final boolean isSuccess;
    private final R data;

    public ContinueResult(boolean isSuccess, R data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public R getData() {
        return data;
    }
}
