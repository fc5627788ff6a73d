/*
 * Turns a Stats record into display text, choosing the unit by the stat's name. Distances are
 * shown in Km, average speed in Km/h, and durations are split into days, hours, minutes and
 * seconds. Every other stat falls back to value(), which formats by the metric's data type.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.Stats

val Stats.text: String
    get() = when (name) {
        // The decimal driving distance is divided by 1000.0, so 1500.0 gives "1.5 Km". A null
        // value gives "unavailable".
        Stats.Type.DRIVING_DISTANCE.value -> decimalValue?.let { "${it / 1000.0} Km" } ?: "unavailable"
        // These distances use integer division, so 1500 gives "1 Km" and the remainder is dropped.
        Stats.Type.COMMUTE_DISTANCE.value,
        Stats.Type.RIDE_DISTANCE.value,
        Stats.Type.RIDE_TYPICAL_DISTANCE.value -> integerValue?.let { "${it / 1000} Km" } ?: "unavailable"
        Stats.Type.DRIVING_AVG_SPEED.value -> "${value()} Km/h"
        Stats.Type.DRIVING_TIME.value,
        Stats.Type.BRAND_VISIT_DURATION.value,
        Stats.Type.BRAND_VISIT_TYPICAL_DURATION.value,
        Stats.Type.POI_VISIT_DURATION.value,
        Stats.Type.POI_VISIT_TYPICAL_DURATION.value,
        Stats.Type.PHYSICAL_ACTIVITY_DURATION.value,
        Stats.Type.PHYSICAL_EXERCISE_DURATION.value,
        Stats.Type.PHYSICAL_EXERCISE_TYPICAL_DURATION.value,
        Stats.Type.RIDE_DURATION.value,
        Stats.Type.APP_SESSION_DURATION.value,
        Stats.Type.APP_SESSION_TYPICAL_DURATION.value,
        Stats.Type.RIDE_TYPICAL_DURATION.value
        -> {
            // Zero parts are left out but their spaces stay, while seconds are always shown. For
            // example, 90061 gives "1d 1h 1m 1s", and 61 gives "  1m 1s".
            val formatPart = { n: Long, postfix: String -> if (n > 0) "$n$postfix" else "" }
            // A missing value is treated as zero seconds.
            val duration = integerValue ?: 0
            val seconds = duration % 60
            val mins = (duration / 60) % 60
            val hour = (duration / 3600) % 24
            val days = duration / (3600 * 24)

            val d = formatPart(days, "d")
            val h = formatPart(hour, "h")
            val m = formatPart(mins, "m")
            "$d $h $m ${seconds}s"
        }
        else -> value()
    }

fun Stats.value() = when (metricType) {
    DataType.INTEGER -> integerValue.toString()
    // Decimal metrics are shown with two fractional digits.
    DataType.DECIMAL -> "%.02f".format(decimalValue)
    DataType.STRING -> stringValue.toString()
}
