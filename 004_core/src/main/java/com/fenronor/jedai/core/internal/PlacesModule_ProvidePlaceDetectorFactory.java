/*
 * Dagger factory that gets a PlaceDetector from PlacesModule.providePlaceDetector, passing the
 * current PlaceDetectionAlgorithm from its provider on each get(). checkNotNullFromProvides makes
 * a null result from the module fail right away instead of reaching dependents.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlacesModule_ProvidePlaceDetectorFactory  implements Factory<PlaceDetector> {

    private final PlacesModule module;
    private final Provider<PlaceDetectionAlgorithm> placeDetectionAlgorithmProvider;

    public PlacesModule_ProvidePlaceDetectorFactory(PlacesModule module, Provider<PlaceDetectionAlgorithm> placeDetectionAlgorithmProvider) {
        this.module = module;
        this.placeDetectionAlgorithmProvider = placeDetectionAlgorithmProvider;
    }

    @Override
    public final PlaceDetector get() {
        return (PlaceDetector) Preconditions.checkNotNullFromProvides(module
                .providePlaceDetector(placeDetectionAlgorithmProvider.get()));
    }

    /**
     * Static form of the same call for callers that already hold the module and algorithm, with
     * the same null check.
     */
    public static PlaceDetector provide(PlacesModule placesModule, PlaceDetectionAlgorithm unresolvedPlaceDetectionAlgorithm) {
        return (PlaceDetector) Preconditions.checkNotNullFromProvides(placesModule.providePlaceDetector(unresolvedPlaceDetectionAlgorithm));
    }
}
