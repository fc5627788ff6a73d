package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.activity.Activity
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

    override fun getSegments(start: Long, end: Long): SortedMap<Int, List<TimeRange2>>? {
        val db = (databaseHelper as DatabaseHelper).getReadableDatabaseSafe()

        val cursor = SyncRecordQuery.query(db, start, end)
        val records = cursor
            ?.let { CursorReader.readAll(it, SyncRecordRowMapper.mapper) }
            ?: return null

        val activities = ActivityDAO.getActivities(db, start, end)
            ?: return null

        val activeActivities = activities.filter { it.stopTimestamp.minus(it.startTimestamp) >= 5.minutes.inWholeMilliseconds }

        val segments = buildSegments(records, activeActivities).toMutableList()
        segments.addAll(mergeActivities(activeActivities))
        if (segments.size > 1) {
            segments.sortWith(SegmentComparator())
        }
        return segments.groupBy { it.start.get(6) }.toSortedMap()
    }

    override fun saveSegments(segmentType: Int, segments: List<TimeRange2>): Long {
        val totalDuration = segments.sumOf { it.duration }
        return if (meetsThreshold(totalDuration, segmentType)) totalDuration else 0L
    }

    private fun buildSegments(data: List<SyncRecord>, activities: List<Activity>): List<TimeRange2> {
        val ranges = mutableListOf<TimeRange2>()
        var pending = ArrayList<SyncRecord>()
        var buffer = ArrayList<SyncRecord>()

        data.forEach { record ->
            if (activities.any { it.startTimestamp < record.end && it.stopTimestamp > record.start }) return@forEach

            if (buffer.isNotEmpty()) {
                val segmentType = SegmentTypes.classify(buffer)
                val from = record.start.minus(buffer.last().end)
                if (meetsMinimum(from, segmentType)) {
                    recordRange(buffer, segmentType)?.let { ranges += it }
                    buffer = ArrayList()
                    pending = ArrayList()
                }
            }

            val density = record.count / ((record.end - record.start) / MS_PER_MINUTE)
            when {
                density >= MIN_ACTIVITY_DENSITY -> {
                    pending.add(record)
                    buffer.addAll(pending)
                    pending.clear()
                }

                buffer.isNotEmpty() -> pending.add(record)
            }
        }
        if (buffer.isNotEmpty()) {
            recordRange(buffer, SegmentTypes.classify(buffer))?.let { ranges += it }
        }
        return ranges
    }

    private fun mergeActivities(activities: List<Activity>): List<TimeRange2> {
        val ranges = mutableListOf<TimeRange2>()
        var buffer = ArrayList<Activity>()

        activities.forEach { activity ->
            if (buffer.isNotEmpty()) {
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
        return if (!meetsClear(duration, 8)) null
        else TimeRange2(
            version = 8,
            start = activities.first().startTimestampLocal,
            end = activities.last().stopTimestampLocal,
            count = 0
        )
    }

    private fun recordRange(samples: List<SyncRecord>, segmentType: Int): TimeRange2? {
        val completeDuration = samples.last().end.minus(samples.first().start)

        if (!meetsClear(completeDuration, segmentType)) return null

        val totalSamples = samples.sumOf { it.count }
        val density = (totalSamples / (completeDuration / MS_PER_MINUTE)).toLong()

        return if (totalSamples > MIN_VALID_SAMPLES && density > MIN_ACTIVITY_DENSITY) {
            return TimeRange2(
                version = segmentType,
                start = samples.first().startLocal,
                end = samples.last().endLocal,
                count = totalSamples
            )
        } else {
            null
        }
    }

    private fun meetsMinimum(duration: Long, type: Int): Boolean = when (type) {
        8 -> duration > 11.minutes.inWholeMilliseconds
        16 -> duration > 9.minutes.inWholeMilliseconds
        32 -> duration > 7.minutes.inWholeMilliseconds
        else -> false
    }

    private fun meetsClear(duration: Long, type: Int): Boolean = when (type) {
        8 -> duration > 7.minutes.inWholeMilliseconds
        16 -> duration > 20.minutes.inWholeMilliseconds
        32 -> duration > 7.minutes.inWholeMilliseconds
        else -> false
    }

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
    }
}
