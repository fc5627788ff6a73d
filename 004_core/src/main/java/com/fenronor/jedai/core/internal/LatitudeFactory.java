/*
 * Dagger factory that gets a LatitudeResolver from the PlaceV2 module, passing it the
 * LongitudeSource fetched from the provider on each get().
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LatitudeFactory implements Factory<LatitudeResolver> {
    private final Provider<LongitudeSource> longitudeProvider;
    private final PlaceV2 placeV2;

    private LatitudeFactory(PlaceV2 placeV2, Provider<LongitudeSource> provider) {
        this.placeV2 = placeV2;
        this.longitudeProvider = provider;
    }

    public static LatitudeFactory create(PlaceV2 placeV2, Provider<LongitudeSource> provider) {
        return new LatitudeFactory(placeV2, provider);
    }

    @Override
    public final LatitudeResolver get() {
        // A null from provideLatitude becomes a NullPointerException here, so code that injects
        // LatitudeResolver never receives null from this path.
        return (LatitudeResolver) Preconditions.checkNotNullFromProvides(this.placeV2.provideLatitude((LongitudeSource) this.longitudeProvider.get()));
    }
}
