/*
 * Room type converters that store each MicrosegmentGroup and TimeRange by its enum name. A list of
 * ranges is stored as those names joined by tabs.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.TypeConverter

import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange

class MicrosegmentGroupOptionConverters {
    @TypeConverter
    fun toMicrosegmentGroup(value: String) = enumValueOf<MicrosegmentGroup>(value)

    @TypeConverter
    fun fromMicrosegmentGroup(value: MicrosegmentGroup) = value.name

    /**
     * enumValueOf throws IllegalArgumentException if a stored name matches no constant.
     */
    @TypeConverter
    fun toTimeRange(value: String) = enumValueOf<TimeRange>(value)

    @TypeConverter
    fun fromTimeRange(value: TimeRange) = value.name

    // An empty list is stored as an empty string
    @TypeConverter
    fun toTimeRanges(value: String): List<TimeRange> =
        if (value.isEmpty()) emptyList() else value.split("\t").map { toTimeRange(it) }

    /**
     * An empty list joins to an empty string, which toTimeRanges reads back as an empty list.
     */
    @TypeConverter
    fun fromTimeRanges(timeRanges: List<TimeRange>): String =
        timeRanges.joinToString(separator = "\t", transform = { fromTimeRange(it) })
}
