/*
 * Builds the update or exit record for a visit event and encodes it as JSON through toJs. create
 * turns the event type into a state label. For an update it takes the enter time from the event;
 * for an exit it reads the enter time from the Visit table. It then works out the exit time and
 * duration and copies the location and POI fields into a LambdaVisit.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep

import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
class LambdaVisitEvent(
    val state: String,
    val visit: LambdaVisit
) {

    enum class EventKind(val label: String) {
        ENTER("enter"), UPDATE("update"), EXIT("exit")
    }

    /**
     * Serializes the object and its nested visit with the default Json settings, so LambdaVisit
     * must also be serializable.
     */
    fun toJs() = Json.encodeToString(serializer(), this)

    @Keep
    companion object {

        @Keep
        fun create(
            event: VisitEvent,
            jedAIApiInternal: JedAIApiInternal,
            systemTime: SystemTime
        ): LambdaVisitEvent {
            // Event type 512 is an update, 2 is an exit
            val state = when (event.type) {
                512L -> EventKind.UPDATE.label
                2L -> EventKind.EXIT.label
                else -> throw IllegalStateException("Unknown event type ${event.type}")
            }
            // For an exit, the enter time comes from the Visit row with the event's visit id; if
            // the database is unavailable or no row matches, it becomes -1.
            val enterTimestamp = if (event.type == 512L) {
                event.timestamp
            } else {
                val visitId = event.visitId
                jedAIApiInternal.jedAIDatabaseHelper.readableDatabaseSafe?.query(
                    "Visit",
                    arrayOf("EnterTimestamp"),
                    "_id=?",
                    arrayOf(visitId.toString()),
                    null,
                    null,
                    null
                )?.use {
                    if (it.moveToFirst()) it.getLong(0) else -1L
                } ?: -1L
            }
            // An exit time of 0 marks a visit that is still in progress.
            val exitTimestamp = if (event.type == 512L) 0L else event.timestamp
            // A visit in progress is measured up to the current time; a closed visit with exit
            // 10000 and enter 4000 gives a duration of 6000.
            val duration = when (exitTimestamp) {
                0L -> systemTime.currentTimeMillis() - enterTimestamp
                else -> exitTimestamp - enterTimestamp
            }
            val location = event.location
            val poi = event.poi
            val poiName = poi?.name
            val poiType = poi?.type
            val brandId = poi?.brandId
            val brandName = poi?.brandName
            // A null event location leaves the visit without a location.
            val lambdaLocation = when (location) {
                null -> null
                else -> LambdaLocation.create(location.latitude, location.longitude)
            }
            val lambdaPoi = LambdaVisit(enterTimestamp, exitTimestamp, duration, lambdaLocation, poiName, poiType, brandId, brandName)
            return LambdaVisitEvent(state, lambdaPoi)
        }
    }
}
