package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing time window of a stats time range (TimeRangeWindows gives one for each
 * TimeRange): from and to, in milliseconds since the epoch.
 */
internal data class TimeWindow(val from: Long, val to: Long)
