/*
 * Dagger factory that builds a new DatabaseStore on each get call, using the database helper its
 * provider yields.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseStore_Factory implements Factory<DatabaseStore> {

    private final Provider<JedAIDatabaseHelper> helperProvider;

    private DatabaseStore_Factory(Provider<JedAIDatabaseHelper> provider) {
        helperProvider = provider;
    }

    @Override
    public final DatabaseStore get() {
        Provider<JedAIDatabaseHelper> provider = helperProvider;
        // The helper is fetched at get time rather than at construction, so the provider's scope
        // decides whether stores share one helper.
        JedAIDatabaseHelper helper = provider.get();
        return new DatabaseStore(helper);
    }

    /**
     * Static entry point the generated graph calls; the constructor is private.
     */
    public static DatabaseStore_Factory create(Provider<JedAIDatabaseHelper> provider) {
        return new DatabaseStore_Factory(provider);
    }

}
