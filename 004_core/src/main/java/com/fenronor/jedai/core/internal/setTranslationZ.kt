/*
 * Fills the visit store with the caller's provider configs plus default type 3 and type 4
 * algorithm configs. It also resolves a Poi for a visit event from the visits the store returns
 * for that event.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType3Config
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType4Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class setTranslationZ @Inject constructor(private val visitStore: setNextFocusUpId) :
    setElevation {
    private val poiResolver: setTranslationY = setStateListAnimator()

    override fun getSize1(configs: List<PoiProviderConfig>) {
        val added = ArrayList(configs)
        // A default is added only when no config in the caller's list has the same algorithm type;
        // for example, a list holding a type 3 config gets only the type 4 default appended.
        val add = ConfigResolver(configs, added)
        add(PoiAlgorithmType3Config.Builder().build())
        add(PoiAlgorithmType4Config.Builder().build())
        visitStore.clearVersion(added)
    }

    override fun getVersion(from: VisitEvent): Poi? = visitStore.getSize1(from).let { visits ->
        poiResolver.getSize1(visits, from)
    }
}
