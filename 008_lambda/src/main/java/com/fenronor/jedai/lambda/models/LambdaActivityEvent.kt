/*
 * Turns an ActivityEvent into a serializable record holding a phase label and a LambdaActivity,
 * then encodes it as a JSON string through toJs. create first maps the event type to a phase. A
 * start event supplies the start time and start location. An end event supplies the end time and
 * end location, and the start time is fetched through ActivityDaoJema using the event's
 * activityId. The label and the activity are stored together, and toJs serializes the whole
 * object.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent
import com.fenronor.jedai.core.api.JedAIApiInternal
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@Keep
class LambdaActivityEvent(val state: String, val activity: LambdaActivity) {

    /**
     * label is the exact string written to state, so START serializes as "start" and END as "end".
     */
    enum class EventPhase(val label: String) {
        START("start"), END("end")
    }

    @Keep
    companion object {

        @Keep
        fun create(event: ActivityEvent, jedAIApiInternal: JedAIApiInternal): LambdaActivityEvent {
            // Built on every call, though only the end branch uses it.
            val jema = ActivityDaoJema(jedAIApiInternal)

            // Event type 16 marks an activity start, 32 an activity end
            val phase = when (event.type) {
                // Any type other than 16 or 32 throws IllegalStateException through error(), so
                // the if/else below only ever sees these two values.
                16L -> EventPhase.START
                32L -> EventPhase.END
                else -> error("Unknown event type ${event.type}")
            }

            val location = event.location

            val start: Long
            val end: Long
            val startLocation: LambdaLocation?
            val endLocation: LambdaLocation?

            if (event.type == 16L) {
                // A start event uses its own timestamp as start and leaves end at 0L;
                // startLocation is null when event.location is null.
                start = event.timestamp
                end = 0L
                startLocation = location?.run { LambdaLocation.create(latitude, longitude) }
                endLocation = null
            } else {
                // For an end event, start comes from the jema lookup by activityId and the event's
                // timestamp becomes end.
                start = jema.getActivityStartTime(event.activityId)
                end = event.timestamp
                startLocation = null
                endLocation = location?.run { LambdaLocation.create(latitude, longitude) }
            }


            // Only in-vehicle events carry a vehicle type and role; other activities report 0 for both.
            val lambdaActivity = if (event is ActivityInVehicleEvent) LambdaActivity(
                start,
                end,
                LambdaActivity.getJemaActivityType(event.activityType),
                startLocation,
                endLocation,
                event.vehicleType,
                event.role
            )
            else LambdaActivity(
                start,
                end,
                LambdaActivity.getJemaActivityType(event.activityType),
                startLocation,
                endLocation,
                0,
                0
            )
            // state is therefore always "start" or "end".
            return LambdaActivityEvent(state = phase.label, activity = lambdaActivity)
        }
    }

    /**
     * Encodes with the generated serializer, so the nested LambdaActivity and LambdaLocation are
     * written out as well.
     */
    fun toJs(): String = Json.encodeToString(serializer(), this)
}
