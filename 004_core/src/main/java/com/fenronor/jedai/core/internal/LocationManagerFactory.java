/*
 * Provides the platform LocationManager to dependency injection by passing a provided Context to
 * SystemServiceModule.provideLocationManager.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {
    private final SystemServiceModule binder;
    private final Provider<Context> contextProvider;

    private LocationManagerFactory(SystemServiceModule module, Provider<Context> provider) {
        this.binder = module;
        this.contextProvider = provider;
    }

    public static LocationManagerFactory create(SystemServiceModule module, Provider<Context> provider) {
        return new LocationManagerFactory(module, provider);
    }

    @Override
    public final LocationManager get() {
        // The Context comes from its provider on each call, and checkNotNullFromProvides throws if
        // the module returns null, so null is never handed on to the injection graph.
        Context context = (Context) this.contextProvider.get();
        return (LocationManager) Preconditions.checkNotNullFromProvides(binder.provideLocationManager(context));
    }
}
