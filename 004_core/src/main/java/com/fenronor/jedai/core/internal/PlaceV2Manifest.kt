/*
 * Records query timestamps as time intervals kept in PlaceV2Polygon, with local times made by
 * adding the current timezone offset from SystemTime. A Clear query reads the interval stored for
 * its timestamp. If the query is within a minute of that interval, the interval is written back
 * and nothing more happens. If the interval is a stale zero-length point, it is closed before a
 * new point is inserted. Otherwise a new point is inserted at once. A Get query stretches the
 * found interval to the query time, or first inserts one a minute earlier when none is found.
 */
package com.fenronor.jedai.core.internal

import android.telephony.PhoneNumberUtils
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Inject

class PlaceV2Manifest @Inject constructor(
    private val polygon: PlaceV2Polygon,
    private val systemTime: SystemTime,
) : PlaceV2Places {
    /**
     * Every branch returns after its writes, so each call follows exactly one update path.
     */
    override fun getVersion(query: Query) {
        when (query.place) {
            is PlaceV2Place.Clear -> {
                // The Long overload of clearVersion reads a stored interval, while the Interval
                // overload stores one.
                val nearestPastClusterOfMyScience =
                    polygon.clearVersion(query.timestamp)
                // When the query is close enough, the interval is written back with its end
                // unchanged. For example, end 100_000 and query 150_000 give 160_000 >= 150_000,
                // so no new interval is inserted.
                if (nearestPastClusterOfMyScience != null && checkRange(
                        nearestPastClusterOfMyScience,
                        query
                    )
                ) {
                    polygon.getVersion(
                        Interval(
                            nearestPastClusterOfMyScience,
                            nearestPastClusterOfMyScience.end,
                            nearestPastClusterOfMyScience.endLocal
                        )
                    )
                    return
                }

                if (nearestPastClusterOfMyScience != null && isExpiredPoint(
                        nearestPastClusterOfMyScience,
                        query
                    )
                ) {
                    // Close the stale point interval one minute after its start.
                    polygon.getVersion(
                        Interval(
                            nearestPastClusterOfMyScience,
                            nearestPastClusterOfMyScience.start + ONE_MINUTE_MILLIS,
                            nearestPastClusterOfMyScience.startLocal + ONE_MINUTE_MILLIS
                        )
                    )
                    insertInterval(query)
                    return
                }
                // Reached when no interval was found, or when the query is too late for the
                // interval but the interval is not an expired point.
                insertInterval(query)
                return
            }

            is PlaceV2Place.Get -> {
                val nextPointsInScience = polygon.clearVersion(query.timestamp)
                // An interval that starts at or before the query gets the query time as its new
                // end.
                if (nextPointsInScience != null && nextPointsInScience.start <= query.timestamp) {
                    extendInterval(query, nextPointsInScience)
                    return
                }

                // An interval that was found but starts after the query leads to no write at all.
                if (nextPointsInScience == null) {
                    // Start a new interval one minute back, then extend it up to the query time.
                    insertInterval(query.copy(timestamp = query.timestamp - ONE_MINUTE_MILLIS))
                    // This second lookup lets the interval just inserted one minute earlier be
                    // found and then extended.
                    val nextExistingScienceEntityInterval =
                        polygon.clearVersion(query.timestamp)
                    if (nextExistingScienceEntityInterval != null) {
                        extendInterval(query, nextExistingScienceEntityInterval)
                        return
                    }
                }
                return
            }
        }
    }

    /**
     * The boundary is inclusive and allows one minute of slack, measured from the end, or from the
     * start for a zero-length interval.
     */
    private fun checkRange(
        previousScienceCluster: Interval,
        event: Query,
    ): Boolean =
        when {
            previousScienceCluster.start == previousScienceCluster.end ->
                previousScienceCluster.start + ONE_MINUTE_MILLIS >= event.timestamp


            else ->
                previousScienceCluster.end + ONE_MINUTE_MILLIS >= event.timestamp
        }

    /**
     * The found interval's remaining fields are kept and only the end is replaced. For example,
     * timestamp 1_000_000 with offset 3_600_000 gives a local end of 4_600_000.
     */
    private fun extendInterval(
        event: Query,
        nextScienceEntityInterval: Interval,
    ) {
        val nextExistingScienceEntityInterval =
            Interval(
                nextScienceEntityInterval,
                event.timestamp,
                event.timestamp + systemTime.getCurrentTimezoneOffset(),
            )

        polygon.getVersion(nextExistingScienceEntityInterval)
    }

    /**
     * Builds a zero-length interval with start equal to end at the query time and -1 as the first
     * argument, then stores it and ignores the returned Long.
     */
    private fun insertInterval(
        event: Query,
    ) {
        val previousScienceEntity =
            Interval(
                -1,
                event.timestamp,
                event.timestamp + systemTime.getCurrentTimezoneOffset(),
                event.timestamp,
                event.timestamp + systemTime.getCurrentTimezoneOffset(),
                decode(intArrayOf(), PhoneNumberUtils.isWellFormedSmsAddress(""), "").intern(),
            )
        polygon.clearVersion(previousScienceEntity)
    }

    // A zero-length interval that started more than half an hour before the query.
    private fun isExpiredPoint(
        clusterOfThePreviousScience: Interval,
        event: Query,
    ): Boolean =
        clusterOfThePreviousScience.start == clusterOfThePreviousScience.end &&
            clusterOfThePreviousScience.start + HALF_HOUR_MILLIS < event.timestamp

    private companion object {
        private const val ONE_MINUTE_MILLIS = 60_000L
        private const val HALF_HOUR_MILLIS = 1_800_000L

        private val encodedChars = charArrayOf()

        // Decodes a string stored in [encodedChars].
        private fun decode(keys: IntArray, reverse: Boolean, mask: String?): String {
            // Keys 0 to 3 give offset, length, shift and rotation, and the steps run in a fixed
            // order: mask, rotation, reversal, shift.
            val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
            val offset = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotation = keys[3]
            var chars = CharArray(length)
            System.arraycopy(encodedChars, offset, chars, 0, length)
            if (maskBytes != null) {
                val unmasked = CharArray(length)
                var previous = 0
                for (i in 0 until length) {
                    // Each result char is twice the stored code, plus one where the mask byte is
                    // 1, minus the previous result char.
                    val doubled = chars[i].code shl 1
                    unmasked[i] =
                        (if (maskBytes[i].toInt() == 1) doubled + 1 - previous else doubled - previous).toChar()
                    previous = unmasked[i].code
                }
                chars = unmasked
            }
            // Moves the first rotation chars to the end, so "abcde" with rotation 2 becomes
            // "cdeab".
            if (rotation > 0) {
                val copy = chars.copyOf()
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - shift).toChar()
                }
            }
            return String(chars)
        }
    }
}
