/*
 * Dagger factory that builds a NetworkService from the INetworkFactory its provider supplies.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.INetworkFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkServiceFactory implements Factory<NetworkService> {

    private final Provider<INetworkFactory> networkFactory;

    private NetworkServiceFactory(Provider<INetworkFactory> provider) {
            this.networkFactory = provider;
    }

    public static NetworkServiceFactory create(Provider<INetworkFactory> provider) {
            return new NetworkServiceFactory(provider);
    }

    @Override
    public final NetworkService get() {
            // Each call asks the provider again and returns a new NetworkService with no caching,
            // so any scoping is left to whatever wraps this factory.
            return new NetworkService((INetworkFactory) this.networkFactory.get());
    }
}
