/*
 * Reads date-range rows and location-report rows from a lazily opened SQLite database. For date
 * ranges, clearVersion runs a bound query and passes each cursor row to a readRowHandler, which
 * fills a map of row lists keyed by Int. toDates then turns each non-empty list into one
 * FenronorDateUtils. getReport walks a time-ordered list of positions and estimates time spent
 * near a given home point. Every SQL and log string comes from decryptString, so each call must
 * pass a matching key, offset and length.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.os.Process
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper

import java.nio.ByteBuffer

import javax.inject.Inject

import kotlin.jvm.internal.Ref
import kotlin.math.max

// Strings are kept XOR-encoded in a char table and decoded on use.
private val ENCODED_STRINGS: CharArray = CharArray(4278).also {
    ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 4278)
}

private const val STRING_KEY = 8189277791918095658L

/**
 * Each output char is the table char at offset + i, XORed with i * STRING_KEY and with key, then
 * truncated to a char, so a wrong offset or length yields garbage rather than an error.
 */
private fun decryptString(key: Char, offset: Int, length: Int): String {
    val chars = CharArray(length)
    for (i in 0 until length) {
        chars[i] = (ENCODED_STRINGS[offset + i].code.toLong() xor (i * STRING_KEY) xor key.code.toLong())
            .toInt().toChar()
    }
    return String(chars)
}

/**
 * Skips empty groups and builds each result from the group's first row; originPlaceIds covers
 * every row in the group.
 */
private fun toDates(placeTimesMapPerDateRange: Map<Int, List<setData>>): List<FenronorDateUtils> =
    placeTimesMapPerDateRange.entries
        .filter { it.value.isNotEmpty() }
        .map { (id, places) ->
            val timeSpent = com.fenronor.jedai.core.metrics.FenronorDateUtils.clearVersion(
                places[0].getVersion,
                places[0].clearVersion,
                places[0].getSize1
            )
            FenronorDateUtils(
                metrics = fine.parser,
                startDate = places[0].getVersion,
                endDate = places[0].clearVersion,
                timeInSecs = com.fenronor.jedai.core.metrics.FenronorDateUtils.setSize1(timeSpent),
                name = places[0].getSize1,
                mCount = places[0].setVersion,
                originPlaceIds = places.joinNames()
            )
        }

/**
 * Rows are grouped by setSize1, each group's entry ids are passed to execute with that key, and
 * the results are joined with a decoded separator.
 */
private fun List<setData>.joinNames(): String =
    groupBy { it.setSize1 }.entries
        .filter { it.value.isNotEmpty() }
        .map { (placeKey, places) ->
            execute(
                places.map { it.entryId },
                placeKey
            )
        }
        .joinToString(
            decryptString(
                (53997 - MeasureSpec.getSize(0)).toChar(),
                4150 + AndroidCharacter.getMirror('0').code,
                1 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ).intern()
        ) { it.toString() }

