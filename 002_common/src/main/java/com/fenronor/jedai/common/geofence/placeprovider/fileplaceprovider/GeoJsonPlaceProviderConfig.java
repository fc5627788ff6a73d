/*
 * Config for places read from a GeoJSON file, adding nothing to the base file provider fields. Its
 * builder demands both an identifier and a file path. Its build copies the path and any defaults
 * set beforehand into a new config.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeoJsonPlaceProviderConfig extends BaseFilePlaceProviderConfig {

    private GeoJsonPlaceProviderConfig(
            @NonNull String identifier,
            @NonNull String placesFilePath,
            @Nullable String defaultPlaceName,
            @Nullable String defaultPlaceType,
            @Nullable String defaultPlaceBrandId,
            @Nullable String defaultPlaceBrandName) {

        super(identifier, placesFilePath, defaultPlaceName, defaultPlaceType, defaultPlaceBrandId, defaultPlaceBrandName);
    }

    public static class GeoJSONPlaceProviderConfigBuilder extends BaseFilePlaceProviderBuilder {

        public GeoJSONPlaceProviderConfigBuilder(@NonNull String identifier, @NonNull String placesFilePath) {
            super(identifier, placesFilePath);
        }

        @NonNull
        @Override
        public BaseFilePlaceProviderConfig build() {
            // The defaults are read at call time, so setters called after build do not change this
            // config, while a later build picks them up.
            return new GeoJsonPlaceProviderConfig(getIdentifier(), getPlacesFilePath(), getDefaultPlaceName(), getDefaultPlaceType(),
                    getDefaultPlaceBrandId(), getDefaultPlaceBrandName());
        }
    }
}
