/*
 * Dagger factory that obtains a Radius from the PlaceV2 module, passing in a GeohashSource taken
 * from its provider each time get() runs.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadiusFactory implements Factory<Radius> {
    private final Provider<GeohashSource> geohashProvider;
    private final PlaceV2 placeV2;

    private RadiusFactory(PlaceV2 placeV2, Provider<GeohashSource> provider) {
        this.placeV2 = placeV2;
        this.geohashProvider = provider;
    }

    public static RadiusFactory create(PlaceV2 placeV2, Provider<GeohashSource> provider) {
        return new RadiusFactory(placeV2, provider);
    }

    @Override
    public final Radius get() {
        // A null from provideRadius turns into a NullPointerException here instead of reaching
        // injected code.
        return (Radius) Preconditions.checkNotNullFromProvides(this.placeV2.provideRadius((GeohashSource) this.geohashProvider.get()));
    }
}
