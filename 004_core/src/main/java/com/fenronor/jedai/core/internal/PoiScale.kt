package com.fenronor.jedai.core.internal

import android.content.Context
import android.location.Location
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.geohash.GeoHash

/**
 * The cache scale of a remote POI config: the areas (geohash cells of the config's precision) that
 * POIs were fetched for, each with the time of its fetch, kept per config identifier. An area stays
 * fresh, so that its POIs are read from the database, until the time of the config's eviction
 * policy has passed; after that it is fetched again.
 */
class PoiScale(context: Context, private val systemTime: SystemTime, private val config: RemoteCacheablePoiConfig) {

    private val preferences = context.getSharedPreferences(PREFERENCES_PREFIX + config.identifier, Context.MODE_PRIVATE)

    val isCacheable: Boolean
        get() = config.isCacheable

    /** The area (geohash cell) the location lies in. */
    fun areaOf(location: Location): String =
        GeoHash.encodeHash(location.latitude, location.longitude, config.geoHashPrecision)

    /** Whether the POIs of the area were fetched within the eviction policy's time. */
    fun isFresh(area: String): Boolean {
        if (!config.isCacheable || !preferences.contains(area)) return false
        val age = systemTime.currentTimeMillis() - preferences.getLong(area, 0L)
        return age < (config.evictionPolicy?.value ?: 0L)
    }

    fun markFetched(area: String) {
        preferences.edit().putLong(area, systemTime.currentTimeMillis()).apply()
    }

    /** Forgets every fetch, so that each area is fetched again. */
    fun clear() {
        preferences.edit().clear().apply()
    }

    private companion object {
        private const val PREFERENCES_PREFIX = "jedai_poi_cache_"
    }
}
