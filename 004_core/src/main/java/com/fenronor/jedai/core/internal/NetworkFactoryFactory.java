/*
 * Gives Dagger an INetworkFactory by calling provideNetworkFactory on the stored NetworkModule at
 * each get. Nothing is cached, and a null result is turned into an exception.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkFactoryFactory implements Factory<com.fenronor.jedai.core.network.INetworkFactory> {
    private final NetworkModule hint;

    private NetworkFactoryFactory(NetworkModule hint) {
        this.hint = hint;
    }

    public static NetworkFactoryFactory create(NetworkModule hint) {
        return new NetworkFactoryFactory(hint);
    }

    @Override
    public com.fenronor.jedai.core.network.INetworkFactory get() {
        return (com.fenronor.jedai.core.network.INetworkFactory) Preconditions.checkNotNullFromProvides(this.hint.provideNetworkFactory());
    }
}
