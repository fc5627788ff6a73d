/*
 * Detects when a visit starts and ends, using stored location history each time a location update
 * arrives. If the store holds a visit whose exitDateTime is 0, the update is checked against that
 * visit's position. Once the device has been away long enough, the visit gets an exit time and
 * listener is told it ended. With no such visit, recent history is searched for a tight cluster of
 * points that lasts at least five minutes; the cluster is stored as a new visit and reported as
 * started. listener and provider are lateinit and must be set before any update arrives or
 * setVersion is called.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.fenronor.jedai.common.SimulatedVisitConfig
import com.fenronor.jedai.common.contracts.LocationHistoryContract
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.location.LocationHistory
import com.fenronor.jedai.core.visit.VisitManager

class getInterval(
    internal val context: Context,
    internal val updateType: updateActivityWithType,
    private val systemTime: SystemTime,
    internal val statusCode: getStatusCode,
    private val visitStore: create,
    private val locationHistory: LocationHistory
) : LocationListener {
    internal val logger = JedAILogger.getLogger(getInterval::class.java)

    /**
     * Receives onVisitStarted and onVisitEnded from both the location path and setVersion.
     */
    lateinit var listener : VisitManager.VisitListener
    /**
     * Tags every Location built from history rows and is passed to both history queries.
     */
    internal lateinit var provider: String

    override fun onLocationChanged(location: Location) {
        // A visit counts as open only while its exitDateTime is 0; any other visit sends the
        // update to processHistory.
        val openVisit = visitStore.getVersion()?.takeIf { it.exitDateTime == 0L }

        if (openVisit != null) {
            logger.fine { "Checking open visit $openVisit" }
            val database = locationHistory.getVersion()
            if (database == null) {
                logger.warning(decodeXor(""))
                return
            }
            val accuracy = location.accuracy
            // Fixes whose accuracy radius is above the 200 m limit are dropped before any distance
            // test, so they can neither keep nor end a visit.
            if (accuracy > providerCode()) {
                logger.fine { "Ignoring inaccurate location $location" }
                return
            }
            val visitLocation = Location("").apply {
                latitude = openVisit.latitude
                longitude = openVisit.longitude
            }
            // The 100 m radius widens by the fix's own uncertainty: accuracy 30 gives threshold
            // 130, so a fix 120 m away keeps the visit open.
            val threshold = accuracy + POI_RADIUS_M
            val distance = visitLocation.distanceTo(location)
            if (distance <= threshold) {
                logger.fine { "Still within the visit, distance $distance" }
                return
            }
            // Moving past the threshold does not close the visit here; checkNearLocation decides
            // from the stored history.
            checkNearLocation(database, openVisit, visitLocation, threshold)
        } else {
            processHistory()
        }
    }

    @Suppress("DEPRECATION")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }


    private fun processHistory() {
        val database = locationHistory.getVersion()
        if (database == null) {
            logger.warning(decodePairs(""))
            return
        }
        // With now = 10,000,000, to = 8,800,000 and from = 9,400,000; both are passed with the
        // provider and accuracy limit, and a result of 0 means no usable bound.
        val now = systemTime.currentTimeMillis()
        val to = now - HISTORY_WINDOW_START_MS
        val from = now - HISTORY_WINDOW_END_MS

        val bounds = queryLatestTime(database, to, from, provider, providerCode())
        val recentWindow = if (bounds != 0L) readLocations(queryLocations(database, bounds, null)) else emptyList()

        // With fewer than two recent points, the fallback reads at most 2 rows from the later of
        // the last visit's exit time and 90 minutes ago. An exit 30 minutes ago starts the read
        // there; with no visit it starts 90 minutes back.
        val window = if (recentWindow.size >= 2) {
            recentWindow
        } else {
            val fallbackNow = systemTime.currentTimeMillis()
            val lastClosedVisit = visitStore.setVersion()
            val baseline = fallbackNow - FALLBACK_LOOKBACK_MS
            val start = lastClosedVisit?.let { maxOf(it.exitDateTime, baseline) } ?: baseline
            readLocations(queryLocations(database, start, 2))
        }
        logger.fine { "Fetched ${window.size} locations since $bounds" }
        if (window.size < 2) {
            logger.fine { "Not enough locations" }
            return
        }

        // The reference point is the last fix, not an average, and every fix must lie strictly
        // within 100 m of it.
        val centroid = window.last()
        // The span runs from the first to the last row as returned; under 300,000 ms (five
        // minutes) no visit starts.
        val span = window.last().time - window.first().time
        if (span < MIN_SPAN_MS) {
            logger.fine { "Locations span only $span ms" }
            return
        }
        val outsideAccuracy = window.filterNot { it.distanceTo(centroid) < POI_RADIUS_M }
        if (outsideAccuracy.isNotEmpty()) {
            logger.fine { "${outsideAccuracy.size} locations outside the area" }
            return
        }

        // endMs 0 leaves both end fields at 0, so the stored visit is open. The id is set on the
        // object before the listener sees it, and an id below 1 counts as a failed write.
        val fast = buildInterval(window, 0L, null)
        val id = visitStore.clearVersion(fast)
        if (id < 1) {
            logger.warning { "Failed to store the visit" }
            return
        }
        fast.clearVersion(id)
        listener.onVisitStarted(fast)
    }

    /**
     * Entry time is the first point's time. Position is the median of latitudes and longitudes and
     * altitude is the mean. Each time is also given a local form by adding currentTimezoneOffset,
     * except an end of 0, which stays 0.
     */
    private fun buildInterval(
        points: List<Location>,
        endMs: Long,
        poi: Poi?
    ): setFastestInterval {
        val start = points.first().time
        val latitude = points.map { it.latitude }.median()
        val longitude = points.map { it.longitude }.median()
        val altitude = points.map { it.altitude }.average()
        val end = if (endMs == 0L) 0L else endMs + systemTime.currentTimezoneOffset
        return setFastestInterval(
            start, endMs, start + systemTime.currentTimezoneOffset, end,
            latitude, longitude, altitude,
            poi, updateType.getSize1(context), updateType.`PlaceV1$Manifest`(context)
        )
    }

    private fun checkNearLocation(
        database: SQLiteDatabase,
        openVisit: Visit,
        visitLocation: Location,
        threshold: Float
    ) {
        // Every history row since the visit's entry is read, and only points strictly inside the
        // threshold count as still being at the visit.
        val rollingWindow = readLocations(queryLocations(database, openVisit.enterDateTime, null))
        val nearby = rollingWindow.filter { visitLocation.distanceTo(it) < threshold }
        if (nearby.isEmpty()) {
            logger.warning { "No locations near the visit" }
            return
        }
        val lastMatchAt = nearby.last().time
        val span = systemTime.currentTimeMillis() - lastMatchAt
        // The visit closes only if the last nearby fix is at least ten minutes old. A last match 4
        // minutes ago keeps it open; one 12 minutes ago closes it, with that match's time as the
        // exit.
        if (span < MINIMUM_VISIT_PERIOD) {
            logger.finest { "Left the visit only $span ms ago" }
            return
        }
        val newVisit = buildInterval(
            nearby,
            lastMatchAt,
            openVisit.poiModel
        )
        // The rebuilt visit carries the open visit's id, so the write goes to that same visit.
        newVisit.clearVersion(openVisit.id)
        visitStore.getVersion(newVisit)
        listener.onVisitEnded(newVisit)
    }

    /**
     * A null cursor gives an empty list. A non-null cursor is closed by use even if reading fails,
     * and column indexes are looked up by name on every row.
     */
    private fun readLocations(cursor: Cursor?): List<Location> {
        val locations = ArrayList<Location>()
        cursor?.use {
            while (cursor.moveToNext()) {
                val latitude = it.getDouble(it.getColumnIndex(LocationHistoryContract.COLUMN_NAME_LATITUDE))
                val longitude = it.getDouble(it.getColumnIndex(LocationHistoryContract.COLUMN_NAME_LONGITUDE))
                val time = it.getLong(it.getColumnIndex(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME))
                // Rows whose coordinates are both Double.MAX_VALUE carry no position.
                if (isMaxValue(latitude) && isMaxValue(longitude)) continue
                val point = Location(provider)
                point.latitude = latitude
                point.longitude = longitude
                point.time = time
                locations.add(point)
            }
        }
        return locations
    }

    private fun queryLatestTime(
        db: SQLiteDatabase, to: Long, from: Long, provider: String, accuracy: Int
    ): Long =
        // The location history holds the queries; their texts here are encoded and empty.
        LocationHistory.queryLatestTime(db, to, from, provider, accuracy)

    /**
     * processHistory passes a limit of 2 in its fallback and null everywhere else.
     */
    private fun queryLocations(db: SQLiteDatabase, from: Long, limit: Int?): Cursor =
        LocationHistory.queryLocations(db, from, limit, providerCode(), provider)

    // Accuracy limit for accepted locations; the same value for every provider.
    private fun providerCode(): Int =
        if (provider == decodePairs("")) 200 else 200

    // Applies a simulated visit: with an end date it replaces the current visit and reports it,
    // otherwise it stores a new visit and reports it as started. Returns false when there is no
    // visit to replace or a visit already exists.
    fun setVersion(config: SimulatedVisitConfig): Boolean {
        // Unlike onLocationChanged, any current visit counts here, whatever its exitDateTime.
        if (config.endDate != null) {
            val openVisit = visitStore.getVersion() ?: run {
                logger.fine { "No visit to close" }
                return false
            }
            // The closing visit comes from the config but takes the current visit's id, so the
            // write goes to that visit.
            val closed = getPriority.getVersion(config).apply { clearVersion(openVisit.id) }
            visitStore.getVersion(closed)
            listener.onVisitEnded(closed)
            return true
        }
        if (visitStore.getVersion() != null) {
            logger.fine { "A visit already exists" }
            return false
        }
        visitStore.clearVersion(getPriority.getVersion(config))
        // Reads the current visit back after the insert, so the listener gets the stored copy; if
        // the read gives null, the method returns false without notifying.
        val opened = visitStore.getVersion() ?: return false
        listener.onVisitStarted(opened)
        return true
    }


    companion object {

        /**
         * Times are in milliseconds (20, 10, 90, 5 and 10 minutes); the radius is in metres.
         */
        private const val HISTORY_WINDOW_START_MS = 1_200_000L
        private const val HISTORY_WINDOW_END_MS = 600_000L
        private const val FALLBACK_LOOKBACK_MS = 5_400_000L
        private const val MIN_SPAN_MS = 300_000L
        private const val MINIMUM_VISIT_PERIOD = 600_000L
        private const val POI_RADIUS_M = 100f

        /**
         * Odd sizes pick the middle twice; even sizes average the two middle values, e.g. [1, 3,
         * 5, 9] reads indexes 2 and 1 to give 4. An empty list throws, and both callers pass at
         * least one point.
         */
        private fun List<Double>.median(): Double {
            val s = sorted()
            return (s[s.size / 2] + s[(s.size - 1) / 2]) / 2
        }

        private const val xorKey: Long = 5676973280652688357L
        private val keyA = '\u6f93'
        private val keyB = '\u6f48'
        private val keyC = '\u167b'
        private val keyD = '\u0854'

        /**
         * Doubles near Double.MAX_VALUE are spaced far more than 1E-8 apart, so only an exact
         * match passes.
         */
        private fun isMaxValue(value: Double): Boolean =
            (java.lang.Double.MAX_VALUE - value).let { java.lang.Math.abs(it) } < 1E-8

        /**
         * After the transform by LocationSettingsRequest.setVersion, each char from index 4 on is
         * XORed with one of the first four chars, in turn, and with (i - 4) times xorKey, then cut
         * to a Char. The first four chars are then dropped.
         */
        internal fun decodeXor(obfuscated: String): String {
            val source = obfuscated.toCharArray()
            val decoded = LocationSettingsRequest.setVersion(xorKey, source)

            for (i in 4 until decoded.size)
                decoded[i] = (decoded[i].code.toLong() xor decoded[i % 4].code.toLong()
                        xor (i - 4).toLong() * xorKey).toInt().toChar()

            return String(decoded, 4, decoded.size - 4)
        }

        /**
         * Input is taken two chars at a time, so an odd length fails when source[i + 1] is read.
         */
        internal fun decodePairs(obfuscated: String): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (obfuscated.isEmpty()) return ""
            val source = obfuscated.toCharArray()
            val decoded = CharArray(source.size)
            val pair = CharArray(2)

            var i = 0
            while (i < source.size) {
                pair[0] = source[i]
                pair[1] = source[i + 1]
                addLocationRequest.`PlaceV1$Manifest`(pair, keyA, keyB, keyC, keyD)
                decoded[i] = pair[0]
                decoded[i + 1] = pair[1]
                i += 2
            }

            // The first decoded char gives the length of the result, which starts at index 1;
            // anything after that length is ignored.
            return String(decoded, 1, decoded[0].code)
        }
    }
}
