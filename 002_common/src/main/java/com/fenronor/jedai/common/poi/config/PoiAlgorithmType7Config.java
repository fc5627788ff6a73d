/*
 * Immutable settings for one remote point-of-interest provider, built only through the nested
 * Builder, which passes the shared identifier, activation, caching and geohash values up to
 * RemoteCacheablePoiConfig and keeps the request and filter values here. The builder starts from
 * defaults for the request address, both limits, radius, hint and version, and leaves every filter
 * array null until a setter is called. build() always stamps the result with
 * SmartPoiAlgorithmType.Algorithm_7, so the algorithm type cannot be chosen by callers.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

@Deprecated
@SuppressWarnings({"WeakerAccess", "unused"})
public class PoiAlgorithmType7Config extends RemoteCacheablePoiConfig {
    // Protected so instances come from Builder.build(); the filter arrays are stored as the
    // references passed in, not copied.
    protected PoiAlgorithmType7Config(
            String identifier,
            @NonNull SmartPoiAlgorithmType algorithmType,
            boolean activateState,
            boolean cacheable,
            PoiCacheEvictionPolicy evictionPolicy,
            int geoHashPrecision,
            String url, int limitForSmallPois, int limitForBigPois, int typeLimit, int radius,
            int hint, double version, String[] typesFilter, String[] brandsFilter,
            String[] countriesFilter, String[] namesFilter) {

        // The parent constructor replaces a null identifier with the algorithm type's name, so
        // getIdentifier() on a built config is "Algorithm_7" unless an identifier was set.
        super(identifier, algorithmType, activateState, cacheable, evictionPolicy, geoHashPrecision);
        this.mUrl = url;
        this.mLimitForSmallPois = limitForSmallPois;
        this.mLimitForBigPois = limitForBigPois;
        this.mTypeLimit = typeLimit;
        this.mRadius = radius;
        this.mHint = hint;
        this.mVersion = version;
        this.mTypesFilter = typesFilter;
        this.mBrandsFilter = brandsFilter;
        this.mCountriesFilter = countriesFilter;

        this.mNamesFilter = namesFilter;
    }

    private final String mUrl;
    private final int mLimitForSmallPois;
    private final int mLimitForBigPois;
    private final int mTypeLimit;
    private final int mRadius;
    private final int mHint;
    private final double mVersion;
    private final String[] mTypesFilter;
    private final String[] mBrandsFilter;
    private final String[] mCountriesFilter;
    private final String[] mNamesFilter;

    public String getUrl() {
        return mUrl;
    }

    public int getLimitForSmallPois() {
        return mLimitForSmallPois;
    }

    public int getLimitForBigPois() {
        return mLimitForBigPois;
    }

    public int getTypeLimit() {
        return mTypeLimit;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getHint() {
        return mHint;
    }

    public double getVersion() {
        return mVersion;
    }

    public String[] getTypesFilter() {
        return mTypesFilter;
    }

    public String[] getBrandsFilter() {
        return mBrandsFilter;
    }

    public String[] getCountriesFilter() {
        return mCountriesFilter;
    }

    public String[] getNamesFilter() {
        return mNamesFilter;
    }

    // Every setter returns this so calls can be chained; the inherited setters return the parent
    // Builder type, so call them after the ones declared here or cast back before build().
    public static class Builder extends RemoteCacheablePoiConfig.Builder {
        private static final String DEFAULT_URL = "https://poi.provider.example/poi3.php";
        private static final int DEFAULT_LIMIT = 10;
        private static final int DEFAULT_RADIUS_METERS = 3000;
        private static final int DEFAULT_HINT = 1;
        private static final double DEFAULT_VERSION = 1.0;

        /**
         * Protected fields so a subclass builder can read or preset them before build().
         */
        protected String mUrl = DEFAULT_URL;
        /**
         * Small and big point limits share the same default of 10 until set separately.
         */
        protected int mLimitForSmallPois = DEFAULT_LIMIT;
        protected int mLimitForBigPois = DEFAULT_LIMIT;
        /**
         * Unlike the other numeric settings, the type limit starts at -1 rather than a named
         * default.
         */
        protected int mTypeLimit = -1;
        protected int mRadius = DEFAULT_RADIUS_METERS;
        protected int mHint = DEFAULT_HINT;
        protected double mVersion = DEFAULT_VERSION;
        /**
         * Filters stay null unless set, and null is passed straight through to the built config.
         */
        protected String[] mTypesFilter;
        protected String[] mBrandsFilter;
        protected String[] mCountriesFilter;
        protected String[] mNamesFilter;

        public Builder url(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder limitForSmallPois(int limitForSmallPois) {
            this.mLimitForSmallPois = limitForSmallPois;
            return this;
        }

        public Builder limitForBigPois(int limitForBigPois) {
            this.mLimitForBigPois = limitForBigPois;
            return this;
        }

        public Builder typeLimit(int typeLimit) {
            this.mTypeLimit = typeLimit;
            return this;
        }

        public Builder radius(int radius) {
            this.mRadius = radius;
            return this;
        }

        public Builder hint(int hint) {
            this.mHint = hint;
            return this;
        }

        public Builder version(double version) {
            this.mVersion = version;

            return this;
        }

        public Builder typesFilter(String[] typesFilter) {
            this.mTypesFilter = typesFilter;

            return this;
        }

        public Builder brandsFilter(String[] brandsFilter) {
            this.mBrandsFilter = brandsFilter;

            return this;
        }

        public Builder countriesFilter(String[] countriesFilter) {
            this.mCountriesFilter = countriesFilter;
            return this;
        }

        public Builder namesFilter(String[] namesFilter) {
            this.mNamesFilter = namesFilter;
            return this;
        }

        /**
         * Reads the parent builder's state through its getters, so those values reflect whatever
         * was set on this same builder before the call.
         */
        @NonNull
        @Override
        public PoiAlgorithmType7Config build() {
            return new PoiAlgorithmType7Config(
                    getIdentifier(),
                    SmartPoiAlgorithmType.Algorithm_7,
                    isActivateState(),
                    isCacheable(),
                    getEvictionPolicy(),
                    getGeoHashPrecision(),
                    mUrl, mLimitForSmallPois, mLimitForBigPois, mTypeLimit, mRadius, mHint,
                    mVersion, mTypesFilter, mBrandsFilter, mCountriesFilter, mNamesFilter);
        }
    }
}
