package com.valmenex;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

// Runs a callable under a temporary thread name, or a Remote Config task; kind selects which.
public final class DispatchCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                Supplier supplier = (Supplier) this.target;
                Callable callable = (Callable) this.argument;
                Thread thread = Thread.currentThread();
                // Captured before the callable runs so the finally block can restore it even if
                // call() throws.
                String name = thread.getName();
                // The boolean from Callables.a decides whether the finally block puts the old name
                // back.
                boolean renamed = Callables.a((String) supplier.get(), thread);
                try {
                    return callable.call();
                } finally {
                    // Restore the original thread name
                    if (renamed) {
                        Callables.a(name, thread);
                    }
                }
            case 1:
                // Kind 1 and every other value pass target and argument straight through.
                // Mismatched types throw ClassCastException.
                return FirebaseRemoteConfig.b((FirebaseRemoteConfig) this.target, (FirebaseRemoteConfigSettings) this.argument);
            default:
                return ConfigCacheClient.a((ConfigCacheClient) this.target, (ConfigContainer) this.argument);
        }
    }
}
