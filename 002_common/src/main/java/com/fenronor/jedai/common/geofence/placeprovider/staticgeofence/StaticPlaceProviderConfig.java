/*
 * Collects the static geofences a static place provider should monitor, together with a provider
 * identifier. The builder gathers geofences one at a time through addStaticCircularGeofence, and
 * build() copies the gathered set into the new config. Geofences added to the builder after a
 * build do not change configs that were already built. Both sides use a HashSet, so duplicates are
 * dropped according to the geofences' equals and hashCode.
 */
package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * StaticPlaceProviderConfig defines the config file for the
 * StaticPlaceProvider.
 */
public class StaticPlaceProviderConfig extends BasePlaceProviderConfig {

    /**
     * Despite the name, this set holds any StaticGeofence implementation, not only circular ones.
     */
    private final Set<StaticGeofence> mStaticCircularGeofences = new HashSet<>();

    private StaticPlaceProviderConfig(@NonNull String identifier, @NonNull Set<StaticGeofence> staticCircularGeofences) {
        super(identifier);
        this.mStaticCircularGeofences.addAll(staticCircularGeofences);
    }

    /**
     * @return set of static geofences
     */
    public Set<StaticGeofence> getStaticCircularGeofences() {
        return mStaticCircularGeofences;
    }

    public static class StaticPlaceProviderConfigBuilder extends BasePlaceProviderConfig.PlaceProviderConfigBuilder {

        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.static";

        private final Set<StaticGeofence> mStaticCircularGeofences = new HashSet<>();

        public StaticPlaceProviderConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        public StaticPlaceProviderConfigBuilder(@NonNull String identifier) {
            // Starts with an empty set, so calling build() without adding any geofence yields a
            // config whose set is empty.
            super(identifier);
        }

        /**
         * @param staticGeofence static geofence to monitor for location
         * @return Builder object
         */
        public StaticPlaceProviderConfigBuilder addStaticCircularGeofence(@NonNull StaticGeofence staticGeofence) {
            this.mStaticCircularGeofences.add(staticGeofence);
            return this;
        }

        @Override
        @NonNull
        public StaticPlaceProviderConfig build() {
            return new StaticPlaceProviderConfig(getIdentifier(), this.mStaticCircularGeofences);
        }
    }
}
