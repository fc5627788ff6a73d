/*
 * Dagger factory that gets the Android SensorManager from SensorModule, using the Context supplied
 * by the provider on each get().
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorManagerFactory implements Factory<SensorManager> {
    private final SensorModule binder;
    private final Provider<Context> contextProvider;

    private SensorManagerFactory(SensorModule sensorModule, Provider<Context> provider) {
        this.binder = sensorModule;
        this.contextProvider = provider;
    }

    public static SensorManagerFactory create(SensorModule sensorModule, Provider<Context> provider) {
        return new SensorManagerFactory(sensorModule, provider);
    }

    @Override
    public final SensorManager get() {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // an injected SensorManager is never null through this path.
        return (SensorManager) Preconditions.checkNotNullFromProvides(this.binder.provideSensorManager(this.contextProvider.get()));
    }
}
