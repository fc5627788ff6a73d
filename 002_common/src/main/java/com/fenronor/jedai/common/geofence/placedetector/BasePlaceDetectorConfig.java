/*
 * Holds the settings shared by every place detector config: a string identifier, a persisted flag
 * and the set of place provider configs the detector uses. A nested abstract builder carries the
 * identifier and flag until build runs. Each concrete detector builder passes getIdentifier() and
 * getPersisted() to the protected constructor along with its own provider set.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.Set;

public abstract class BasePlaceDetectorConfig {
    @NonNull
    private final String mIdentifier;
    private final boolean mPersisted;
    /**
     * The set is kept as the same object handed to the constructor, so changes made to it
     * elsewhere show up through getBasePlaceProviderConfigs.
     */
    @NonNull
    private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs;

    protected BasePlaceDetectorConfig(@NonNull String identifier, @NonNull Set<BasePlaceProviderConfig> basePlaceProviderConfigs, boolean persisted) {
        this.mIdentifier = identifier;
        this.mBasePlaceProviderConfigs = basePlaceProviderConfigs;
        this.mPersisted = persisted;
    }

    @NonNull
    public String getIdentifier() {
        return mIdentifier;
    }

    public boolean getPersisted() {
        return mPersisted;
    }

    @NonNull
    public Set<BasePlaceProviderConfig> getBasePlaceProviderConfigs() {
        return mBasePlaceProviderConfigs;
    }

    /**
     * Only the identifier and provider configs appear in this text; the persisted flag is left
     * out.
     */
    @Override
    public String toString() {
        return "BasePlaceDetectorConfig{" +
                "mIdentifier='" + mIdentifier + '\'' +
                ", mBasePlaceProviderConfigs=" + mBasePlaceProviderConfigs +
                '}';
    }

    /**
     * Holds only the values every detector builder shares; subclasses add their own fields and
     * create the concrete config in build.
     */
    public static abstract class PlaceDetectorConfigBuilder {

        /**
         * Declared without an access modifier, so only classes in this package can override it;
         * the subclasses here widen it to public.
         */
        @NonNull
        abstract BasePlaceDetectorConfig build();

        @NonNull
        private final String mIdentifier;
        private final boolean mPersisted;

        /**
         * Builders made this way produce configs that are not persisted.
         */
        protected PlaceDetectorConfigBuilder(@NonNull String identifier) {
            this(identifier, false);
        }

        protected PlaceDetectorConfigBuilder(@NonNull String identifier, boolean persisted) {
            this.mIdentifier = identifier;
            this.mPersisted = persisted;
        }

        @NonNull
        public String getIdentifier() {
            return mIdentifier;
        }

        public boolean getPersisted() {
            return mPersisted;
        }

    }
}
