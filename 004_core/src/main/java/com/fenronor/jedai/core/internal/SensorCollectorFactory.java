/*
 * Creates a SensorCollector for dependency injection from a SensorManager and a
 * SensorListenerRegistry, each fetched from its own provider.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorCollectorFactory implements Factory<SensorCollector> {
    private final Provider<SensorManager> managerProvider;
    private final Provider<SensorListenerRegistry> handlerProvider;

    private SensorCollectorFactory(Provider<SensorManager> provider, Provider<SensorListenerRegistry> provider2) {
        this.managerProvider = provider;
        this.handlerProvider = provider2;
    }

    public static SensorCollectorFactory create(Provider<SensorManager> provider, Provider<SensorListenerRegistry> provider2) {
        return new SensorCollectorFactory(provider, provider2);
    }

    @Override
    public final SensorCollector get() {
        // Both providers are queried on every get call, so each call yields a new collector.
        // Whether the manager or registry is shared depends on the providers' scopes.
        return new SensorCollector(this.managerProvider.get(), this.handlerProvider.get());
    }
}
