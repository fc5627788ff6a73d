/*
 * Dagger factory that creates a new initHeaders from the JedAIDatabaseHelper its provider returns
 * on each get call. Creating the factory through create does not consult the provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitHeadersFactory implements Factory<initHeaders> {
    private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

    private InitHeadersFactory(Provider<JedAIDatabaseHelper> provider) {
        this.databaseHelperProvider = provider;
    }

    @Override
    public initHeaders get() {
        return new initHeaders(this.databaseHelperProvider.get());
    }

    public static InitHeadersFactory create(Provider<JedAIDatabaseHelper> provider) {
        return new InitHeadersFactory(provider);
    }
}
