/*
 * Describes a place source read from a file: the path of the places file plus optional default
 * name, type, brand id and brand name. Concrete file formats subclass both the config and its
 * builder. The builder takes the path at construction and the defaults through setters; a subclass
 * build then copies them through the getters into the protected constructor. Defaults left unset
 * stay null in the built config.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

public abstract class BaseFilePlaceProviderConfig extends BasePlaceProviderConfig {
    private final String mPlacesFilePath;
    private final String mDefaultPlaceName;
    private final String mDefaultPlaceType;
    private final String mDefaultPlaceBrandId;
    private final String mDefaultPlaceBrandName;

    protected BaseFilePlaceProviderConfig(
            @NonNull String identifier,
            @NonNull String placesFilePath,
            @Nullable String defaultPlaceName,
            @Nullable String defaultPlaceType,
            @Nullable String defaultPlaceBrandId,
            @Nullable String defaultPlaceBrandName) {
        super(identifier);
        mPlacesFilePath = placesFilePath;
        mDefaultPlaceName = defaultPlaceName;
        mDefaultPlaceType = defaultPlaceType;
        mDefaultPlaceBrandId = defaultPlaceBrandId;
        mDefaultPlaceBrandName = defaultPlaceBrandName;
    }

    /**
     * Returns the stored places file path exactly as the builder received it.
     */
    @NonNull
    public String getPlacesFileUrl() {
        return mPlacesFilePath;
    }

    @Nullable
    public String getDefaultPlaceName() {
        return mDefaultPlaceName;
    }

    @Nullable
    public String getDefaultPlaceType() {
        return mDefaultPlaceType;
    }

    @Nullable
    public String getDefaultPlaceBrandId() {
        return mDefaultPlaceBrandId;
    }

    @Nullable
    public String getDefaultPlaceBrandName() {
        return mDefaultPlaceBrandName;
    }


    /**
     * Setters here return void, so defaults cannot be chained; they must be called before build,
     * since build reads them through the getters.
     */
    public static abstract class BaseFilePlaceProviderBuilder extends PlaceProviderConfigBuilder {

        @NonNull
        public abstract BaseFilePlaceProviderConfig build();

        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.file";
        private final String mPlacesFilePath;
        private String mDefaultPlaceName;
        private String mDefaultPlaceType;
        private String mDefaultPlaceBrandId;
        private String mDefaultPlaceBrandName;

        /**
         * Uses the fixed file provider identifier instead of a caller-chosen one.
         */
        public BaseFilePlaceProviderBuilder(@NonNull  String placesFilePath) {
            super(DEFAULT_IDENTIFIER);
            this.mPlacesFilePath = placesFilePath;
        }

        public BaseFilePlaceProviderBuilder(@NonNull String identifier, @NonNull String placesFilePath) {
            super(identifier);
            this.mPlacesFilePath = placesFilePath;
        }


        @NonNull
        public String getPlacesFilePath() {
            return mPlacesFilePath;
        }

        @Nullable
        public String getDefaultPlaceName() {
            return mDefaultPlaceName;
        }

        @Nullable
        public String getDefaultPlaceType() {
            return mDefaultPlaceType;
        }

        @Nullable
        public String getDefaultPlaceBrandId() {
            return mDefaultPlaceBrandId;
        }

        @Nullable
        public String getDefaultPlaceBrandName() {
            return mDefaultPlaceBrandName;
        }

        public void setDefaultPlaceName(@Nullable String defaultPlaceName) {
            this.mDefaultPlaceName = defaultPlaceName;
        }

        public void setDefaultPlaceType(@Nullable String defaultPlaceType) {
            this.mDefaultPlaceType = defaultPlaceType;
        }

        // Expects "<brandId>:<brandName>"; anything else clears both brand values
        public void setDefaultPlaceBrand(@Nullable String defaultPlaceBrand) {
            // A null brand clears both values, so calling this with null undoes an earlier brand.
            if (defaultPlaceBrand == null) {
                mDefaultPlaceBrandId = null;
                mDefaultPlaceBrandName = null;
            } else {
                // Worked cases: "7:Cafe" gives id "7" and name "Cafe"; "7:Cafe:Bar" splits into
                // three parts and clears both; "Cafe" gives one part and clears both; "7:" also
                // gives one part, because split drops trailing empty strings, and clears both.
                String[] defaultPlaceBrandComponents = defaultPlaceBrand.split(":");
                if (defaultPlaceBrandComponents == null || defaultPlaceBrandComponents.length != 2) {
                    mDefaultPlaceBrandId = null;
                    mDefaultPlaceBrandName = null;
                } else {
                    mDefaultPlaceBrandId = defaultPlaceBrandComponents[0];
                    mDefaultPlaceBrandName = defaultPlaceBrandComponents[1];
                }
            }
        }
    }
}
