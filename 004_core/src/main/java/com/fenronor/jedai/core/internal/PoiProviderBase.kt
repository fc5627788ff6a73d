package com.fenronor.jedai.core.internal

import android.content.Context
import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType7Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * A POI provider that fetches the POIs around a location from the POI server of its config and
 * keeps them in the SDK database: an area whose POIs were fetched is read from the database until
 * its cache scale says it is stale, then it is fetched again. When the server cannot be reached,
 * the POIs kept are given.
 */
abstract class PoiProviderBase(
    context: Context,
    private val type: PoiProviderType,
    cacheConfigurator: PoiScaleFactory,
    repository: PoiRepository
) : PoiProvider {

    protected abstract val logger: JedAILogger

    protected abstract val poiRepository: PoiRepository

    @Volatile
    private var algorithmConfig: PoiAlgorithmType7Config? = null

    @Volatile
    private var scale: PoiScale? = null

    abstract fun setConfig(config: PoiProviderConfig)

    protected fun applyAlgorithmConfig(config: PoiAlgorithmType7Config) {
        algorithmConfig = config
    }

    protected fun applyCacheConfiguration(scale: PoiScale) {
        this.scale = scale
    }

    override fun findPois(visitEvent: VisitEvent): List<Poi>? {
        val point = visitEvent.location ?: return null
        val location = setNextFocusDownId.setVersion(point) ?: return null
        return findPois(location)
    }

    override fun findPois(location: Location): List<Poi>? {
        val config = algorithmConfig ?: return null
        val cache = scale ?: return null
        val algorithmType = type.algorithmType.algorithmTypeId
        val area = cache.areaOf(location)
        if (!cache.isFresh(area)) {
            try {
                val fetched = poiRepository.fetchPois(config.url, location, config, algorithmType)
                logger.fine { "Fetched " + fetched.size + " POIs around " + area + " from " + config.url }
                if (!cache.isCacheable) {
                    return fetched
                }
                poiRepository.storePois(fetched)
                cache.markFetched(area)
            } catch (e: Exception) {
                logger.error(e) { "Fetching the POIs around $area from ${config.url} failed" }
            }
        }
        return poiRepository.getPoisNear(location, config.radius.toDouble(), algorithmType)
    }

    /** Drops the cache's fetches, so that each area is fetched again on its next lookup. */
    override fun clear() {
        scale?.clear()
    }
}
