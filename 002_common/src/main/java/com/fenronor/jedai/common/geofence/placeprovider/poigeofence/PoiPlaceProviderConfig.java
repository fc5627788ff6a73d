/*
 * Holds an identifier and a list of POI provider configs for a POI place provider, and is built
 * through the nested builder. The builder copies the caller's list into its own ArrayList, and
 * build() copies that again into the config's list. Later changes to the caller's list therefore
 * do not reach the builder, and changes to the builder's list do not reach a built config. If no
 * identifier is given, the builder uses a fixed default.
 */
package com.fenronor.jedai.common.geofence.placeprovider.poigeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;

import java.util.ArrayList;
import java.util.List;

public class PoiPlaceProviderConfig extends BasePlaceProviderConfig {

    /**
     * Filled once in the constructor; getPoiConfigs() hands out this list itself, so every caller
     * shares the same instance.
     */
    private final List<PoiProviderConfig> mPoiConfigs = new ArrayList<>();

    private PoiPlaceProviderConfig(@NonNull String identifier, @NonNull List<PoiProviderConfig> configs) {
        super(identifier);
        mPoiConfigs.addAll(configs);
    }

    public List<PoiProviderConfig> getPoiConfigs() {
        return mPoiConfigs;
    }

    public static class PoiPlaceProviderConfigBuilder extends BasePlaceProviderConfig.PlaceProviderConfigBuilder {

        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.poi";

        private final List<PoiProviderConfig> mPoiConfigs;

        public PoiPlaceProviderConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        public PoiPlaceProviderConfigBuilder(@NonNull String identifier) {
            // Starts from an empty list, so build() then yields a config with no POI provider
            // configs.
            this(identifier, new ArrayList<>());
        }

        public PoiPlaceProviderConfigBuilder(@NonNull String identifier, @NonNull List<PoiProviderConfig> configs) {
            super(identifier);
            mPoiConfigs = new ArrayList<>();
            mPoiConfigs.addAll(configs);
        }

        @Override
        @NonNull
        public PoiPlaceProviderConfig build() {
            return new PoiPlaceProviderConfig(getIdentifier(), mPoiConfigs);
        }
    }
}
