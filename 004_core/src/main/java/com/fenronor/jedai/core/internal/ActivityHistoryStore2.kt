package com.fenronor.jedai.core.internal

import java.util.SortedMap

/**
 * Stores activity time ranges
 *
 */
interface ActivityHistoryStore2 {
   /**
    * Gets the activity history for a range of time
    *
    * @param start the start of range
    * @param end the end of range
    *
    * @return the ranges grouped by activity type
    */
   fun getHistory(start: Long, end: Long): SortedMap<Int, List<TimeRange2>>?

   /**
    * Saves activity ranges
    *
    * @param activityType the activity type
    * @param ranges the activity ranges
    */
   fun saveRanges(activityType: Int, ranges: List<TimeRange2>): Long
}
