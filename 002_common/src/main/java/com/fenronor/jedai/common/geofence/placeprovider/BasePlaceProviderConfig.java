/*
 * Base for place provider configs, which keep only a string identifier; a nested abstract builder
 * holds that identifier until a concrete subclass's build passes it to the protected constructor.
 */
package com.fenronor.jedai.common.geofence.placeprovider;

import androidx.annotation.NonNull;

public abstract class BasePlaceProviderConfig {

    @NonNull
    private String mIdentifier;

    protected BasePlaceProviderConfig(@NonNull String identifier) {
        mIdentifier = identifier;
    }

    @NonNull
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String toString() {
        return "BasePlaceProviderConfig{" +
                "mIdentifier='" + mIdentifier + '\'' +
                '}';
    }

    public static abstract class PlaceProviderConfigBuilder {

        /**
         * Public here, so code outside this package can call build through the base builder type.
         */
        @NonNull
        public abstract BasePlaceProviderConfig build();

        @NonNull
        private String mIdentifier;

        protected PlaceProviderConfigBuilder(@NonNull String identifier) {
            mIdentifier = identifier;
        }

        @NonNull
        public String getIdentifier() {
            return mIdentifier;
        }
    }
}
