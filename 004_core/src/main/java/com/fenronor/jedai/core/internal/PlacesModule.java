package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

@Module
public final class PlacesModule {

    @Provides
    public final PlacesCount providePlacesCount(PlacesSource placesSource) {

        return placesSource;
    }

}
