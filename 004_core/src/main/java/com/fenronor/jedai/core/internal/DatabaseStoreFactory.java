/*
 * Builds a DatabaseStore for dependency injection, wrapping a JedAIDatabaseHelper supplied by a
 * provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseStoreFactory implements Factory<DatabaseStore> {
    private final Provider<JedAIDatabaseHelper> helperProvider;

    private DatabaseStoreFactory(Provider<JedAIDatabaseHelper> provider) {
        this.helperProvider = provider;
    }

    public static DatabaseStoreFactory create(Provider<JedAIDatabaseHelper> provider) {
        return new DatabaseStoreFactory(provider);
    }

    @Override
    public final DatabaseStore get() {
        // The helper is fetched from its provider on every get call, so each call returns a new
        // store, and whether stores share one helper depends on that provider's scope.
        JedAIDatabaseHelper jedaidatabasehelper = this.helperProvider.get();
        return new DatabaseStore(jedaidatabasehelper);
    }
}
