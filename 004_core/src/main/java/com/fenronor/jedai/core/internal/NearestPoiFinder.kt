/*
 * Looks up personal POIs stored near a location and returns up to ten of them, nearest first. A
 * visit event is reduced to its location. findNearby then asks the manager for POIs inside a box
 * around that point. filterWithin keeps those under 100 metres and pairs each with its distance,
 * and DistanceComparator orders the pairs. algorithmConfig must be assigned before any lookup,
 * since findNearby reads it.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import android.util.Pair
import com.fenronor.jedai.common.poi.PersonalPoiManager
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType3Config
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

/** Finds POIs at or near a target location. */
internal class NearestPoiFinder @Inject constructor(
    private val manager: PersonalPoiManager
) : PoiProvider {

    init {
        JedAILogger.getLogger(NearestPoiFinder::class.java)
    }

    /**
     * Its algorithm type id is passed as the fifth query argument in findNearby, after the four
     * box bounds.
     */
    lateinit var algorithmConfig : PoiAlgorithmType3Config

    override fun findPois(visitEvent: VisitEvent): List<Poi>? {
        val point = visitEvent.location ?: return null
        val location = setNextFocusDownId.setVersion(point) ?: return null
        return findPois(location)
    }

    /**
     * With 14 POIs in range, the pairs are sorted by ascending metres and cut to the first 10;
     * with 3, coerceAtMost keeps all 3.
     */
    override fun findPois(location: Location): List<Poi>? = filterWithin(findNearby(location), location)
        .sortedWith(DistanceComparator)
        .run {
            this.subList(0, this.size.coerceAtMost(10))
                .map { it.first }
        }

    private fun findNearby(location: Location): List<Poi> {
        // The same 100 metre radius is used for the distance cut in filterWithin: the box query
        // narrows the candidates and filterWithin then applies the exact distance.
        val radius = 100.0
        // The same offset is applied to latitude and longitude.
        val offset = getDegreesOffset(radius)

        val ogPersonalPois =
            manager.getPersonalPoiList(
                unscramble(""),

                    arrayOf(
                        (location.latitude - offset).toString(),
                        (location.latitude + offset).toString(),
                        (location.longitude - offset).toString(),
                        (location.longitude + offset).toString(),
                        algorithmConfig.getAlgorithmType().getAlgorithmTypeId().toString()
                    ),
                null,
                null,
            )

        // A null result from the manager is treated as no POIs.
        return ogPersonalPois ?: emptyList()
    }

    private fun filterWithin(poiList: List<Poi>, location: Location) =
        mutableListOf<Pair<Poi, Float>>().apply {
            poiList.forEach { poi ->
                val loc = Location("").apply {
                    latitude = poi.latitude
                    longitude = poi.longitude
                }
                // distanceTo gives metres as a Float; the strict comparison drops a POI at exactly
                // 100 m.
                val distance = location.distanceTo(loc)
                if (distance < 100.0) {
                    add(Pair(poi, distance))
                }
            }
        }

    companion object {
        private var key: Long = -3400732651794956723L

        /** Decodes an obfuscated string literal. */
        private fun unscramble(scrambled: String): String {
            var idx: Int
            val rs2 = scrambled.toCharArray()
            idx = 4
            val sanitized = LocationSettingsRequest.setVersion(key, rs2)
            while (idx < sanitized.size) {
                sanitized[idx] =
                    (sanitized[idx].code.toLong() xor sanitized[idx % 4].code.toLong() xor (idx - 4) * key).toInt().toChar()
                idx++
            }
            return String(sanitized, 4, sanitized.size - 4)
        }
    }

    override fun clear() {
    }
}
