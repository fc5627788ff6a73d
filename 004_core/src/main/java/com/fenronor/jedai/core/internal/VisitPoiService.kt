package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.config.PoiProviderConfig

/**
 * The service that associates each visit with the POI found for it (VisitPoiRegistrar): it listens
 * to the visit events while registered, and finds POIs with the POI provider configs given.
 */
interface VisitPoiService {

    fun register()

    fun unregister()

    fun setPoiConfigs(configs: List<PoiProviderConfig>)

    fun getSupportedPoiTypes(): Set<String>
}
