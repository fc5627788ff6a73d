/*
 * Gathers stats for a debugging screen by walking a fixed table of microsegment groups and, for
 * each group the caller selected, querying every stat type listed under it. fetchData drives the
 * walk and sends each type to either getIndexedStats or getStats, depending on hasIndex(). Both
 * paths narrow the ranges through getCorrectTimeRanges and then query the thread-safe API
 * singleton once per range. Every result is appended to one list, so the output follows the
 * table's order rather than the order of the options. A SQLiteFullException on one query is
 * logged, and that range is skipped while the rest continue.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.database.sqlite.SQLiteFullException
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.Stats.Type
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption
import javax.inject.Inject

class MicrosegmentsRepoImpl @Inject constructor() : MicrosegmentsRepo {

    private val logger = JedAILogger.getLogger(MicrosegmentsRepoImpl::class.java)

    /**
     * This table decides both which types belong to each group and the order of the output. A
     * group missing from it is never fetched, even if it appears in options.
     */
    private val predefinedOrder = listOf(
        MicrosegmentGroupTypes(
            MicrosegmentGroup.DRIVING_STATS,
            listOf(
                Stats.Type.DRIVING_DISTANCE,
                Stats.Type.DRIVING_EVENTS,
                Stats.Type.DRIVING_AVG_SPEED,
                Stats.Type.DRIVING_TIME,
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.FLIGHTS,
            listOf(
                Stats.Type.FLIGHTS_DOMESTIC,
                Stats.Type.FLIGHTS_INTERNATIONAL,
                Stats.Type.DAYS_ABROAD,
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.PHYSICAL_ACTIVITIES,
            listOf(
                Stats.Type.PHYSICAL_ACTIVITIES,
                Stats.Type.PHYSICAL_ACTIVITY_DURATION
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.PHYSICAL_EXERCISES,
            listOf(
                Stats.Type.PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT,
                Stats.Type.PHYSICAL_EXERCISE_DURATION,
                Stats.Type.PHYSICAL_EXERCISE_TYPICAL_DURATION,
                Stats.Type.PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.APP_SESSION,
            listOf(
                Stats.Type.APP_SESSIONS,
                Stats.Type.APP_SESSION_DURATION,
                Stats.Type.APP_SESSION_DAYS,
                Stats.Type.APP_SESSION_TYPICAL_DURATION,
                Stats.Type.APP_SESSION_DAYS_TYPICAL_FREQUENCY,
                Stats.Type.APP_SESSION_LAST_DATE,
                Stats.Type.APP_SESSION_TYPICAL_FREQUENCY
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.BRANDS,
            listOf(
                Stats.Type.BRAND_FIRST_VISIT_DATE,
                Stats.Type.BRAND_LAST_VISIT_DATE,
                Stats.Type.BRAND_VISIT_DURATION,
                Stats.Type.BRAND_VISIT_TYPICAL_FREQUENCY,
                Stats.Type.BRAND_VISIT_TYPICAL_DURATION,
                Stats.Type.BRAND_VISITS
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.POI_VISITS,
            listOf(
                Stats.Type.POI_VISITS,
                Stats.Type.POI_VISIT_DURATION,
                Stats.Type.POI_VISIT_TYPICAL_FREQUENCY,
                Stats.Type.POI_VISIT_TYPICAL_DURATION,
                Stats.Type.POI_FIRST_VISIT_DATE,
                Stats.Type.POI_LAST_VISIT_DATE
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.TYPICAL_STEPS_PER_DAY,
            listOf(Stats.Type.STEPS_AVG_PER_WEEKDAY)
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.SOCIALITE_1,
            listOf(Stats.Type.SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK)
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.COMMUTING,
            listOf(
                Stats.Type.USUALLY_LEAVE_HOME_TO_WORK,
                Stats.Type.USUALLY_ENTER_WORK,
                Stats.Type.USUALLY_LEAVE_WORK,
                Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK,
                Stats.Type.HOME_TO_WORK_COMMUTE_TIME,
                Stats.Type.WORK_TO_HOME_COMMUTE_TIME,
                Stats.Type.COMMUTE_DISTANCE
            )
        ),
        MicrosegmentGroupTypes(
            MicrosegmentGroup.RIDES,
            listOf(
                Stats.Type.RIDE_DURATION,
                Stats.Type.RIDE_EVENTS,
                Stats.Type.RIDE_DISTANCE,
                Stats.Type.RIDE_TYPICAL_DURATION,
                Stats.Type.RIDE_TYPICAL_FREQUENCY,
                Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY,
                Stats.Type.RIDE_TYPICAL_DISTANCE
            )
        )

    )

    /**
     * Only the first option matching a group is used, so duplicate options for one group are
     * ignored. For example, options [RIDES, DRIVING_STATS] yield the driving types first, then the
     * ride types. Empty options give an empty list.
     */
    override suspend fun fetchData(
        options: List<MicrosegmentGroupOption>,
        upToDate: Long
    ): List<Stats> {
        val result = mutableListOf<Stats>()

        predefinedOrder.forEach { groupTypes ->
            options.firstOrNull { it.microsegmentGroup == groupTypes.group }?.let { groupOption ->
                groupTypes.types.forEach { type ->
                    result.addAll(
                        when {
                            // Indexed types can return several Stats for one range, while the
                            // plain path adds at most one per range.
                            type.hasIndex() -> {
                                getIndexedStats(
                                    type,
                                    groupOption.timeRanges,
                                    upToDate
                                )
                            }
                            else -> getStats(type, groupOption.timeRanges, upToDate)
                        }
                    )
                }
            }
        }
        return result
    }

    private fun getIndexedStats(
        type: Type,
        timeRanges: List<TimeRange>,
        upToDate: Long,
    ): ArrayList<Stats> {
        val stats = ArrayList<Stats>()
        val correctTimeRanges = getCorrectTimeRanges(type, timeRanges)
        correctTimeRanges.forEach {
            addIndexedStats(
                stats,
                type,
                it,
                upToDate
            )
        }
        return stats
    }

    /**
     * Results are added to the caller's list in place rather than returned.
     */
    private fun addIndexedStats(
        stats: ArrayList<Stats>,
        type: Type,
        timeRange: TimeRange,
        upToDate: Long,
    ) {
        // Only SQLiteFullException is caught here, so any other exception from the API escapes
        // through fetchData and drops all results gathered so far.
        try {
            val liveData =
                JedAIApiWrapperThreadSafe.getInstance()
                    .getAllStatsWithIndexes(type, timeRange, upToDate)
            // A null map or a null entry adds nothing, and the map's keys are discarded, keeping
            // only the Stats values.
            liveData?.values?.forEach {
                    it?.let { stats.add(it) }
            }


        } catch (e: SQLiteFullException) {
            logger.error { "Strange SQL exception $e" }
        }

    }


    private fun getStats(
        type: Type,
        timeRanges: List<TimeRange>,
        upToDate: Long,
    ): ArrayList<Stats> {
        val stats = ArrayList<Stats>()
        val correctTimeRanges = getCorrectTimeRanges(type, timeRanges)
        correctTimeRanges.forEach {
            // The index arguments are always null on this path, so the query carries no index.
            addStats(stats, type, it, upToDate, null, null)
        }
        return stats
    }

    private fun addStats(
        stats: ArrayList<Stats>,
        type: Type,
        timeRange: TimeRange,
        upToDate: Long,
        index1: String? = null,
        index2: String? = null,
    ) {
        try {
            val liveData = JedAIApiWrapperThreadSafe.getInstance()
                .getStats(type, index1, index2, timeRange, upToDate)
            // A null result adds nothing, so a range with no data leaves no entry rather than an
            // empty placeholder.
            liveData?.let {
                    stats.add(it)
            }
        } catch (e: SQLiteFullException) {
            logger.error { "Strange SQL exception $e" }
        }
    }

    // Single-range types, or no chosen ranges, fall back to the type's default range
    private fun getCorrectTimeRanges(type: Type, timeRanges: List<TimeRange>): List<TimeRange> {
        // For example, a multi-range type with chosen ranges [A, B] is queried twice, for A then
        // for B. A single-range type is queried once with its default, whatever was chosen.
        return when {
            (type.hasSingleTimeRange() || timeRanges.isEmpty()) -> listOf(type.defaultTimeRange)
            else -> timeRanges
        }
    }


    /**
     * Pairs a group with its types in the order they are fetched.
     */
    private data class MicrosegmentGroupTypes(
        val group: MicrosegmentGroup,
        val types: List<Stats.Type>
    )
}
