/*
 * Dagger factory that builds a PlaybackConfig from a database helper and a PlaybackConfigSource,
 * each drawn from its own provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackConfigFactory implements Factory<PlaybackConfig> {

    private final Provider<JedAIDatabaseHelper> helperProvider;
    private final Provider<PlaybackConfigSource> internalProvider;

    private PlaybackConfigFactory(Provider<JedAIDatabaseHelper> provider, Provider<PlaybackConfigSource> provider2) {
        this.helperProvider = provider;
        this.internalProvider = provider2;
    }

    /**
     * The first provider supplies the database helper and the second supplies the config source;
     * this order must match the constructor.
     */
    public static PlaybackConfigFactory create(Provider<JedAIDatabaseHelper> provider, Provider<PlaybackConfigSource> provider3) {
        return new PlaybackConfigFactory(provider, provider3);
    }

    @Override
    public final PlaybackConfig get() {
        // Both providers are queried on each call, and every call returns a new PlaybackConfig.
        return new PlaybackConfig((JedAIDatabaseHelper) this.helperProvider.get(), (PlaybackConfigSource) this.internalProvider.get());
    }
}
