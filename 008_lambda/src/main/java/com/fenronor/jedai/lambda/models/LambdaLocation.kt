/*
 * Holds a coordinate pair that serializes itself to a JSON string, and create is a factory taking
 * the same arguments as the constructor.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
class LambdaLocation(
    val latitude: Double,
    val longitude: Double
)
{
    fun toJs(): String = Json.encodeToString(serializer(), this)

    @Keep
    companion object {
        @Keep
        fun create(latitude: Double, longitude: Double) = LambdaLocation(latitude, longitude)
    }
}
