/*
 * Supplies a ClusteringConfigHandler for dependency injection. Each get call takes a controller
 * from the ClusteringController provider, passes it to the stored ClusteringModule's
 * provideConfigHandler, and checks the result for null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidedClusteringFactory implements Factory<ClusteringConfigHandler> {
    private final ClusteringModule module;
    private final Provider<ClusteringController> provider;

    private ProvidedClusteringFactory(ClusteringModule clusteringModule, Provider<ClusteringController> provider) {
        this.module = clusteringModule;
        this.provider = provider;
    }

    public static ProvidedClusteringFactory create(ClusteringModule clusteringModule, Provider<ClusteringController> provider) {
        return new ProvidedClusteringFactory(clusteringModule, provider);
    }

    @Override
    public final ClusteringConfigHandler get() {
        ClusteringModule clusteringModule = this.module;
        // Dagger's checkNotNullFromProvides throws NullPointerException when the module method
        // returns null, so a null handler fails here rather than reaching the caller.
        return (ClusteringConfigHandler) Preconditions.checkNotNullFromProvides(clusteringModule.provideConfigHandler((ClusteringController) this.provider.get()));
    }
}
