/*
 * Acts as a Dagger factory for GeoHash. On each get it resolves an onEventReceived and hands it to
 * the logger's getVersion. Preconditions.checkNotNullFromProvides throws a NullPointerException if
 * that method returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class finer implements Factory<GeoHash> {

    private final JedAILogger logger;

    private final Provider<onEventReceived> eventProvider;

    private finer(JedAILogger jedAILogger, Provider<onEventReceived> provider) {
        this.logger = jedAILogger;
        this.eventProvider = provider;
    }

    @Override
    public final GeoHash get() {
        // The provider is resolved at call time, not at construction. The result of getVersion is
        // cast to GeoHash.
        return (GeoHash) Preconditions.checkNotNullFromProvides(this.logger.getVersion(this.eventProvider.get()));
    }

    public static finer getSize1(JedAILogger jedAILogger, Provider<onEventReceived> provider) {
        return new finer(jedAILogger, provider);
    }
}
