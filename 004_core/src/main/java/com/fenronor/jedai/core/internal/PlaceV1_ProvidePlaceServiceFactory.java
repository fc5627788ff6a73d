/*
 * Dagger factory that supplies a PlaceService by handing a PlaceSource from its provider to the
 * PlaceV1 module's providePlaceService method.
 */
package com.fenronor.jedai.core.internal;

import Places_v1.PlaceV1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaceV1_ProvidePlaceServiceFactory implements Factory<PlaceService> {

    private final PlaceV1 module;

    private final Provider<PlaceSource> placeSourceProvider;

    private PlaceV1_ProvidePlaceServiceFactory(PlaceV1 module, Provider<PlaceSource> placeSourceProvider) {
        this.module = module;
        this.placeSourceProvider = placeSourceProvider;
    }

    @Override
    public final PlaceService get() {
        // checkNotNullFromProvides throws if the module method returns null, so get either returns
        // a non-null service or fails at injection time.
        return Preconditions.checkNotNullFromProvides(module.providePlaceService(placeSourceProvider.get()));
    }

    public static PlaceV1_ProvidePlaceServiceFactory create(PlaceV1 module, Provider<PlaceSource> placeSourceProvider) {
        return new PlaceV1_ProvidePlaceServiceFactory(module, placeSourceProvider);
    }

}
