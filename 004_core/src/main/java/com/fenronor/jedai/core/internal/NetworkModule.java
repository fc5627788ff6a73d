/*
 * Dagger module for the network layer: it provides one app-wide NetworkFactory behind
 * INetworkFactory and one NetworkDelegate built from the injected NetworkDelegateSettings.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.INetworkFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class NetworkModule {

    @Provides
    @Singleton
    public final INetworkFactory provideNetworkFactory() {
        return new NetworkFactory();
    }

    @Provides
    @Singleton
    public final NetworkDelegate provideDelegate(NetworkDelegateSettings settings) {
        return new NetworkDelegate(settings);
    }
}
