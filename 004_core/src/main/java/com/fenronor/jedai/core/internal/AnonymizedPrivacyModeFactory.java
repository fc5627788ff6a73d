/*
 * Dagger factory that builds a new isAnonymizedPrivacyMode from a JedAIDatabaseHelper and a
 * createCall. Both are fetched from their providers only when get runs, and create does nothing
 * but store the two providers.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnonymizedPrivacyModeFactory implements Factory<isAnonymizedPrivacyMode> {
    private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

    private final Provider<createCall> callProvider;

    private AnonymizedPrivacyModeFactory(Provider<JedAIDatabaseHelper> provider, Provider<createCall> provider2) {
        this.databaseHelperProvider = provider;
        this.callProvider = provider2;
    }

    @Override
    public isAnonymizedPrivacyMode get() {
        // Each call constructs a fresh instance, so whether instances are shared depends only on
        // how the two providers are scoped.
        return new isAnonymizedPrivacyMode(this.databaseHelperProvider.get(), this.callProvider.get());
    }

    public static AnonymizedPrivacyModeFactory create(Provider<JedAIDatabaseHelper> provider, Provider<createCall> provider2) {
        return new AnonymizedPrivacyModeFactory(provider, provider2);
    }
}
