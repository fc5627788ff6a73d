/*
 * Supplies TrackingState for dependency injection from an IntervalSource, an EntryCreator, a
 * GeofenceConfigurator and an ActivationController. Each get() calls all four providers and builds
 * a new state. The controller it receives is itself built from a GeofenceConfigurator, as
 * ActivatedFactory shows.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateFactory implements Factory<TrackingState> {
    private final Provider<IntervalSource> intervalProvider;
    private final Provider<EntryCreator> createProvider;
    private final Provider<GeofenceConfigurator> geofenceProvider;
    private final Provider<ActivationController> activatedProvider;

    /**
     * Private; create() is the only way to obtain a factory.
     */
    private StateFactory(Provider<IntervalSource> provider, Provider<EntryCreator> provider2, Provider<GeofenceConfigurator> provider3, Provider<ActivationController> provider4) {
        this.intervalProvider = provider;
        this.createProvider = provider2;
        this.geofenceProvider = provider3;
        this.activatedProvider = provider4;
    }

    @Override
    public final TrackingState get() {
        return new TrackingState((IntervalSource) this.intervalProvider.get(), (EntryCreator) this.createProvider.get(), (GeofenceConfigurator) this.geofenceProvider.get(), (ActivationController) this.activatedProvider.get());
    }

    public static StateFactory create(Provider<IntervalSource> provider, Provider<EntryCreator> provider2, Provider<GeofenceConfigurator> provider3, Provider<ActivationController> provider4) {
        return new StateFactory(provider, provider2, provider3, provider4);
    }
}
