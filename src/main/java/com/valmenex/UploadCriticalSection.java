package com.valmenex;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Runs as a critical section of the synchronization guard, so the time read and the store below
 * execute inside it.
 */
public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final long delayMillis;

    @Override
    public final Object execute() {
        Uploader uploader = this.uploader;
        long time = uploader.g.getTime();
        long delay = this.delayMillis;
        // Stores the current time plus delayMillis. For example, time 1000 and delay 500 store
        // 1500.
        uploader.c.R(time + delay, this.transportContext);
        return null;
    }

    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, long delayMillis) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.delayMillis = delayMillis;
    }
}
