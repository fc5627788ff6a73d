/*
 * Extends the provider base with the settings a remote, cacheable provider needs: an identifier,
 * whether results are cached, how long they live and the geohash precision. The nested Builder
 * holds defaults for these (cached, one-week eviction, precision 8, no identifier), and concrete
 * builders read them through its getters when they call the protected constructor. A missing
 * identifier is resolved at construction, not in the builder.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

public abstract class RemoteCacheablePoiConfig extends PoiProviderConfig {

    /** The default cacheable state. */
    protected static final boolean DEFAULT_CACHEABLE = true;

    /** The default eviction policy. */
    protected static final PoiCacheEvictionPolicy DEFAULT_EVICTION_POLICY = PoiCacheEvictionPolicy.EVICT_AFTER_ONE_WEEK;

    /** The default GeoHash precision value. */
    private static final int DEFAULT_GEOHASH_PRECISION = 8;

    @SuppressWarnings("PMD.AvoidFieldNameMatchingMethodName")
    private final String mIdentifier;
    private final boolean mCacheable;
    private final PoiCacheEvictionPolicy mEvictionPolicy;
    private final int mGeoHashPrecision;

    /**
     * The eviction policy is stored as given, so a builder set to evictionPolicy(null) yields a
     * config whose getEvictionPolicy() returns null.
     */
    protected RemoteCacheablePoiConfig(@Nullable String identifier, @NonNull SmartPoiAlgorithmType algorithmType, boolean activateState,
            boolean cacheable, PoiCacheEvictionPolicy evictionPolicy, int geoHashPrecision) {
        super(algorithmType, activateState);

        // Falls back to the enum constant name, e.g. Algorithm_7 gives "Algorithm_7", so every
        // built config has a non-null identifier when algorithmType is non-null.
        if (identifier == null) {
            mIdentifier = algorithmType.name();
        } else {
            mIdentifier = identifier;
        }

        this.mCacheable = cacheable;
        this.mEvictionPolicy = evictionPolicy;
        this.mGeoHashPrecision = geoHashPrecision;
    }

    public boolean isCacheable() {
        return mCacheable;
    }

    public PoiCacheEvictionPolicy getEvictionPolicy() {
        return mEvictionPolicy;
    }

    public int getGeoHashPrecision() {
        return mGeoHashPrecision;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * Adds the caching settings on top of the activation flag; like the parent, each setter
     * returns this for chaining.
     */
    public abstract static class Builder extends PoiProviderConfig.Builder {
        private boolean mCacheable = DEFAULT_CACHEABLE;
        private PoiCacheEvictionPolicy mEvictionPolicy = DEFAULT_EVICTION_POLICY;
        private int mGeoHashPrecision = DEFAULT_GEOHASH_PRECISION;
        /**
         * Null here means "use the algorithm type name", applied by the config constructor rather
         * than by this builder.
         */
        private String mIdentifier = null;

        public Builder cacheable(boolean cacheable) {
            this.mCacheable = cacheable;
            return this;
        }

        public Builder evictionPolicy(PoiCacheEvictionPolicy policy) {
            this.mEvictionPolicy = policy;
            return this;
        }

        public Builder geoHashPrecision(int precision) {
            this.mGeoHashPrecision = precision;
            return this;
        }

        public Builder identifier(String identifier) {
            this.mIdentifier = identifier;
            return this;
        }

        protected boolean isCacheable() {
            return mCacheable;
        }

        protected PoiCacheEvictionPolicy getEvictionPolicy() {
            return mEvictionPolicy;
        }

        protected int getGeoHashPrecision() {
            return mGeoHashPrecision;
        }

        /**
         * Public unlike the other getters, so code outside subclasses can see the identifier set
         * so far, which is still null if none was given.
         */
        public  String getIdentifier() {
            return mIdentifier;
        }
    }
}
