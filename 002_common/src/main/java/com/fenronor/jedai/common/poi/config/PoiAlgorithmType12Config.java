/*
 * Configuration for POI algorithm Algorithm_12 that carries only an activation flag and a URL. The
 * Builder requires the URL when it is constructed, and build() pairs it with the inherited
 * activation flag.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

public class PoiAlgorithmType12Config extends PoiProviderConfig {
    private final String mUrl;

    private PoiAlgorithmType12Config(boolean activateState, String url) {
        // Unlike the cacheable configs, no identifier is passed to the base constructor.
        super(SmartPoiAlgorithmType.Algorithm_12, activateState);
        this.mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public static class Builder extends PoiProviderConfig.Builder {
        private final String mUrl;

        public Builder(@NonNull String url) {
            this.mUrl = url;
        }

        @Override
        @NonNull
        public PoiAlgorithmType12Config build() {
            return new PoiAlgorithmType12Config(isActivateState(), mUrl);
        }
    }

}
