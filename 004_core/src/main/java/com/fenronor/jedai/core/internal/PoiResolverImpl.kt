package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent
import javax.inject.Inject

/**
 * Picks the POI of a visit: among the POIs whose area holds the visit's point, or else those whose
 * center is within 100 m of it, the one nearest to it.
 */
class PoiResolverImpl @Inject constructor() : PoiResolver {

    override fun findPoi(pois: List<Poi>, visitEvent: VisitEvent): Poi? {
        val point = visitEvent.location ?: return null
        val location = setNextFocusDownId.setVersion(point) ?: return null
        val byDistance = pois.map { it to location.distanceTo(it.toLocation()) }.sortedBy { it.second }
        return (byDistance.firstOrNull { it.first.polygon?.contains(point) == true }
            ?: byDistance.firstOrNull { it.second < MAX_DISTANCE_METERS })?.first
    }

    private companion object {
        private const val MAX_DISTANCE_METERS = 100f
    }
}
