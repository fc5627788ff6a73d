/*
 * Acts as a Dagger factory that creates a new onEventReceived on each get, built from a
 * JedAIDatabaseHelper and a requiredCapabilities.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class finest implements Factory<onEventReceived> {

    private final Provider<JedAIDatabaseHelper> helperProvider;

    private final Provider<requiredCapabilities> capabilitiesProvider;

    private finest(Provider<JedAIDatabaseHelper> provider, Provider<requiredCapabilities> provider2) {
        this.helperProvider = provider;
        this.capabilitiesProvider = provider2;
    }

    @Override
    public final onEventReceived get() {
        // Both providers are resolved only when get runs, so constructing the factory does not
        // touch the database helper.
        return new onEventReceived(this.helperProvider.get(), this.capabilitiesProvider.get());
    }

    /**
     * The constructor is private, so this static method is the only construction path, and it
     * returns a new factory on each call.
     */
    public static finest setVersion(Provider<JedAIDatabaseHelper> provider, Provider<requiredCapabilities> provider2) {
        return new finest(provider, provider2);
    }
}
