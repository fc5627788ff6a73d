package com.fenronor.jedai.common.geofence.placeprovider.personalgeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * PersonalPlaceProviderConfig defines the config file for the
 * PersonalPlaceProvider.
 */
public class PersonalPlaceProviderConfig extends BasePlaceProviderConfig {

    private final Set<PersonalPlaceType> mPersonalPlaceType = new HashSet<>();

    private PersonalPlaceProviderConfig(@NonNull String identifier, @NonNull Set<PersonalPlaceType> personalPlaces) {
        super(identifier);
        // Copies the builder's set, so later changes to the builder do not reach this config.
        this.mPersonalPlaceType.addAll(personalPlaces);
    }

    /**
     * @return the Personal Place Type
     */
    public Set<PersonalPlaceType> getPersonalPlaceType() {
        // Returns the internal set itself; changes made by a caller change this config.
        return mPersonalPlaceType;
    }

    /**
     * Builder class for PersonalPlaceProviderConfig
     */
    public static class PersonalPlaceProviderConfigBuilder extends BasePlaceProviderConfig.PlaceProviderConfigBuilder {

        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.personal";

        private Set<PersonalPlaceType> mPersonalPlaces = new HashSet<>();

        /**
         * PersonalPlaceProviderConfigBuilder constructor
         * identifier is set to default value
         */
        public PersonalPlaceProviderConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        /**
         * Non-default constructor
         *
         * @param identifier identifier to use for the personal place provider
         */
        public PersonalPlaceProviderConfigBuilder(@NonNull String identifier) {
            super(identifier);
            // Every PersonalPlaceType is selected by default, so a builder that never calls
            // placesTypes detects all of them.
            this.mPersonalPlaces.addAll(Arrays.asList(PersonalPlaceType.values()));
        }

        /**
         * @param personalPlaceTypes personal places to detect
         * @return Builder object
         */
        public PersonalPlaceProviderConfigBuilder placesTypes(PersonalPlaceType[] personalPlaceTypes) {
            // Replaces the selection rather than adding to it; repeated types collapse to one and
            // an empty array selects none.
            mPersonalPlaces = new HashSet<>(Arrays.asList(personalPlaceTypes));
            return this;
        }

        /**
         * @return PersonalPlaceProviderConfig object according to the builder values
         */
        @Override
        @NonNull
        public PersonalPlaceProviderConfig build() {
            return new PersonalPlaceProviderConfig(getIdentifier(), this.mPersonalPlaces);
        }
    }
}
