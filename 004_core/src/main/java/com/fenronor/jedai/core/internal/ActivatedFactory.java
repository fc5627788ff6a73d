/*
 * Builds ActivationController instances for dependency injection from four providers, one per
 * constructor argument. Each get() asks every provider for a value and passes them in constructor
 * order: name, group, geofence, then relative resolver. Whether any of those values are shared
 * between controllers depends on how the providers are scoped; this class caches nothing.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivatedFactory implements Factory<ActivationController> {
    private final Provider<NameResolver> nameProvider;
    private final Provider<GroupResolver> groupProvider;
    private final Provider<GeofenceConfigurator> geofenceProvider;
    private final Provider<RelativeResolver> relativeProvider;

    /**
     * Private, so create() is the only way to obtain a factory.
     */
    private ActivatedFactory(Provider<NameResolver> provider, Provider<GroupResolver> provider2, Provider<GeofenceConfigurator> provider3, Provider<RelativeResolver> provider4) {
        this.nameProvider = provider;
        this.groupProvider = provider2;
        this.geofenceProvider = provider3;
        this.relativeProvider = provider4;
    }

    @Override
    public final ActivationController get() {
        return new ActivationController((NameResolver) this.nameProvider.get(), (GroupResolver) this.groupProvider.get(), (GeofenceConfigurator) this.geofenceProvider.get(), (RelativeResolver) this.relativeProvider.get());
    }

    public static ActivatedFactory create(Provider<NameResolver> provider, Provider<GroupResolver> provider2, Provider<GeofenceConfigurator> provider3, Provider<RelativeResolver> provider4) {
        return new ActivatedFactory(provider, provider2, provider3, provider4);
    }
}
