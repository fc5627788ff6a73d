/*
 * Dagger factory that produces a new DatabaseRepository on each get(), wrapping the
 * JedAIDatabaseHelper taken from its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaxWaitTimeFactory implements Factory<DatabaseRepository> {
    private final Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> helperProvider;

    private MaxWaitTimeFactory(Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> provider) {
        this.helperProvider = provider;
    }

    @Override
    public final DatabaseRepository get() {
        // This factory shares no repository instances. A single shared helper can only come from
        // scoping on the helper's provider.
        return new DatabaseRepository((com.fenronor.jedai.core.repository.JedAIDatabaseHelper) this.helperProvider.get());
    }

    public static MaxWaitTimeFactory create(Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> provider) {
        return new MaxWaitTimeFactory(provider);
    }
}
