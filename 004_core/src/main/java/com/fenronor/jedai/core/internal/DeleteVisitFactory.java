/*
 * Dagger factory that creates a new VisitDeleter on each get(), fetching an UpdateSource, an
 * INetworkFactory and a WorkSource from their providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteVisitFactory implements Factory<VisitDeleter> {
    private final Provider<com.fenronor.jedai.core.network.INetworkFactory> networkFactoryProvider;
    private final Provider<UpdateSource> updatesProvider;
    private final Provider<WorkSource> workProvider;

    /**
     * The parameter order (updates, network factory, work) must stay in step with create() and
     * with the VisitDeleter constructor. The order in which the fields are declared has no effect.
     */
    private DeleteVisitFactory(Provider<UpdateSource> provider, Provider<com.fenronor.jedai.core.network.INetworkFactory> provider2, Provider<WorkSource> provider3) {
        this.updatesProvider = provider;
        this.networkFactoryProvider = provider2;
        this.workProvider = provider3;
    }

    @Override
    public final VisitDeleter get() {
        // Each provider's get() runs during this call, so whether instances are reused depends on
        // how those providers are scoped, not on this factory.
        return new VisitDeleter((UpdateSource) this.updatesProvider.get(), (com.fenronor.jedai.core.network.INetworkFactory) this.networkFactoryProvider.get(), (WorkSource) this.workProvider.get());
    }

    public static DeleteVisitFactory create(Provider<UpdateSource> provider, Provider<com.fenronor.jedai.core.network.INetworkFactory> provider2, Provider<WorkSource> provider3) {
        return new DeleteVisitFactory(provider, provider2, provider3);
    }
}
