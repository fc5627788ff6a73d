/*
 * Builds a JSON-ready geofence description from a GeofencePlace that may be null, filling defaults
 * for missing data, and encodes it with toJs.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import com.fenronor.jedai.common.geofence.GeofencePlace
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@Keep
class LambdaGeofencePlace(

    val name: String,
    val location: LambdaLocation?,
    val radius: Double,
    val poiType: String?,
    val brandId: String?,
    val brandName: String?
) {


    @Keep
    companion object {
        /**
         * A null place gives name "unknown location", a null location, radius 50.0 and null POI
         * and brand fields. A place without geofencePoint keeps its name and POI and brand data
         * but gets a null location and radius 50.0.
         */
        fun createLambdaGeofence(place: com.fenronor.jedai.common.geofence.GeofencePlace?) = LambdaGeofencePlace(
            name = place?.name ?: "unknown location",
            location = place?.geofencePoint?.center?.run { LambdaLocation.create(latitude, longitude) },
            radius = place?.geofencePoint?.radius ?: 50.0,
            poiType = place?.poiType,
            brandId = place?.brandId,
            brandName = place?.brandName,

            )
    }

    /**
     * Serializes with the class's generated serializer, including the nested location.
     */
    fun toJs(): String = Json.encodeToString(serializer(), this)
}
