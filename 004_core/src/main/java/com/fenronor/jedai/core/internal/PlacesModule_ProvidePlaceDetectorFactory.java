package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlacesModule_ProvidePlaceDetectorFactory  implements Factory<PlaceDetector> {

    @Override
    public final PlaceDetector get() {
        // this factory holds no module or provider, so both are null here
        return (PlaceDetector) Preconditions.checkNotNullFromProvides(((PlacesModule) null)
                .providePlaceDetector((PlaceDetectionAlgorithm) ((Provider<?>) null).get()));
    }

    public static PlaceDetector provide(PlacesModule placesModule, PlaceDetectionAlgorithm unresolvedPlaceDetectionAlgorithm) {
        return (PlaceDetector) Preconditions.checkNotNullFromProvides(placesModule.providePlaceDetector(unresolvedPlaceDetectionAlgorithm));
    }
}
