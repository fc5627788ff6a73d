/*
 * Turns stored sync records and physical activities into typed time ranges, grouped by field 6 of
 * each range's calendar. Physical activity periods become type 8 ranges by merging activities
 * separated by short gaps. Records that do not overlap any such activity are chained by sample
 * density into ranges typed by ListStats.bucket. Both kinds of range are sorted together before
 * grouping, and three per-type duration tables decide when a gap splits a group, when a group is
 * long enough to keep, and when a total counts.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.core.activity.ActivityDAO
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import java.util.SortedMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes

@Singleton
internal class ActivitySegmenter @Inject constructor(
    private val databaseHelper: JedAIDatabaseHelper
) : ActivityHistoryStore2 {

    /**
     * Returns null if either the record cursor or the activity query yields null; otherwise the
     * map keys ascend and each list keeps comparator order, because groupBy preserves encounter
     * order.
     */
    override fun getHistory(start: Long, end: Long): SortedMap<Int, List<TimeRange2>>? {
        val db = (databaseHelper as DatabaseHelper).getReadableDatabaseSafe()

        val cursor = SyncRecordDao.query(db, start, end)
        val records = cursor
            ?.use { with(CursorUtils) { it.mapRows(SegmentCursorMapper) } }
            ?: return null

        val activities = ActivityDAO.getActivities(db, start, end)
            ?: return null

        // Active: the physical activities (cycling, walking, running) of the activity history.
        val activeActivities = activities.filter { it.activityType in PHYSICAL_ACTIVITIES && it.stopTimestamp.minus(it.startTimestamp) >= 5.minutes.inWholeMilliseconds }

        // Record ranges come first, then activity ranges; the sort interleaves them.
        val segments = buildSegments(records, activeActivities).toMutableList()
        segments.addAll(mergeActivities(activeActivities))
        if (segments.size > 1) {
            segments.sortWith(TimeRange2Comparator())
        }
        return segments.groupBy { it.calendar.get(6) }.toSortedMap()
    }

    /**
     * Returns the summed duration only if it passes the type's threshold, e.g. type 32 with 12
     * minutes returns 12 minutes, type 16 with 24 minutes returns 0; unknown types always return
     * 0.
     */
    override fun saveRanges(segmentType: Int, segments: List<TimeRange2>): Long {
        val totalDuration = segments.sumOf { it.duration }
        return if (meetsThreshold(totalDuration, segmentType)) totalDuration else 0L
    }

    private fun buildSegments(data: List<SyncRecord>, activities: List<Activity>): List<TimeRange2> {
        val ranges = mutableListOf<TimeRange2>()
        var pending = ArrayList<SyncRecord>()
        var buffer = ArrayList<SyncRecord>()

        // Any record overlapping an accepted activity is skipped, so that time appears only in the
        // activity range.
        data.forEach { record ->
            if (activities.any { it.startTimestamp < record.size1Value && it.stopTimestamp > record.versionValue }) return@forEach

            if (buffer.isNotEmpty()) {
                val segmentType = ListStats.bucket(buffer)
                // Gap from the last buffered record's end to this record's start; exceeding the
                // type's minimum closes the buffer, while unknown types never close it.
                val from = record.versionValue.minus(buffer.last().size1Value)
                if (meetsMinimum(from, segmentType)) {
                    recordRange(buffer, segmentType)?.let { ranges += it }
                    buffer = ArrayList()
                    pending = ArrayList()
                }
            }

            // Samples per minute, e.g. 150 counts over 2 minutes is 75, which counts as dense.
            val density = record.countValue() / ((record.size1Value - record.versionValue) / MS_PER_MINUTE)
            when {
                // A dense record pulls in the sparse records queued since the last dense one, so
                // short dips inside a run are kept; sparse records before any dense one are
                // dropped.
                density >= MIN_ACTIVITY_DENSITY -> {
                    pending.add(record)
                    buffer.addAll(pending)
                    pending.clear()
                }

                buffer.isNotEmpty() -> pending.add(record)
            }
        }
        // Sparse records still queued in pending at the end are not included in the final range.
        if (buffer.isNotEmpty()) {
            recordRange(buffer, ListStats.bucket(buffer))?.let { ranges += it }
        }
        return ranges
    }

    private fun mergeActivities(activities: List<Activity>): List<TimeRange2> {
        val ranges = mutableListOf<TimeRange2>()
        var buffer = ArrayList<Activity>()

        activities.forEach { activity ->
            if (buffer.isNotEmpty()) {
                // Gaps are measured against the previous activity in list order, so the input is
                // expected in time order; gaps over 11 minutes start a new group.
                val gap = activity.startTimestamp.minus(buffer.last().stopTimestamp)
                if (meetsMinimum(gap, 8)) {
                    activityRange(buffer)?.let { ranges += it }
                    buffer = ArrayList()
                }
            }
            buffer.add(activity)
        }

        if (buffer.isNotEmpty()) {
            activityRange(buffer)?.let { ranges += it }
        }
        return ranges
    }

    private fun activityRange(activities: List<Activity>): TimeRange2? {
        val duration = activities.last().stopTimestamp.minus(activities.first().startTimestamp)
        // Groups spanning 7 minutes or less are discarded; kept ranges use local timestamps and
        // flags 0.
        return if (!meetsClear(duration, 8)) null
        else TimeRange2(
            index = 8,
            startMillis = activities.first().startTimestampLocal,
            endMillis = activities.last().stopTimestampLocal,
            flags = 0
        )
    }

    private fun recordRange(samples: List<SyncRecord>, segmentType: Int): TimeRange2? {
        val completeDuration = samples.last().size1Value.minus(samples.first().versionValue)

        if (!meetsClear(completeDuration, segmentType)) return null

        val totalSamples = samples.sumOf { it.countValue() }
        // Truncated per-minute density, e.g. 1600 samples over 20 minutes gives 80, which passes
        // together with the 1400-sample minimum.
        val density = (totalSamples / (completeDuration / MS_PER_MINUTE)).toLong()

        return if (totalSamples > MIN_VALID_SAMPLES && density > MIN_ACTIVITY_DENSITY) {
            return TimeRange2(
                index = segmentType,
                startMillis = samples.first().baseVersionValue(),
                endMillis = samples.last().size2Value(),
                flags = totalSamples
            )
        } else {
            null
        }
    }

    /**
     * Gap that splits a group, per type.
     */
    private fun meetsMinimum(duration: Long, type: Int): Boolean = when (type) {
        8 -> duration > 11.minutes.inWholeMilliseconds
        16 -> duration > 9.minutes.inWholeMilliseconds
        32 -> duration > 7.minutes.inWholeMilliseconds
        else -> false
    }

    /**
     * Minimum span for a group to become a range, per type.
     */
    private fun meetsClear(duration: Long, type: Int): Boolean = when (type) {
        8 -> duration > 7.minutes.inWholeMilliseconds
        16 -> duration > 20.minutes.inWholeMilliseconds
        32 -> duration > 7.minutes.inWholeMilliseconds
        else -> false
    }

    /**
     * Minimum total duration for saveRanges to report it.
     */
    private fun meetsThreshold(duration: Long, type: Int): Boolean = when (type) {
        8 -> duration > 20.minutes.inWholeMilliseconds
        16 -> duration > 25.minutes.inWholeMilliseconds
        32 -> duration > 10.minutes.inWholeMilliseconds
        else -> false
    }

    companion object {
        private const val MIN_VALID_SAMPLES = 1400
        private const val MS_PER_MINUTE = 60000.0
        private const val MIN_ACTIVITY_DENSITY = 70
        private val PHYSICAL_ACTIVITIES = setOf(ActivityEvent.CYCLING, ActivityEvent.WALKING, ActivityEvent.RUNNING)
    }
}