internal class isAnonymizedPrivacyMode @Inject constructor(
    helper: JedAIDatabaseHelper,
    private val call: createCall
) {
    private val logger = JedAILogger.getLogger(isAnonymizedPrivacyMode::class.java)

    /**
     * The database is opened at most once, on first use; a null result is cached too, so later
     * calls keep returning null.
     */
    private val database: Lazy<SQLiteDatabase?> = lazy { helper.openDatabase() }

    /**
     * Returns null and logs when the database could not be opened.
     */
    fun clearVersion(range: getWritableDatabaseSafe): List<FenronorDateUtils>? =
        database.value?.queryDates(range) ?: logError()

    /**
     * The range's setVersion and getSize1 are bound as the two query arguments, and use closes the
     * cursor even if row handling throws.
     */
    private fun SQLiteDatabase.queryDates(range: getWritableDatabaseSafe): List<FenronorDateUtils>? =

        rawQuery(
            decryptString(
                View.getDefaultSize(0, 0).toChar(),
                137 - PhoneNumberUtils.toaFromString(""),
                4002 + Process.getGidForName("")
            ).intern(),
            arrayOf(range.setVersion.toString(), range.getSize1.toString())
        )?.use { cursor ->
            val placeTimesMapPerDateRange = mutableMapOf<Int, MutableList<setData>>()

            // A single LongRef is shared across all rows, so the handler can carry a value from
            // one row to the next.
            val itemId = Ref.LongRef()
            cursor.getVersion(
                queryHandler = readRowHandler(
                    this@isAnonymizedPrivacyMode,
                    cursor,
                    itemId,
                    this,
                    placeTimesMapPerDateRange
                )
            )
            toDates(placeTimesMapPerDateRange)
        }

    private fun getReport(
        db: SQLiteDatabase,
        from: Long,
        to: Long,
        lat: Double,
        lng: Double
    ): StreamReport {
        // A missing cursor is treated like an empty result.
        val reportItems = db.rawQuery(
            decryptString(
                (46418 + ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).toChar(),
                4009 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                189 + ExpandableListView.getPackedPositionGroup(0L)
            ).intern(),
            arrayOf(from.toString(), to.toString())
        )?.use { cursor ->
            cursor.toReportIds(::reportIdMapper)
        } ?: emptyList()

        // At least two points are needed to measure any interval.
        if (reportItems.size < 2) {
            return StreamReport(0, to)
        }

        var distanceTraveled = 0f
        var minSpeed = 0f
        var averageSpeed = 0f

        var current = Point(reportItems[0].latitude, reportItems[0].longitude)
        var latestTime = reportItems[0].time
        var lastHomeTime = 0L
        var inHome = false

        val home = Point(lat, lng)
        // Only interior points are visited, because each step also reads the point after it.
        for (i in 1 until reportItems.lastIndex) {
            val next = Point(reportItems[i].latitude, reportItems[i].longitude)
            val fromTime = reportItems[i].time

            val following = Point(reportItems[i + 1].latitude, reportItems[i + 1].longitude)
            val toTime = reportItems[i + 1].time

            val distanceToHome = next.toLocation().distanceTo(home.toLocation())
            val distanceFromLastLocation = next.toLocation().distanceTo(current.toLocation())
            // Metres times 1000 over elapsed milliseconds gives metres per second.
            val currentSpeed = distanceFromLastLocation * 1000 / (fromTime - latestTime)
            val nextSpeed = next.toLocation().distanceTo(following.toLocation()) * 1000 /
                (toTime - fromTime)
            // A point counts as away when it is more than 40 m from home, or more than 80 m once
            // inside, so small jitter near the boundary does not flip the state.
            val threshold = if (inHome) 40 else 20
            if (distanceToHome > threshold * 2) {
                if (inHome) {
                    // On leaving, the estimated travel time is subtracted from the elapsed
                    // seconds; for example 60 s elapsed, 120 m, and speeds of 2 and 3 m/s with the
                    // 6 m/s floor gives 60 - 20 = 40 s.
                    distanceTraveled += ((fromTime - latestTime).toFloat() / 1000 -
                        distanceFromLastLocation / max(max(max(currentSpeed, nextSpeed), minSpeed), 6f))
                    lastHomeTime = fromTime
                    inHome = false
                }
            } else {
                if (!inHome) {
                    // On entering, the larger of the previous and current speed becomes the floor
                    // for later exit estimates.
                    minSpeed = max(averageSpeed, currentSpeed)
                } else {
                    // While inside, the whole elapsed interval is added in seconds.
                    distanceTraveled += ((fromTime - latestTime).toFloat() / 1000)
                }
                inHome = true
                lastHomeTime = fromTime
            }
            current = next
            latestTime = fromTime
            averageSpeed = currentSpeed
        }
        // The accumulated value is in seconds, truncated to a Long.
        return StreamReport(distanceTraveled.toLong(), lastHomeTime)
    }
    /**
     * Always returns null after logging, so it can stand in as the fallback result of
     * clearVersion.
     */
    private fun logError(): List<FenronorDateUtils>? {
        logger.error(
            decryptString(
                (28828 + TextUtils.indexOf("", '0', 0, 0)).toChar(),
                4199 + (Process.myTid() shr 22),
                48 + KeyEvent.getDeadChar(0, 0)
            ).intern()
        )
        return null
    }
}
