/*
 * Dagger factory for LocationClient. It stores five providers and, on each get(), pulls one value
 * from each and passes them to the LocationClient constructor. The parameter order of create and
 * the constructor (context, type updater, manager, binder, parser) differs from the field order.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationClientFactory implements Factory<LocationClient> {
    private final Provider<Context> contextProvider;
    private final Provider<LocationManager> managerProvider;
    private final Provider<LocationBinder> binderProvider;
    private final Provider<LocationResultParser> parserProvider;
    private final Provider<ActivityTypeUpdater> typeProvider;

    /**
     * Parameters go in the same order that get() passes them on, so the type updater comes second,
     * not last as in the fields.
     */
    private LocationClientFactory(Provider<Context> contextProvider, Provider<ActivityTypeUpdater> typeProvider, Provider<LocationManager> managerProvider, Provider<LocationBinder> binderProvider, Provider<LocationResultParser> parserProvider) {
        this.contextProvider = contextProvider;
        this.typeProvider = typeProvider;
        this.managerProvider = managerProvider;
        this.binderProvider = binderProvider;
        this.parserProvider = parserProvider;
    }

    public static LocationClientFactory create(Provider<Context> contextProvider, Provider<ActivityTypeUpdater> typeProvider, Provider<LocationManager> managerProvider, Provider<LocationBinder> binderProvider, Provider<LocationResultParser> parserProvider) {
        return new LocationClientFactory(contextProvider, typeProvider, managerProvider, binderProvider, parserProvider);
    }

    @Override
    public final LocationClient get() {
        // A new LocationClient is built on every call; nothing is cached here.
        return new LocationClient((Context) this.contextProvider.get(), (ActivityTypeUpdater) this.typeProvider.get(), (LocationManager) this.managerProvider.get(), (LocationBinder) this.binderProvider.get(), (LocationResultParser) this.parserProvider.get());
    }
}
