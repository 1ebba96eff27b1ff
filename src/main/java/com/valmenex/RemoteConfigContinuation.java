package com.valmenex;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Serves as both a Continuation and a SuccessContinuation over one config. Each entry point
 * forwards to a different static method.
 */
public final class RemoteConfigContinuation implements SuccessContinuation, Continuation {
    public final FirebaseRemoteConfig config;

    public RemoteConfigContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.config = firebaseRemoteConfig;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return FirebaseRemoteConfig.i(this.config, task);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task b(Object obj) {
        // The success value is cast to Void.
        return FirebaseRemoteConfig.f(this.config, (Void) obj);
    }
}
