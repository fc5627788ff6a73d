/*
 * Dagger factory that builds a new unregisterTimerListener from a Context, a
 * getElapsedRealTimeNanos and a getCurrentGeofences. Each one is pulled from its Provider only
 * inside get, and create merely stores the three providers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerListenerFactory implements Factory<unregisterTimerListener> {
    private final Provider<Context> contextProvider;

    private final Provider<getElapsedRealTimeNanos> nanosProvider;

    private final Provider<getCurrentGeofences> geofencesProvider;

    private TimerListenerFactory(Provider<Context> provider, Provider<getElapsedRealTimeNanos> provider2, Provider<getCurrentGeofences> provider3) {
        this.contextProvider = provider;
        this.nanosProvider = provider2;
        this.geofencesProvider = provider3;
    }

    @Override
    public unregisterTimerListener get() {
        // Arguments follow the constructor order: context, nanos, geofences.
        return new unregisterTimerListener(this.contextProvider.get(), this.nanosProvider.get(), this.geofencesProvider.get());
    }

    public static TimerListenerFactory create(Provider<Context> provider, Provider<getElapsedRealTimeNanos> provider2, Provider<getCurrentGeofences> provider3) {
        return new TimerListenerFactory(provider, provider2, provider3);
    }
}
