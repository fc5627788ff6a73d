package com.fenronor.jedai.core.internal

import android.location.Location
import android.util.Pair
import com.fenronor.jedai.common.contracts.LocationHistoryContract
import com.fenronor.jedai.core.repository.location.LocationHistory

/**
 * Stand-in for the missing flight finder of the SDK (the segment source of [VisitDetectorImpl]):
 * the flights among the locations stored in a range. A flight is a jump of more than 120 km
 * between two consecutive locations (the distance [VisitDistanceChecker] takes for a visit far
 * away) at more than 120 and less than 1000 km/h (the speeds the timeline plug-in's flight search
 * takes); jumps that follow each other are one flight. Each becomes a [TripSegment] from the
 * location it left to the one it reached, labelled with the countries there.
 */
class VisitDatabase(private val history: LocationHistory) : VisitSource {

    override fun getSegments(sessionStart: Long, sessionEnd: Long): MutableList<TripSegment> {
        val segments = ArrayList<TripSegment>()
        val cursor = history.`PlaceV1$Manifest`(sessionStart, sessionEnd, true) ?: return segments
        var previous: Pair<Long, Location>? = null
        var previousLocal = 0L
        var start: Pair<Long, Location>? = null
        var startLocal = 0L
        var distance = 0.0
        cursor.use {
            while (it.moveToNext()) {
                val current = Pair(it.getLong(LocationHistoryContract.COLUMN_ID_ID),
                    LocationHistory.`PlaceV1$Manifest`(it).setVersion)
                val currentLocal = it.getLong(LocationHistoryContract.COLUMN_ID_LOCATION_TIME_LOCAL)
                val last = previous
                if (last != null) {
                    val jump = last.second.distanceTo(current.second).toDouble()
                    val hours = (current.second.time - last.second.time) / 3_600_000.0
                    if (hours > 0 && jump > MIN_DISTANCE && jump / 1000.0 / hours > MIN_SPEED_KMH
                        && jump / 1000.0 / hours < MAX_SPEED_KMH) {
                        if (start == null) {
                            start = last
                            startLocal = previousLocal
                            distance = 0.0
                        }
                        distance += jump
                    } else {
                        val left = start
                        if (left != null) {
                            segments.add(segment(left, startLocal, last, previousLocal, distance))
                            start = null
                        }
                    }
                }
                previous = current
                previousLocal = currentLocal
            }
        }
        val left = start
        val last = previous
        if (left != null && last != null) {
            segments.add(segment(left, startLocal, last, previousLocal, distance))
        }
        return segments
    }

    private fun segment(start: Pair<Long, Location>, startLocal: Long, stop: Pair<Long, Location>, stopLocal: Long,
                        distance: Double): TripSegment {
        val database = history.getVersion()
        return TripSegment(distance, MIN_DISTANCE, start.second.time, startLocal, stop.second.time, stopLocal,
            start, stop, TripHistory.countryAt(database, start.second.time),
            TripHistory.countryAt(database, stop.second.time))
    }

    private companion object {
        private const val MIN_DISTANCE = 120_000.0
        private const val MIN_SPEED_KMH = 120.0
        private const val MAX_SPEED_KMH = 1000.0
    }
}
