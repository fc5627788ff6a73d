/*
 * Builds detector configs for personal places that carry a distance besides the base fields and
 * accept only personal place provider configs. The no-argument builder uses a fixed identifier and
 * a non-persisted config. Its build guarantees at least one provider by adding a default personal
 * provider config when none was added.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

public class PersonalPlaceDetectorConfig extends BasePlaceDetectorConfig {

    private final long mDistance;

    private PersonalPlaceDetectorConfig(
            @NonNull String identifier,
            boolean persisted,
            long distance,
            @NonNull Set<BasePlaceProviderConfig> basePlaceProviderConfigs) {

        super(identifier, basePlaceProviderConfigs, persisted);
        mDistance = distance;
    }

    public long getDistance() {
        return mDistance;
    }

    public static class PersonalPlaceDetectorConfigBuilder extends PlaceDetectorConfigBuilder {

        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.detector.personal";
        /**
         * A builder on which setDistance is never called yields distance 50.
         */
        private final static int DEFAULT_DISTANCE = 50;
        private int mDistance = DEFAULT_DISTANCE;
        private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs = new HashSet<>();

        public PersonalPlaceDetectorConfigBuilder() {
            this(DEFAULT_IDENTIFIER, false);
        }

        public PersonalPlaceDetectorConfigBuilder(String identifier, boolean persisted) {
            super(identifier, persisted);
        }

        /**
         * The parameter type restricts providers to PersonalPlaceProviderConfig, even though the
         * set is typed for any base provider config.
         */
        public PersonalPlaceDetectorConfigBuilder addPlaceProviderConfig(@NonNull PersonalPlaceProviderConfig basePlaceProviderConfig) {
            mBasePlaceProviderConfigs.add(basePlaceProviderConfig);
            return this;
        }

        public PersonalPlaceDetectorConfigBuilder setDistance(int distance) {
            mDistance = distance;
            return this;
        }

        @NonNull
        @Override
        public BasePlaceDetectorConfig build() {
            // The default provider goes into the builder's own set, so a second build from the
            // same builder finds one entry, skips this branch, and both configs share that set and
            // provider.
            if (mBasePlaceProviderConfigs.size() == 0) {
                mBasePlaceProviderConfigs.add(new PersonalPlaceProviderConfig.PersonalPlaceProviderConfigBuilder().build());
            }
            return new PersonalPlaceDetectorConfig(getIdentifier(), getPersisted(), mDistance, mBasePlaceProviderConfigs);
        }
    }
}
