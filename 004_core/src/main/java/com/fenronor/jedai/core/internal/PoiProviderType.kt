package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType

/**
 * What a POI provider is: the algorithm type its POIs are kept and looked up under.
 */
class PoiProviderType(val algorithmType: SmartPoiAlgorithmType)
