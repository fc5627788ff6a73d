/*
 * Configures POI algorithm Algorithm_1 by reusing the full field set of PoiAlgorithmType7Config.
 * That set covers the URL, result limits, radius, hint, version and four string filters, plus the
 * cache settings. The Builder extends the type 7 builder and seeds the URL with a default
 * endpoint. build() forwards every inherited builder field unchanged to the private constructor.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

public class PoiAlgorithmType1Config extends PoiAlgorithmType7Config {

    private PoiAlgorithmType1Config(String identifier,
                                    boolean activateState,
                                    boolean cacheable,
                                    PoiCacheEvictionPolicy evictionPolicy,
                                    int geoHashPrecision,
                                    String url,
                                    int limitForSmallPois,
                                    int limitForBigPois,
                                    int typeLimit,
                                    int radius,
                                    int hint,
                                    double version,
                                    String[] typesFilter,
                                    String[] brandsFilter,
                                    String[] countriesFilter,
                                    String[] namesFilter) {
        // Passing Algorithm_1 here is what sets this config apart from a type 7 one; every other
        // argument goes through exactly as received.
        super(identifier, SmartPoiAlgorithmType.Algorithm_1, activateState, cacheable, evictionPolicy,
                geoHashPrecision, url, limitForSmallPois, limitForBigPois, typeLimit, radius, hint, version,
                typesFilter, brandsFilter, countriesFilter, namesFilter);
    }

    public static class Builder extends PoiAlgorithmType7Config.Builder {

        private static final String DEFAULT_URL = "https://api.places-service.example/poi";

        public Builder() {
            // Runs before any caller setter, so a later url() call on the builder replaces this
            // default.
            url(DEFAULT_URL);
        }

        @Override
        @NonNull
        public PoiAlgorithmType1Config build() {
            // Reads the type 7 builder's fields directly, so any value the caller never set
            // reaches the config with whatever that builder started it at.
            return new PoiAlgorithmType1Config(getIdentifier(),
                    isActivateState(),
                    isCacheable(),
                    getEvictionPolicy(),
                    getGeoHashPrecision(),
                    mUrl,
                    mLimitForSmallPois,
                    mLimitForBigPois,
                    mTypeLimit,
                    mRadius,
                    mHint,
                    mVersion,
                    mTypesFilter,
                    mBrandsFilter,
                    mCountriesFilter,
                    mNamesFilter);
        }
    }
}
