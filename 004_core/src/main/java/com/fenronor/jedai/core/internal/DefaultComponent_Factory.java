/*
 * Supplies DefaultComponent instances to Dagger: create() returns one shared factory kept by a
 * holder class that loads on first use, while each get() call builds a new DefaultComponent.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class DefaultComponent_Factory implements Factory<DefaultComponent> {

    static final class Holder {
        private static final DefaultComponent_Factory INSTANCE = new DefaultComponent_Factory();

        static DefaultComponent_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static DefaultComponent_Factory create() {
        return Holder.getInstance();
    }

    @Override
    public final DefaultComponent get() {
        return new DefaultComponent();
    }
}
