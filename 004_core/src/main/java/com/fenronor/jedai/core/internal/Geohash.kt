/*
 * Estimates from stored location fixes the fix at which the device settled, for three kinds of
 * time window. Each public method loads fixes through loadHistory and narrows them to a
 * sub-window. It then picks a candidate stable fix with GeohashVersion, GeohashSetVersion or an
 * inline scan, and lets findClosest replace that candidate with a nearby fix on one side of it.
 * getVersion bounds its window by the last stopped activity, while the other two look back at most
 * twenty minutes from end.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.activity.ActivityDAO
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import com.fenronor.jedai.core.repository.location.LocationHistory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Geohash @Inject constructor(
    private val database: JedAIDatabaseHelper,
    private val history: LocationHistory
) : getRadius {

    override fun getVersion(time: Long, end: Long): setTitle? {
        val activity = ActivityDAO.getLastStoppedBefore(database.getReadableDatabaseSafe(), time + 1)
        // The window starts at the later of ten minutes before time and the last stop: for time
        // 1,000,000 and a stop at 500,000 it starts at 500,000.
        val lastStop = maxOf(time - DEBOUNCE_MS, activity?.stopTimestamp ?: 0L)
        val locations = loadHistory(lastStop, end, true)
        val beforeArrival = locations.filter { it.setVersion.time <= time }
        // pickBest reads the first element and needs a second to compare, so shorter lists give
        // null.
        if (beforeArrival.size < 2) return null
        val candidate = GeohashVersion.pickBest(beforeArrival) ?: return null
        // With forward = false only fixes after the candidate are considered; without a match the
        // candidate itself is returned.
        return findClosest(locations, candidate, forward = false) ?: candidate
    }

    override fun clearVersion(start: Long, end: Long): setTitle? {
        val locations = loadHistory(start, end, false)
        // For start 0 and end 3,000,000 the cutoff is 1,800,000, so only later fixes are
        // clustered.
        val afterService = filterAfter(locations, maxOf(end - FOLLOW_UP_WINDOW_MS, start))
        if (afterService.size < 2) return null
        val candidate = GeohashSetVersion.clusterBest(afterService) ?: return null
        return findClosest(locations, candidate, forward = true) ?: candidate
    }

    override fun getSize1(start: Long, end: Long): setTitle? {
        val locations = loadHistory(start, end, false)
        val afterStop = filterAfter(locations, maxOf(end - FOLLOW_UP_WINDOW_MS, start))
        if (afterStop.size < 2) return null

        var firstStable: setTitle? = null
        var qualityDebt = 0

        var insufficientStabilityFlag = false
        var prev = afterStop[0]

        for (i in 1 until afterStop.size) {
            val current = afterStop[i]

            if (current.setVersion.accuracy > MAX_ACCURACY_M) {
                qualityDebt += current.`PlaceV1$Manifest`
                continue
            }

            // A stable run that has lasted more than five minutes ends the scan.
            if (insufficientStabilityFlag && firstStable != null && current.setVersion.time - prev.setVersion.time > 5 * 60 * 1000L) {
                return findClosest(locations, firstStable, forward = true) ?: firstStable
            }

            val effectiveTremor = qualityDebt + current.`PlaceV1$Manifest`
            qualityDebt = 0

            val moved = prev.setVersion.distanceTo(current.setVersion)
            // Stable when the whole step is under the combined value and that value exceeds 30, so
            // a 25 m step with value 40 counts; prev stays fixed while the run lasts.
            if (moved < effectiveTremor && effectiveTremor > 30) {
                if (!insufficientStabilityFlag) {
                    firstStable = prev
                    insufficientStabilityFlag = true
                }
            } else {
                // A real move restarts the run, so a later stable run replaces firstStable.
                prev = current
                insufficientStabilityFlag = false
            }
        }

        // Accepted only when the newest fix is more than five minutes before end: end 3,000,000
        // with a last fix at 2,600,000 passes.
        val candidate = firstStable.takeIf { it != null && end - afterStop.last().setVersion.time > 5 * 60 * 1000L }
            ?: return null
        return findClosest(locations, candidate, forward = true) ?: candidate
    }

    private fun filterAfter(locations: List<setTitle>, cutoff: Long): List<setTitle> =
        locations.filter { l -> l.setVersion.time > cutoff }

    // Walks back from the newest fix on the requested side of the candidate while fixes stay within 15 m of it.
    private fun findClosest(
        locations: List<setTitle>,
        candidate: setTitle,
        forward: Boolean
    ): setTitle? {
        val target = candidate.setVersion
        // Null when the newest fix on that side is 15 m or more from the candidate, or when there
        // is none.
        val result = locations
            .filter { if (forward) it.setVersion.time < target.time else it.setVersion.time > target.time }
            .takeLastWhile { target.distanceTo(it.setVersion) < 15 }
            .firstOrNull()
        return result
    }

    private fun loadHistory(after: Long, before: Long, includeAccuracy: Boolean): List<setTitle> {
        // use closes the cursor; a null cursor yields an empty list.
        history.`PlaceV1$Manifest`(after, before, includeAccuracy)?.use { cursor ->
            val locations = mutableListOf<setTitle>()
            while (cursor.moveToNext()) {
                locations.add(LocationHistory.`PlaceV1$Manifest`(cursor))
            }
            return locations
        }
        return emptyList()
    }

    private companion object {
        private const val DEBOUNCE_MS = 600_000L
        private const val FOLLOW_UP_WINDOW_MS = 1_200_000L
        private const val MAX_ACCURACY_M = 200f
    }
}
