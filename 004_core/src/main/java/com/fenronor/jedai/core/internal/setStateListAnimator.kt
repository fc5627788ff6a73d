/*
 * Picks one POI from a list for a visit event by folding the list with a replacement rule that
 * starts from no result. Algorithm types form tiers: types 3, 4 and 12, in that order, outrank
 * everything below them. Types 1, 7 and 11, in that order, displace a lower-tier POI only when the
 * visit location is near the candidate. Between two POIs of the same one of those three types, the
 * distance to the visit location decides. A POI of any other type is kept only if nothing ranked
 * displaces it. The companion holds the nearness test used by these rules.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType
import com.fenronor.jedai.common.visit.VisitEvent

internal class setStateListAnimator : setTranslationY {

    /**
     * Returns null for an empty list; otherwise the result depends on list order, because each POI
     * is compared only with the one held so far.
     */
    override fun getSize1(pois: List<Poi>, trigger: VisitEvent): Poi? {
        if (pois.isEmpty()) {
            return null
        }
        fun isCloser(
            poi1: Poi,
            poi2: Poi,
            currentVisitEvent: VisitEvent
        ): Boolean {
            // If the visit location cannot be converted, the candidate counts as not closer, so
            // the held POI stays.
            val point = currentVisitEvent.location.setVersion()
                ?: return false
            val distanceFromPoi1 = point.distanceTo(poi1.setVersion())
            val distanceFromPoi2 = point.distanceTo(poi2.setVersion())
            // Uses <=, so on an equal distance the later POI in the list wins.
            return distanceFromPoi1 <= distanceFromPoi2
        }

        // Decides whether the candidate replaces the current best POI, by algorithm type
        // priority and, for some types, by the visit location.
        fun shouldReplace(
            candidate: Poi,
            best: Poi?
        ): Boolean {
            if (best == null) {
                return true
            }
            // Once a type 3 POI is held it is never replaced, so the first type 3 in the list is
            // kept; types 4 and 12 below behave the same way.
            if (best.algorithmType == SmartPoiAlgorithmType.Algorithm_3.algorithmTypeId) {
                return false
            }
            if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_3.algorithmTypeId) {
                return true
            }
            if (best.algorithmType == SmartPoiAlgorithmType.Algorithm_4.algorithmTypeId) {
                return false
            }
            if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_4.algorithmTypeId) {
                return true
            }
            if (best.algorithmType == SmartPoiAlgorithmType.Algorithm_12.algorithmTypeId) {
                return false
            }
            if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_12.algorithmTypeId) {
                return true
            }
            if (best.algorithmType == SmartPoiAlgorithmType.Algorithm_1.algorithmTypeId) {
                if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_1.algorithmTypeId) {
                    return isCloser(candidate, best, trigger)
                } else {
                    return false
                }
            }
            // A type 1 candidate that is not near falls through, and every later check then
            // returns false for it, so it never displaces a held POI.
            if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_1.algorithmTypeId) {
                if (candidate.getVersion(trigger.location)) {
                    return true
                }
            }
            if (best.algorithmType == SmartPoiAlgorithmType.Algorithm_7.algorithmTypeId) {
                if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_7.algorithmTypeId) {
                    return isCloser(candidate, best, trigger)
                } else {
                    return false
                }
            }
            if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_7.algorithmTypeId) {
                if (candidate.getVersion(trigger.location)) {
                    return true
                }
            }
            if (best.algorithmType == SmartPoiAlgorithmType.Algorithm_11.algorithmTypeId) {
                if (candidate.algorithmType == SmartPoiAlgorithmType.Algorithm_11.algorithmTypeId) {
                    return isCloser(candidate, best, trigger)
                } else {
                    return false
                }
            }
            // Reached only when the held POI has none of the ranked types; it is displaced here
            // only by a near type 11 candidate.
            if (candidate.algorithmType != SmartPoiAlgorithmType.Algorithm_11.algorithmTypeId) {
                return false
            }
            if (candidate.getVersion(trigger.location)) {
                return true
            }
            return false
        }

        // Example: for [A type 11 near, B type 7 near, C type 7 farther than B], the fold holds A,
        // then B (7 outranks 11), then keeps B.
        return pois.fold(null as Poi?) { acc, poi ->
            if (shouldReplace(poi, acc)) poi else acc
        }
    }

    private companion object {

        /**
         * Near means within 60 metres of the POI's coordinates when it has no polygon, or inside
         * the polygon when it has one; a missing location is never near.
         */
        private fun Poi.version(location: Point?): Boolean {
            if (location == null) {
                return false
            }
            val polygon = polygon
            return if (polygon == null) {
                val results = FloatArray(1)
                // Location.distanceBetween writes the distance in metres into results[0].
                Location.distanceBetween(
                    location.latitude,
                    location.longitude,
                    latitude,
                    longitude,
                    results
                )
                results[0] < 60
            } else {
                polygon.contains(location)
            }
        }

        /**
         * Wrapper called by shouldReplace that delegates to the private check.
         */
        @JvmStatic
        fun Poi.getVersion(location: Point?): Boolean {
            return version(location)
        }
    }
}
