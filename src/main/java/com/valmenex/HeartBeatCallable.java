package com.valmenex;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.concurrent.Callable;

// Runs a DefaultHeartBeatController task; kind selects which.
public final class HeartBeatCallable implements Callable {
    public final DefaultHeartBeatController controller;
    public final int kind;

    public HeartBeatCallable(DefaultHeartBeatController defaultHeartBeatController, int i) {
        this.kind = i;
        this.controller = defaultHeartBeatController;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 calls c and every other value calls e. The method is fixed per instance, not
        // chosen per call.
        switch (this.kind) {
            case 0:
                return DefaultHeartBeatController.c(this.controller);
            default:
                return DefaultHeartBeatController.e(this.controller);
        }
    }
}
