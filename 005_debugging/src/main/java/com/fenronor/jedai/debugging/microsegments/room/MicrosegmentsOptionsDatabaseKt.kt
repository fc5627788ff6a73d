/*
 * Lists the default time ranges for each microsegment group, which the database callbacks write
 * when the file is created and whenever a group has no stored row.
 */
@file:JvmName("MicrosegmentsOptionsDatabaseKt")

package com.fenronor.jedai.debugging.microsegments.room

import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange

/**
 * Eleven groups, each with its own choice of ranges. Adding a group here gets it inserted for
 * existing installs on the next open, with no migration, because the open callback fills in every
 * missing group. Editing the ranges of a group that is already stored changes nothing for that
 * install, since stored groups are skipped. Only wiping the tables, as the step to version 4 does,
 * lets changed defaults reach existing data.
 */
val defaultTimeRanges = listOf(
    MicrosegmentGroupOption(
        MicrosegmentGroup.DRIVING_STATS,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.FLIGHTS,
        mutableListOf(
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.PHYSICAL_ACTIVITIES,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.PHYSICAL_EXERCISES,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.APP_SESSION,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.TYPICAL_STEPS_PER_DAY,
        mutableListOf(
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.SOCIALITE_1,
        mutableListOf(
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.COMMUTING,
        mutableListOf(
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.BRANDS,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.POI_VISITS,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.RIDES,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    )
)
