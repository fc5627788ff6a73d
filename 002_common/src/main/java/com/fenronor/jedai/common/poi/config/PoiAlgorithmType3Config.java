/*
 * Configuration for POI algorithm Algorithm_3 that holds nothing beyond the inherited activation
 * flag; its Builder's build() only forwards that flag to the private constructor.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

public class PoiAlgorithmType3Config extends PoiProviderConfig {

    private PoiAlgorithmType3Config(boolean activateState) {
        super(SmartPoiAlgorithmType.Algorithm_3, activateState);
    }

    public static class Builder extends PoiProviderConfig.Builder {

        @Override
        @NonNull
        public PoiAlgorithmType3Config build() {
            return new PoiAlgorithmType3Config(isActivateState());
        }
    }
}
