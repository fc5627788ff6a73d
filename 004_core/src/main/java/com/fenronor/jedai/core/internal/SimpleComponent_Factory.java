/*
 * Factory for SimpleComponent with a single shared factory instance. The holder class creates that
 * instance on first use, and each get() builds a new SimpleComponent.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SimpleComponent_Factory implements Factory<SimpleComponent> {
    public static SimpleComponent_Factory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final SimpleComponent get() {
        return new SimpleComponent();
    }

    static final class Holder {
        private static final SimpleComponent_Factory INSTANCE = new SimpleComponent_Factory();
    }
}
