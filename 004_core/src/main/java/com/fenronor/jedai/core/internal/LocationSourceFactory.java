/*
 * Returns a new LocationSource on every get() call, built from a Context, a LocationManager and an
 * AbstractSafeParcelable, each taken from its own provider at call time.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSourceFactory implements Factory<LocationSource> {
    private final Provider<Context> contextProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<AbstractSafeParcelable> parcelableProvider;

    private LocationSourceFactory(Provider<Context> provider, Provider<LocationManager> provider2,
                                  Provider<AbstractSafeParcelable> provider3) {
        this.contextProvider = provider;
        this.locationManagerProvider = provider2;
        this.parcelableProvider = provider3;
    }

    /**
     * This is the only way to create the factory, because the constructor is private; the argument
     * order matches the field order that get() uses.
     */
    public static LocationSourceFactory create(Provider<Context> provider, Provider<LocationManager> provider2,
                                               Provider<AbstractSafeParcelable> provider3) {
        return new LocationSourceFactory(provider, provider2, provider3);
    }

    /**
     * No result is cached, so repeated calls give separate LocationSource objects.
     */
    @Override // javax.inject.Provider
    public final LocationSource get() {
        return new LocationSource(this.contextProvider.get(), this.locationManagerProvider.get(), this.parcelableProvider.get());
    }
}
