package com.valmenex;

import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

/**
 * Defers one of three lookups until get() is called. mode sets the type input must have:
 * ComponentRegistrar for 0 and 1, String otherwise.
 */
public final class ComponentProvider implements Provider {
    public final int mode;
    public final Object input;

    public ComponentProvider(Object input, int mode) {
        this.mode = mode;
        this.input = input;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        Object input = this.input;
        switch (mode) {
            case 0:
                return ComponentRuntime.b((ComponentRegistrar) input);
            case 1:
                return ComponentRuntime.Builder.a((ComponentRegistrar) input);
            default:
                return ComponentDiscovery.a((String) input);
        }
    }
}
