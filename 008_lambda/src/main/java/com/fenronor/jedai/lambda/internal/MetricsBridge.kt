/*
 * Serves metric lookups from generated JavaScript: a stat name is resolved to a Stats.Type through
 * StatTypeResolver, a time range is chosen, stats are fetched from the core API and reduced to a
 * plain number or string. Built-in types are fetched by type, while user-defined ones are fetched
 * by name. generate assembles the script text that declares the Metrics object, and getKey returns
 * the key this bridge goes by.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.metrics.Metrics

internal class MetricsBridge(private val jedaiApi: JedAIApiInternal) : LambdaAPIBuilder, Metrics {

    /**
     * An unknown name returns null. An empty or null range name uses the type's own default range;
     * anything else goes through parseTimeRange.
     */
    override fun get(name: String, index: String?, date: String?, timeRangeName: String?): Any? {
        val type = StatTypeResolver.findStatType(name)
        type?.let {
            val timeRange = when(timeRangeName.isNullOrEmpty()) {
                true ->  it.defaultTimeRange
                false -> parseTimeRange(timeRangeName)
            }
            //non migrated metrics
            if (it.microsegmentGroup != MicrosegmentGroup.USER_DEFINED) {
                if (index.isNullOrEmpty()) {
                    return toJsValue(it, jedaiApi.getStats(it, null, null, timeRange))
                }
                else {
                    if (date.isNullOrEmpty()) {
                        return jedaiApi.getAllStatsWithIndexes(it, timeRange)?.get(index)?.let { stats -> toJsValue(it, stats) }
                    }
                    else {
                        return toJsValue(it, jedaiApi.getStats(it, index, date, timeRange))
                    }
                }
            }
            // user metrics
            else {
                // User-defined stats are looked up by name with the date always dropped, so date
                // only matters for built-in types.
                if (index.isNullOrEmpty()) {
                    return toJsValue(it, jedaiApi.getStats(name, null, null, timeRange))
                }
                else {
                    return toJsValue(it, jedaiApi.getStats(name, index, null, timeRange))
                }
            }
        }
        return null
    }

    override fun getAll(name: String, index1: String?, index2: String?, timeRangeName: String): Any? {
        val type = StatTypeResolver.findStatType(name)

        type?.let {
            // The range is parsed and a fetch made with no index or date, but nothing from it
            // reaches the return.
            parseTimeRange(timeRangeName).let { timeRange ->
                jedaiApi.getStats(
                    it,
                    null,
                    null,
                    timeRange)?.let {

                    // 'all' methods are not supported yet, so the result is always null.
                }
            }
        }

        return null
    }

    /**
     * The declaration line comes first so every appended per-stat script follows an existing
     * Metrics object; built-in types are added before user-defined stats.
     */
    override fun generate(): String {
        var str = "var Metrics = {};"
        //non migrated metrics
        Stats.Type.values().forEach {
            str += "\n" + MetricsScripts.buildMetricsScript(it.value)
        }
        //user metrics
        jedaiApi.getUserDefinedStats().forEach {
            str += "\n" + MetricsScripts.buildMetricsScript(it.key)
        }
        return str
    }

    override fun getKey(): String {
        return "__metricsImpl"
    }

    /**
     * A missing stats object on a type that reports isNotEmpty yields a zero default chosen by the
     * type's dataType (0, 0.0 or ""). Otherwise the field matching the stats' own metricType is
     * returned, which is null when stats is null.
     */
    fun toJsValue(type: Stats.Type, stats: Stats?): Any? {
        return when(stats == null && type.isNotEmpty()) {
            true -> when(type.dataType) {
                DataType.INTEGER -> 0
                DataType.DECIMAL -> 0.0
                DataType.STRING -> ""
                null -> null
            }
            false -> when(stats?.metricType) {
                DataType.INTEGER -> stats?.integerValue
                DataType.DECIMAL -> stats?.decimalValue
                DataType.STRING -> stats?.stringValue
                null -> null
            }
        }
    }

    // "undefined" or a missing name falls back to the last 14 weeks
    fun parseTimeRange(timeRangeName: String?): TimeRange {
        val rangeName = if (timeRangeName == "undefined") null else timeRangeName
        // If fromString yields null, the same LAST_14_WEEKS default applies.
        return rangeName?.let { TimeRange.fromString(it) } ?: TimeRange.LAST_14_WEEKS
    }

}
