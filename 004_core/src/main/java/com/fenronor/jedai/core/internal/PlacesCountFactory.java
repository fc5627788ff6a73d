/*
 * Dagger factory that asks PlacesModule for a PlacesCount, giving it the LocationResult fetched
 * from the provider on each get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlacesCountFactory implements Factory<PlacesCount> {
    private final PlacesModule displacement;
    private final Provider<LocationResult> resultProvider;

    private PlacesCountFactory(PlacesModule placesModule, Provider<LocationResult> provider) {
        this.displacement = placesModule;
        this.resultProvider = provider;
    }

    @Override
    public final PlacesCount get() {
        // checkNotNullFromProvides throws if providePlacesCount returns null, so anything that
        // injects PlacesCount never receives null from here.
        return (PlacesCount) Preconditions.checkNotNullFromProvides(this.displacement.providePlacesCount((LocationResult) this.resultProvider.get()));
    }

    public static PlacesCountFactory create(PlacesModule placesModule, Provider<LocationResult> provider) {
        return new PlacesCountFactory(placesModule, provider);
    }
}
