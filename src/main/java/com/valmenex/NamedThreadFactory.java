/*
 * Supplies daemon threads named from prefix; in mode 1 every thread gets the bare prefix,
 * otherwise the shared counter is incremented and appended.
 */
package com.valmenex;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

// Creates daemon threads named after a prefix, numbered unless mode is 1.
public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger counter;
    public final int mode;
    public final String prefix;

    /**
     * Always sets mode 1, so every thread from this constructor is named exactly prefix and
     * counter is left unchanged.
     */
    public NamedThreadFactory(String str, AtomicInteger atomicInteger) {
        this.mode = 1;
        this.prefix = str;
        this.counter = atomicInteger;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String str;
        switch (this.mode) {
            case 1:
                str = this.prefix;
                break;
            default:
                // With prefix pool and counter at 0, successive names are pool-1, pool-2 and so
                // on.
                str = this.prefix + "-" + this.counter.incrementAndGet();
                break;
        }
        Thread thread = new Thread(runnable, str);
        thread.setDaemon(true);
        return thread;
    }
}
