/*
 * Configures the remote, cacheable POI algorithm with type Algorithm_6, adding a rank-by value and
 * a key to the cache settings of RemoteCacheablePoiConfig. The Builder requires both strings up
 * front and keeps them in final fields, so they cannot change afterwards. build() combines them
 * with the inherited identifier, activation flag, cache policy and geohash precision.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

@Deprecated
public class PoiAlgorithmType6Config extends RemoteCacheablePoiConfig {

    private final String mRankBy;
    private final String mKey;

    private PoiAlgorithmType6Config(String identifier,
                                    boolean activateState,
                                    boolean cacheable,
                                    PoiCacheEvictionPolicy evictionPolicy,
                                    int geoHashPrecision,
                                    String rankBy,
                                    String key) {
        // The type is fixed to Algorithm_6 here and is never taken from the builder.
        super(identifier, SmartPoiAlgorithmType.Algorithm_6, activateState, cacheable, evictionPolicy, geoHashPrecision);
        this.mRankBy = rankBy;
        this.mKey = key;
    }

    public String getRankBy() {
        return mRankBy;
    }

    public String getKey() {
        return mKey;
    }

    public static class Builder extends RemoteCacheablePoiConfig.Builder {

        private final String mRankBy;
        private final String mKey;

        public Builder(@NonNull String rankBy,
                       @NonNull String key) {
            // Both values are stored as given, with no check that they are non-empty.
            this.mRankBy = rankBy;
            this.mKey = key;
        }

        @NonNull
        @Override
        public PoiAlgorithmType6Config build() {
            return new PoiAlgorithmType6Config(getIdentifier(),
                    isActivateState(),
                    isCacheable(),
                    getEvictionPolicy(),
                    getGeoHashPrecision(),
                    mRankBy,
                    mKey);
        }
    }
}
