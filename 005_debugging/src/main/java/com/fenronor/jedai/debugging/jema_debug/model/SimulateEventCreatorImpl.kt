/*
 * Builds a synthetic JedAIEvent from a picked SimulateOptionsState.Event, choosing the event class
 * by ruleType. The location, the Poi and the geofence place are fixed sample values, and the time
 * is the current clock. Only the option's id, triggerId, optType, campaignId and ruleId vary the
 * result. SimulateOptionsCreatorImpl produces the Event values read here.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.geofence.GeofencePlace
import com.fenronor.jedai.common.geofence.GeofencePoint
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.Polygon
import com.fenronor.jedai.common.visit.VisitEvent

class SimulateEventCreatorImpl : SimulateEventCreator {

    override fun create(opt: SimulateOptionsState.Event): JedAIEvent {
        // Each ruleType without its own branch, including an empty one, falls back to a heartbeat
        // stamped with the current time.
        return when (opt.ruleType) {
            "visitEvent" -> generateVisitEvent(opt)
            "activityEvent" -> generateActivityEvent(opt)
            "geofenceEvent" -> generateGeofanceEvent(opt)
            else -> generatePulse()
        }
    }

    private fun generatePulse(): JedAIEvent {
        return HeartbeatEvent(System.currentTimeMillis())
    }

    private fun generateActivityEvent(opt: SimulateOptionsState.Event): JedAIEvent {
        // Only "enterId" gives 16L; "exitId", "updateId" and any other id all give 32L.
        val type = when (opt.id) {
            "enterId" -> 16L
            else -> 32L
        }

        // optType must hold digits, because toInt throws NumberFormatException otherwise. The
        // activity options fill it with "4", "16", "32" or "8", so a walking enter gives type 16L
        // and last argument 16.
        return ActivityEvent(
            1L,
            System.currentTimeMillis(),
            Point(4.5, 3.6),
            type,
            0,
            opt.optType.toInt()
        )
    }

    private fun generateVisitEvent(opt: SimulateOptionsState.Event): JedAIEvent {
        // A null triggerId falls back to "home" in two Poi fields, and optType (for example
        // "my_home") fills three more. An "enterId" option gives 1L as the final argument, and
        // every other id gives 2L.
        return VisitEvent(
            1L,
            System.currentTimeMillis(),
            Point(4.5, 3.6),
            Poi(
                "6738512",
                opt.triggerId ?: "home",
                opt.optType,
                opt.optType,
                opt.optType,
                opt.triggerId ?: "home",
                "",
                32.0752757334035,
                34.7747232054061,
                null,
                1,
                "",
                ""
            ),
            if (opt.id == "enterId") 1L else 2L
        )
    }

    private fun generateGeofanceEvent(opt: SimulateOptionsState.Event): JedAIEvent {
        // The id string joins campaignId, ruleId and ruleId again with "+", so campaign "c1" and
        // rule "r2" give "c1+r2+r2". Entering is true only for "enterId", and optType is not read
        // here.
        return GeofenceEvent(
            System.currentTimeMillis(),
            "${opt.campaignId}+${opt.ruleId}+${opt.ruleId}",
            Point(0.0, 0.0),
            GeofencePlace(
                "home",
                "My+home",
                GeofencePoint(Point(4.5, 3.6), 10.5),
                polygon().build(),
                "my_home",
                "",
                "home"
            ),
            0.0,
            opt.id == "enterId",
            200000L
        )
    }

    private fun polygon(): Polygon.Builder {
        // The three vertices step by 1.0 on both axes from the first point, and they feed the
        // geofence place's polygon.
        return Polygon.Builder().addVerticesArray(listOf(Point(4.5, 3.6), Point(5.5, 4.6), Point(6.5, 5.6)))
    }

}
