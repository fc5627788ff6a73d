/*
 * Builds a new SensorSource on each get() call from a SensorManager, an ActivityUpdateDispatcher,
 * a Handler and a SystemTime, each pulled from its provider at that moment. Nothing is cached, so
 * the providers passed to create() decide which of these are shared.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorSourceFactory implements Factory<SensorSource> {
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<ActivityUpdateDispatcher> dispatcherProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<SystemTime> systemTimeProvider;

    private SensorSourceFactory(Provider<SensorManager> provider, Provider<ActivityUpdateDispatcher> provider2,
                                Provider<Handler> provider3, Provider<SystemTime> provider4) {
        this.sensorManagerProvider = provider;
        this.dispatcherProvider = provider2;
        this.handlerProvider = provider3;
        this.systemTimeProvider = provider4;
    }

    /**
     * This is the only entry point, since the constructor is private; the argument order fixes
     * which provider fills which SensorSource constructor slot.
     */
    public static SensorSourceFactory create(Provider<SensorManager> provider, Provider<ActivityUpdateDispatcher> provider2,
                                             Provider<Handler> provider3, Provider<SystemTime> provider4) {
        return new SensorSourceFactory(provider, provider2, provider3, provider4);
    }

    @Override // javax.inject.Provider
    public final SensorSource get() {
        return new SensorSource(this.sensorManagerProvider.get(), this.dispatcherProvider.get(), this.handlerProvider.get(), this.systemTimeProvider.get());
    }
}
