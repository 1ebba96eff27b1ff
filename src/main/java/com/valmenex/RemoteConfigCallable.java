package com.valmenex;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

// Runs a FirebaseRemoteConfig task; kind selects which.
public final class RemoteConfigCallable implements Callable {
    public final int kind;
    public final FirebaseRemoteConfig config;

    public RemoteConfigCallable(FirebaseRemoteConfig firebaseRemoteConfig, int i) {
        this.kind = i;
        this.config = firebaseRemoteConfig;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 delegates to FirebaseRemoteConfig.d. Every other kind returns the config's
        // current info.
        switch (this.kind) {
            case 0:
                return FirebaseRemoteConfig.d(this.config);
            default:
                return this.config.getInfo();
        }
    }
}
