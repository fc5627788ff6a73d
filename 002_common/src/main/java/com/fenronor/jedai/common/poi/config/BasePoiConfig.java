package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * Base config maintains the algorithm type and the activate state.
 */
public abstract class BasePoiConfig {

    private final SmartPoiAlgorithmType mAlgorithmType;

    private final boolean mActivateState;

    protected BasePoiConfig(@NonNull SmartPoiAlgorithmType algorithmType, boolean activateState) {
        mAlgorithmType = algorithmType;
        mActivateState = activateState;
    }

    /**
     * Get the algorithm type of this configuration
     * @return the algorithm type.
     */
    public SmartPoiAlgorithmType getAlgorithmType() {
        return mAlgorithmType;
    }

    /**
     * Check the current state of this config activated or deactivated.
     * @return true to activate algo.
     */
    public boolean isActivateState() {
        return mActivateState;
    }

    /**
     * This builder builds the base object.
     */
    public abstract static class Builder {

        /**
         * Defaults to true, so a config built without calling activateState comes out active.
         */
        private boolean mActivateState = true;

        /**
         * Set the configuration activate state.
         * @param activateState true to activate it.
         * @return the builder.
         */
        public Builder activateState(boolean activateState) {
            mActivateState = activateState;
            // The return type is the base Builder, so a chained call after this one needs a cast
            // to reach subclass-only methods.
            return this;
        }

        /**
         * Get the desired state of the smart poi algorithm of this builder.
         *
         * @return the desired state.
         */
        protected boolean isActivateState() {
            // Protected so a subclass build() can pass the chosen state to the BasePoiConfig
            // constructor.
            return mActivateState;
        }

        /**
         * The build method for the builder.
         * @return the base object.
         */
        @NonNull
        public abstract BasePoiConfig build();

    }
}
