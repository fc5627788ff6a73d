/*
 * Configuration for POI algorithm Algorithm_4 that holds nothing beyond the inherited activation
 * flag; its Builder's build() only forwards that flag to the private constructor.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

public class PoiAlgorithmType4Config extends PoiProviderConfig{

    private PoiAlgorithmType4Config(boolean activateState) {
        super(SmartPoiAlgorithmType.Algorithm_4, activateState);
    }

    public static class Builder extends PoiProviderConfig.Builder {

        @Override
        @NonNull
        public PoiAlgorithmType4Config build() {
            return new PoiAlgorithmType4Config(isActivateState());
        }
    }
}
