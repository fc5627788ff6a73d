/*
 * Base for every POI provider setting, holding only the algorithm type and whether the provider is
 * active. Subclass builders inherit the activation flag and must supply build(), which passes that
 * flag into the protected constructor.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class PoiProviderConfig {

    private final SmartPoiAlgorithmType mAlgorithmType;
    private final boolean mActivateState;

    protected PoiProviderConfig(@NonNull SmartPoiAlgorithmType algorithmType, boolean activateState) {
        this.mAlgorithmType = algorithmType;
        this.mActivateState = activateState;
    }

    /**
     * @return SmartPoiAlgorithmType of the current configuration
     */
    public SmartPoiAlgorithmType getAlgorithmType() {
        return mAlgorithmType;
    }

    /**
     * @return whether this provider is activated
     */
    public boolean isActivateState() {
        return mActivateState;
    }

    // The activation flag defaults to true, so a provider built without calling
    // activateState(false) is active.
    public abstract static class Builder {
        private boolean mActivateState = true;

        public Builder activateState(boolean activateState) {
            this.mActivateState = activateState;
            return this;
        }

        /**
         * Protected so only subclass builders read it, when they hand the value to their config
         * constructor inside build().
         */
        protected boolean isActivateState() {
            return mActivateState;
        }

        @NonNull
        public abstract PoiProviderConfig build();
    }

    // Prints only the two base fields, so subclass values are not shown unless a subclass
    // overrides it.
    @Override
    public String toString() {
        return "PoiProviderConfig{" +
                "mAlgorithmType=" + mAlgorithmType +
                ", mActivateState=" + mActivateState +
                '}';
    }
}
