/*
 * Dagger factory that builds a new ActivityEventFactory on each get(), while the factory itself is
 * one shared instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ActivityEventFactoryFactory implements Factory<ActivityEventFactory> {
    public static ActivityEventFactoryFactory create() {
        return ActivityEventFactoryFactory.InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first create() call, and the JVM makes that lazy
     * initialization thread-safe.
     */
    static final class InstanceHolder {
        private static final ActivityEventFactoryFactory INSTANCE = new ActivityEventFactoryFactory();
    }

    @Override
    public final ActivityEventFactory get() {
        // No caching: each call returns a fresh instance.
        return new ActivityEventFactory();
    }
}
