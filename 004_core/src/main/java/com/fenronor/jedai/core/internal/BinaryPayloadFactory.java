/*
 * Builds a DatabaseAccessor for dependency injection. Each get() call builds a new accessor around
 * the JedAIDatabaseHelper it takes from the provider, so every request gets its own accessor.
 * Instances come only from create.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BinaryPayloadFactory implements Factory<DatabaseAccessor> {
    private final Provider<JedAIDatabaseHelper> helperProvider;

    private BinaryPayloadFactory(Provider<JedAIDatabaseHelper> helperProvider) {
        this.helperProvider = helperProvider;
    }

    public static BinaryPayloadFactory create(Provider<JedAIDatabaseHelper> helperProvider) {
        return new BinaryPayloadFactory(helperProvider);
    }

    @Override
    public final DatabaseAccessor get() {
        return new DatabaseAccessor(this.helperProvider.get());
    }
}
