/*
 * Tells whether a visit lies more than a fixed distance from a point. It uses
 * Location.distanceBetween, which returns meters, so the limit is 120 km.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.visit.Visit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VisitDistanceChecker @Inject constructor() {

    companion object {
        private const val MAX_DISTANCE = 120_000.0

        /**
         * Returns false when either argument is null.
         */
        fun isFarFrom(visit: Visit?, location: Point?): Boolean {
            return if (visit != null && location != null) {
                val result = FloatArray(1)
                Location.distanceBetween(
                    visit.latitude, visit.longitude,
                    location.latitude, location.longitude, result
                )
                // The comparison is strict, so a distance of exactly 120000 meters does not count
                // as far.
                result[0] > MAX_DISTANCE
            } else false
        }

    }
}
