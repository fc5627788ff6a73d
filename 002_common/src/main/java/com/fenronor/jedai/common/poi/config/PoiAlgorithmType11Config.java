/*
 * Configures the remote, cacheable POI algorithm with type Algorithm_11. On top of the cache
 * settings handled by RemoteCacheablePoiConfig, it keeps a request URL template, a client ID and
 * client secret, and a search radius. The Builder takes the two client strings and the radius up
 * front, and url() can replace the default template. build() passes the inherited identifier,
 * activation, cache and geohash values, plus these four fields, to the private constructor.
 */
package com.fenronor.jedai.common.poi.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

public class PoiAlgorithmType11Config extends RemoteCacheablePoiConfig {

    private final String mUrl;
    private final String mClientID;
    private final String mClientSecret;
    private final int mSearchRadius;

    private PoiAlgorithmType11Config(String identifier,
                                     boolean activateState,
                                     boolean cacheable,
                                     PoiCacheEvictionPolicy evictionPolicy,
                                     int geoHashPrecission,
                                     String url,
                                     String clientID,
                                     String clientSecret,
                                     int searchRadius) {
        // The algorithm type is fixed to Algorithm_11 here, whatever the builder holds.
        super(identifier, SmartPoiAlgorithmType.Algorithm_11, activateState, cacheable, evictionPolicy, geoHashPrecission);
        this.mUrl = url;
        this.mClientID = clientID;
        this.mClientSecret = clientSecret;
        this.mSearchRadius = searchRadius;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getClientID() {
        return mClientID;
    }

    public String getClientSecret() {
        return mClientSecret;
    }

    /**
     * The radius is returned exactly as the builder received it; no range check is made anywhere
     * in this class.
     */
    public int getSearchRadius() {
        return mSearchRadius;
    }

    public static class Builder extends RemoteCacheablePoiConfig.Builder {

        /**
         * Default request template with five format placeholders, in this order: two %f, two %s
         * and one %d. This class stores it only as text and never fills it in.
         */
        private String mUrl = "https://api.foursquare.com/v2/venues/search?ll=%f,%f&v=20180323&client_id=%s&client_secret=%s&radius=%d&intent=checkin";
        private final String mClientID;
        private final String mClientSecret;
        private final int mSearchRadius;

        public Builder(@NonNull String clientID,
                       @NonNull String clientSecret,
                       int searchRadius) {
            this.mClientID = clientID;
            this.mClientSecret = clientSecret;
            this.mSearchRadius = searchRadius;
        }

        /**
         * Replaces the whole template, which is stored unchanged; it can be called any number of
         * times before build(), and the last value wins.
         */
        public PoiAlgorithmType11Config.Builder url(String url) {
            this.mUrl = url;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        @Override
        @NonNull
        public PoiAlgorithmType11Config build() {
            return new PoiAlgorithmType11Config(getIdentifier(),
                    isActivateState(),
                    isCacheable(),
                    getEvictionPolicy(),
                    getGeoHashPrecision(),
                    mUrl,
                    mClientID,
                    mClientSecret,
                    mSearchRadius);
        }
    }
}
