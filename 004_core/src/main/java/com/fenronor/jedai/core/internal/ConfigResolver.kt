package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.config.PoiProviderConfig

// Returns the given config of the same algorithm type if there is one, else appends the new one to the added list.
internal class ConfigResolver(
    private val configs: List<PoiProviderConfig>,
    private val added: ArrayList<PoiProviderConfig>
) : (PoiProviderConfig) -> Any {
    override fun invoke(p1: PoiProviderConfig): Any = configs.firstOrNull { existingConfig ->
        existingConfig.algorithmType == p1.algorithmType
    } ?: added.add(p1)
}
