/*
 * Dagger factory that builds a new ClusterHandler on each get(), taking a ClusterListener and a
 * ClusterStore from their providers at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusterHandlerFactory implements Factory<ClusterHandler> {
    private final Provider<ClusterListener> clusterListenerProvider;
    /**
     * Supplies the ClusterStore that becomes the handler's second constructor argument.
     */
    private final Provider<ClusterStore> databaseHelperProvider;

    private ClusterHandlerFactory(Provider<ClusterListener> provider, Provider<ClusterStore> provider2) {
        this.clusterListenerProvider = provider;
        this.databaseHelperProvider = provider2;
    }

    @Override
    public final ClusterHandler get() {
        // The listener must go first and the store second to match the ClusterHandler constructor.
        // Both providers are called on every get().
        return new ClusterHandler((ClusterListener) this.clusterListenerProvider.get(), (ClusterStore) this.databaseHelperProvider.get());
    }

    public static ClusterHandlerFactory create(Provider<ClusterListener> provider, Provider<ClusterStore> provider2) {
        return new ClusterHandlerFactory(provider, provider2);
    }
}
