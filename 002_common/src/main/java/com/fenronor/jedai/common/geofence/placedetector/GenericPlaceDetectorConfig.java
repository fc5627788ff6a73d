/*
 * Builds generic place detector configs that add a radius and a distance to the base identifier,
 * persisted flag and provider set. The nested builder starts from default values and lets callers
 * chain setRadius, setDistance and addPlaceProviderConfig in any order. Its build passes
 * everything to the private constructor, widening the int settings to long.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

public class GenericPlaceDetectorConfig extends BasePlaceDetectorConfig {
    /**
     * Both values arrive from the builder as int and are held as long; no range check is made, so
     * zero or negative values pass through unchanged.
     */
    private final long mRadius;
    private final long mDistance;

    private GenericPlaceDetectorConfig(
            @NonNull String identifier,
            boolean persisted,
            long radius,
            long distance,
            @NonNull Set<BasePlaceProviderConfig> basePlaceProviderConfigs) {

        super(identifier, basePlaceProviderConfigs, persisted);
        this.mRadius = radius;
        this.mDistance = distance;
    }

    public long getRadius() {
        return mRadius;
    }

    public long getDistance() {
        return mDistance;
    }

    public static class GenericPlaceDetectorConfigBuilder extends PlaceDetectorConfigBuilder {
        /**
         * Used when setRadius or setDistance is never called, so a builder left alone yields
         * radius 50 and distance 10.
         */
        private final static int DEFAULT_RADIUS = 50;
        private final static int DEFAULT_DISTANCE = 10;

        private int mRadius = DEFAULT_RADIUS;
        private int mDistance = DEFAULT_DISTANCE;
        /**
         * A HashSet, so adding a provider config equal to one already added leaves a single entry.
         */
        private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs;

        public GenericPlaceDetectorConfigBuilder(String identifier) {
            super(identifier);
            mBasePlaceProviderConfigs = new HashSet<>();
        }

        public GenericPlaceDetectorConfigBuilder(String identifier, boolean persisted) {
            super(identifier, persisted);
            mBasePlaceProviderConfigs = new HashSet<>();

        }

        public GenericPlaceDetectorConfigBuilder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public GenericPlaceDetectorConfigBuilder setDistance(int distance) {
            mDistance = distance;
            return this;
        }

        public GenericPlaceDetectorConfigBuilder addPlaceProviderConfig(@NonNull BasePlaceProviderConfig basePlaceProviderConfig) {
            mBasePlaceProviderConfigs.add(basePlaceProviderConfig);
            return this;
        }

        @NonNull
        @Override
        public BasePlaceDetectorConfig build() {
            // The builder's own set is handed over, not a copy, so providers added after build
            // also appear in the config already built, and two builds from one builder share one
            // set.
            return new GenericPlaceDetectorConfig(getIdentifier(), getPersisted(), mRadius, mDistance, mBasePlaceProviderConfigs);
        }
    }
}
