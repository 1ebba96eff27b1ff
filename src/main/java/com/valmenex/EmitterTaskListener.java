package com.valmenex;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import io.reactivex.MaybeEmitter;

// Passes the result of a task on to a MaybeEmitter.
public final class EmitterTaskListener implements OnSuccessListener, OnFailureListener {
    public final MaybeEmitter emitter;

    public EmitterTaskListener(MaybeEmitter maybeEmitter) {
        this.emitter = maybeEmitter;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Failures and successes go to separate static handlers, and the success result is passed
        // on without a cast.
        InAppMessageStreamManager.t(this.emitter, exc);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        InAppMessageStreamManager.G(this.emitter, obj);
    }
}
