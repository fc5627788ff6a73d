package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The POI store of VisitPoiRegistrar: it configures the POI source with the POI provider configs,
 * and matches a visit with the POI the resolver picks among those the source gives for it.
 */
@Singleton
class PoiStoreImpl @Inject constructor(
    private val source: PoiSource,
    private val resolver: PoiResolver
) : PoiMatcher {

    override fun setConfigs(initializedConfigs: List<PoiProviderConfig>) = source.configure(initializedConfigs)

    override fun matchVisit(visit: VisitEvent): Poi? =
        if (source.isActive) resolver.findPoi(source.poisFor(visit), visit) else null
}
