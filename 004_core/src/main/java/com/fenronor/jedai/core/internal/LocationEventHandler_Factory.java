/*
 * Dagger factory that builds a new LocationEventHandler on each get(), pulling a
 * LocationEventListener from its provider at that moment; instances come only from create(),
 * because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationEventHandler_Factory implements Factory<LocationEventHandler> {
    private final Provider<LocationEventListener> locationEventListenerProvider;

    private LocationEventHandler_Factory(Provider<LocationEventListener> locationEventListenerProvider) {
        this.locationEventListenerProvider = locationEventListenerProvider;
    }

    public static LocationEventHandler_Factory create(Provider<LocationEventListener> locationEventListenerProvider) {
        return new LocationEventHandler_Factory(locationEventListenerProvider);
    }

    @Override
    public final LocationEventHandler get() {
        LocationEventListener locationEventListener = this.locationEventListenerProvider.get();
        return new LocationEventHandler(locationEventListener);
    }
}
