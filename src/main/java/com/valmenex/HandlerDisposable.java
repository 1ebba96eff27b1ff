package com.valmenex;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {
    public final HandlerContext context;
    public final Runnable task;

    public HandlerDisposable(HandlerContext handlerContext, Runnable runnable) {
        this.context = handlerContext;
        this.task = runnable;
    }

    /**
     * Cancels task if it is still queued. Once the task has run, removing it has no effect.
     */
    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        this.context.a.removeCallbacks(this.task);
    }
}
