/*
 * Creates a GoogleApiClient$OnConnectionFailedListener on every get() call from three providers
 * (an API key holder, a result extractor and an error intent provider) and keeps no reference to
 * the result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionFailedListenerFactory implements Factory<GoogleApiClient$OnConnectionFailedListener> {
    private final Provider<HasApiKey> apiKeyProvider;
    private final Provider<ResultExtractor> resultExtractorProvider;
    private final Provider<ErrorIntentProvider> errorIntentProvider;

    private ConnectionFailedListenerFactory(Provider<HasApiKey> provider, Provider<ResultExtractor> provider2,
                                            Provider<ErrorIntentProvider> provider3) {
        this.apiKeyProvider = provider;
        this.resultExtractorProvider = provider2;
        this.errorIntentProvider = provider3;
    }

    /**
     * The private constructor makes this the only way to build the factory.
     */
    public static ConnectionFailedListenerFactory create(Provider<HasApiKey> provider, Provider<ResultExtractor> provider2,
                                                         Provider<ErrorIntentProvider> provider3) {
        return new ConnectionFailedListenerFactory(provider, provider2, provider3);
    }

    /**
     * Each call resolves all three providers afresh and passes their values in field order.
     */
    @Override // javax.inject.Provider
    public final GoogleApiClient$OnConnectionFailedListener get() {
        return new GoogleApiClient$OnConnectionFailedListener(this.apiKeyProvider.get(), this.resultExtractorProvider.get(), this.errorIntentProvider.get());
    }
}
