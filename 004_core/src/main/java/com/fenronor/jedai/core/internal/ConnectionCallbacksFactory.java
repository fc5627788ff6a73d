/*
 * Produces a new ConnectionCallbacks on every get() call by resolving five providers and passing
 * their values directly to its constructor. Nothing is cached here, so how each dependency is
 * scoped depends on the providers given to create().
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionCallbacksFactory implements Factory<ConnectionCallbacks> {
    private final Provider<Context> contextProvider;
    private final Provider<ActivityType> activityTypeProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<ActivityClientBuilder> clientBuilderProvider;
    private final Provider<Handler> handlerProvider;

    private ConnectionCallbacksFactory(Provider<Context> provider, Provider<ActivityType> provider2,
                                       Provider<LocationManager> provider3, Provider<ActivityClientBuilder> provider4,
                                       Provider<Handler> provider5) {
        this.contextProvider = provider;
        this.activityTypeProvider = provider2;
        this.locationManagerProvider = provider3;
        this.clientBuilderProvider = provider4;
        this.handlerProvider = provider5;
    }

    /**
     * This is the only way to get the factory, since the constructor is private; get() passes the
     * providers on in this same order, so swapping two arguments of one type would swap their
     * roles.
     */
    public static ConnectionCallbacksFactory create(Provider<Context> provider, Provider<ActivityType> provider2,
                                                    Provider<LocationManager> provider3, Provider<ActivityClientBuilder> provider4,
                                                    Provider<Handler> provider5) {
        return new ConnectionCallbacksFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Each call resolves every provider again; if any provider throws, construction stops before a
     * ConnectionCallbacks exists.
     */
    @Override // javax.inject.Provider
    public final ConnectionCallbacks get() {
        return new ConnectionCallbacks(this.contextProvider.get(), this.activityTypeProvider.get(), this.locationManagerProvider.get(), this.clientBuilderProvider.get(), this.handlerProvider.get());
    }
}
