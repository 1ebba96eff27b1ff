/*
 * Firebase Provider whose get returns null when kind is 0 and an immutable empty set for every
 * other kind, negatives included.
 */
package com.valmenex;

import com.google.firebase.inject.Provider;

import java.util.Collections;

// Provides null or an empty set, depending on kind.
public final class NullOrEmptyProvider implements Provider {
    public final int kind;

    public NullOrEmptyProvider(int i) {
        this.kind = i;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                return null;
            default:
                return Collections.emptySet();
        }
    }
}
