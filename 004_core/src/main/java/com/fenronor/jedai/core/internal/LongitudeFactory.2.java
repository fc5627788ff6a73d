/*
 * Dagger factory that builds a new LongitudeResolver on each get() from a GeohashBytesSource and a
 * LatitudeSource.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LongitudeFactory implements Factory<LongitudeResolver> {
    private final Provider<GeohashBytesSource> bytesProvider;
    private final Provider<LatitudeSource> latitudeProvider;

    private LongitudeFactory(Provider<GeohashBytesSource> provider, Provider<LatitudeSource> provider2) {
        this.bytesProvider = provider;
        this.latitudeProvider = provider2;
    }

    @Override
    public final LongitudeResolver get() {
        // Both providers are queried on every call. The bytes source must be the first constructor
        // argument and the latitude source the second.
        return new LongitudeResolver((GeohashBytesSource) this.bytesProvider.get(), (LatitudeSource) this.latitudeProvider.get());
    }

    public static LongitudeFactory create(Provider<GeohashBytesSource> provider, Provider<LatitudeSource> provider2) {
        return new LongitudeFactory(provider, provider2);
    }
}
