/*
 * Creates HistoryStoreClient instances for dependency injection, each wrapping an
 * ActivityHistoryStore2 obtained from the supplied provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryStoreClientFactory implements Factory<HistoryStoreClient> {
    private final Provider<ActivityHistoryStore2> storeProvider;

    private HistoryStoreClientFactory(Provider<ActivityHistoryStore2> provider) {
        this.storeProvider = provider;
    }

    public static HistoryStoreClientFactory create(Provider<ActivityHistoryStore2> provider) {
        return new HistoryStoreClientFactory(provider);
    }

    @Override
    public final HistoryStoreClient get() {
        // The store is requested from the provider on each call, so get builds a new client every
        // time it runs.
        return new HistoryStoreClient(this.storeProvider.get());
    }
}
