/*
 * Wraps a list of places, and toJs encodes it as a JSON object whose geofences key holds that
 * list.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@Keep
class LambdaGeofences(
    val geofences: List<LambdaGeofencePlace>
) {
    fun toJs(): String {
        val adapter = Json.encodeToString(LambdaGeofences.serializer(), this)
        return adapter
    }
}
