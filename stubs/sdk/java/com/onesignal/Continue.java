// Stand-in for com.onesignal.Continue (OneSignal SDK, not served): the Java-side continuation that
// OneSignal's asynchronous calls answer through.
package com.onesignal;

import java.util.function.Consumer;

public final class Continue<R> {
    private final Consumer<ContinueResult<R>> onFinished;

    private Continue(Consumer<ContinueResult<R>> onFinished) {
        this.onFinished = onFinished;
    }

    public static <R> Continue<R> with(Consumer<ContinueResult<R>> onFinished) {
        return new Continue<>(onFinished);
    }

    public static <R> Continue<R> none() {
        return new Continue<>(result -> {
        });
    }

    public void resume(ContinueResult<R> result) {
        onFinished.accept(result);
    }
}
