package com.fenronor.jedai.core.internal

import android.content.Context
import android.location.Location
import com.fenronor.jedai.common.poi.PersonalPoiManager
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType3Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The POI source: one POI provider for each active POI provider config, by the config's algorithm
 * type (PoiAlgorithmMapping): the remote POI server for type 1 (RemotePoiProvider) and the personal
 * POIs for type 3 (NearestPoiFinder). The POIs for a visit or a location are those all its
 * providers give. Configs given later replace the ones of the same algorithm type and keep the
 * others (ConfigResolver).
 */
@Singleton
class PoiSourceImpl @Inject constructor(
    private val context: Context,
    private val scaleFactory: PoiScaleFactory,
    private val repository: PoiRepository,
    private val personalPoiManager: PersonalPoiManager
) : PoiSource {

    private val logger = JedAILogger.getLogger(PoiSourceImpl::class.java)

    @Volatile
    private var configs: List<PoiProviderConfig> = emptyList()

    @Volatile
    private var providers: List<PoiProvider> = emptyList()

    // The location the POIs were last looked up for.
    @Volatile
    private var lastLocation: Location? = null

    override fun poisFor(event: VisitEvent): List<Poi> {
        lastLocation = event.location?.let { setNextFocusDownId.setVersion(it) } ?: lastLocation
        return providers.flatMap { it.findPois(event) ?: emptyList() }
    }

    override fun poisNear(location: Location): List<Poi> {
        lastLocation = location
        return providers.flatMap { it.findPois(location) ?: emptyList() }
    }

    @Synchronized
    override fun configure(configs: List<PoiProviderConfig>) {
        val kept = ArrayList<PoiProviderConfig>()
        val resolver = ConfigResolver(configs, kept)
        this.configs.forEach { resolver(it) }
        this.configs = configs + kept
        providers = this.configs.filter { it.isActivateState }.mapNotNull { createProvider(it) }
        logger.info { "POI providers: " + providers.map { it.javaClass.simpleName } + " for " + this.configs }
    }

    override fun isActive(): Boolean = providers.isNotEmpty()

    /**
     * Drops the providers' caches, so that every area is fetched anew on its next lookup, and
     * fetches the POIs around the location last looked up for at once.
     */
    override fun refresh() {
        providers.forEach { it.clear() }
        lastLocation?.let { poisNear(it) }
    }

    private fun createProvider(config: PoiProviderConfig): PoiProvider? =
        when (PoiAlgorithmMapping.`$SwitchMap$com$fenronor$jedai$common$poi$SmartPoiAlgorithmType`[config.algorithmType.ordinal]) {
            1 -> RemotePoiProvider(context, PoiProviderType(config.algorithmType), scaleFactory, repository)
                .apply { setConfig(config) }
            2 -> NearestPoiFinder(personalPoiManager).apply { algorithmConfig = config as PoiAlgorithmType3Config }
            else -> {
                logger.warning { "No POI provider for " + config.algorithmType }
                null
            }
        }
}
