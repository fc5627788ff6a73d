/*
 * Converts a GeofenceEvent into a serializable snapshot and encodes it as a JSON string. create
 * turns the numeric transition type into its enum label and copies the source and distance. It
 * also rebuilds the event's location and place as LambdaLocation and LambdaGeofencePlace values.
 * toJs then serializes the result with the default Json instance.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import com.fenronor.jedai.common.geofence.GeofenceEvent
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@Keep
class LambdaGeofencePlaceEvent(
    val state: String,
    val source: String,
    val distance: Double,
    val currentLocation: LambdaLocation?,
    val place: LambdaGeofencePlace,
) {

    fun toJs(): String {
        val adapter = Json.encodeToString(LambdaGeofencePlaceEvent.serializer(), this)
        return adapter
    }

    @Keep
    companion object {
        @Keep
        fun create(event: GeofenceEvent): LambdaGeofencePlaceEvent {
            // Event type codes: 4 = enter, 8 = exit
            val type = when (event.type) {
                // Any code other than 4 or 8 throws IllegalStateException through error, so create
                // fails instead of emitting an unknown state.
                4L -> TransitionType.ENTER
                8L -> TransitionType.EXIT
                else -> error("Unknown event type ${event.type}")
            }
            // A missing event location leaves currentLocation null; the place's location is the
            // geofence's center, null for a place without a circle.
            val location = event.location?.let {
                LambdaLocation.create(
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            }
            // When the place has no geofencePoint, radius falls back to 50.0 while location stays
            // null.
            val place = LambdaGeofencePlace(
                name = event.place.name,
                location = event.place.geofencePoint?.let {
                    LambdaLocation.create(latitude = it.center.latitude, longitude = it.center.longitude)
                },
                radius = event.place.geofencePoint?.radius ?: 50.0,
                poiType = event.place.poiType,
                brandId = event.place.brandId,
                brandName = event.place.brandName
            )
            // state holds the enum label, so type code 8 yields "exit".
            return LambdaGeofencePlaceEvent(type.label, event.source, event.distance, location, place)
        }
    }

    enum class TransitionType(val label: String) {
        ENTER("enter"),
        EXIT("exit");
    }
}
