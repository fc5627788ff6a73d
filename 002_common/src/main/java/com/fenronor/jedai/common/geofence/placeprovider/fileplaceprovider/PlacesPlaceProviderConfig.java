/*
 * File-based place provider config that adds three mutable int fields, version, size1 and size2,
 * to the base file provider fields. Its builder takes an identifier and a file path, and build
 * copies these and any defaults into a new config.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlacesPlaceProviderConfig extends BaseFilePlaceProviderConfig {

    /**
     * These start at 0, 1 and 2 in every new config; the builder sets none of them, so they change
     * only through the setters on a built config, and unlike the inherited fields they are not
     * final.
     */
    private int version = 0;
    private int size1 = 1;
    private int size2 = 2;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSize1() {
        return size1;
    }

    public void setSize1(int size1) {
        this.size1 = size1;
    }

    public int getSize2() {
        return size2;
    }

    public void setSize2(int size2) {
        this.size2 = size2;
    }

    private PlacesPlaceProviderConfig(
            @NonNull String identifier,
            @NonNull String placesFilePath,
            @Nullable String defaultPlaceName,
            @Nullable String defaultPlaceType,
            @Nullable String defaultPlaceBrandId,
            @Nullable String defaultPlaceBrandName) {

        super(identifier, placesFilePath, defaultPlaceName, defaultPlaceType, defaultPlaceBrandId, defaultPlaceBrandName);
    }

    public static class PlacesPlaceProviderConfigBuilder extends BaseFilePlaceProviderBuilder {

        public PlacesPlaceProviderConfigBuilder(@NonNull String identifier, @NonNull String placesFilePath) {
            super(identifier, placesFilePath);
        }

        @NonNull
        @Override
        public BaseFilePlaceProviderConfig build() {
            // The declared return type is the base file config, so callers must cast to reach the
            // version and size accessors.
            return new PlacesPlaceProviderConfig(getIdentifier(), getPlacesFilePath(), getDefaultPlaceName(), getDefaultPlaceType(),
                    getDefaultPlaceBrandId(), getDefaultPlaceBrandName());
        }
    }
}
