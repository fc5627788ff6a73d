package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkFactoryFactory implements Factory<com.fenronor.jedai.core.network.INetworkFactory> {
    private final CoreModule hint;

    private NetworkFactoryFactory(CoreModule hint) {
        this.hint = hint;
    }

    public static NetworkFactoryFactory create(CoreModule hint) {
        return new NetworkFactoryFactory(hint);
    }

    @Override
    public com.fenronor.jedai.core.network.INetworkFactory get() {
        return (com.fenronor.jedai.core.network.INetworkFactory) Preconditions.checkNotNullFromProvides(this.hint.provideNetworkFactory());
    }
}
