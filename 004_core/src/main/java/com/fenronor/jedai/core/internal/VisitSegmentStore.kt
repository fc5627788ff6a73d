package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.activity.Activity

/**
 * Stand-in for the missing store of the segments (flights) that [VisitDetectorImpl] finds: they
 * are kept as activities of the Activity table (ActivityHistoryStore).
 */
interface VisitSegmentStore {
    /**
     * Stores each segment that is not stored yet.
     */
    fun insertMissing(segments: List<TripSegment>)

    /**
     * The stored activities that overlap the segments, or null when there is no database.
     */
    fun findActivities(segments: List<TripSegment>): Set<Activity>?

    fun delete(activities: Set<Activity>)

    /**
     * Deletes the stored segments that overlap the range.
     */
    fun deleteBetween(start: Long, stop: Long)
}
