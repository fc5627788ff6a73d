/*
 * Turns a common Activity and its optional start and stop Locations into a serializable record and
 * encodes it as JSON text. create copies the timestamps, vehicle type and role as they are, maps
 * the numeric type to a name, and keeps only each Location's latitude and longitude; toJs then
 * serializes that record.
 */
package com.fenronor.jedai.lambda.models

import android.location.Location
import androidx.annotation.Keep
import com.fenronor.jedai.common.activity.Activity
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@Keep
class LambdaActivity(
        val startDate: Long,
        val endDate: Long,
        val type: String,
        val startLocation: LambdaLocation?,
        val stopLocation: LambdaLocation?,
        val vehicleType: Int,
        val role: Int?
) {

    fun toJs(): String {
        // The generated serializer runs with the default Json configuration, which writes null
        // locations and a null role as JSON nulls.
        return Json.encodeToString(serializer(), this)
    }

    @Keep
    companion object {

        // Maps the activity type flags to the names used by the lambda layer
        fun getJemaActivityType(activityType: Int): String {
            // Only the six listed values are matched exactly, so 16 gives walking, while 24, which
            // is 8 plus 16, falls through to undefined.
            return when (activityType) {
                8 -> "cycling"
                16 -> "walking"
                4 -> "invehicle"
                32 -> "running"
                64 -> "sleeping"
                2 -> "stationary"
                else -> "undefined"
            }
        }

        @Keep
        fun create(activity: Activity, startLocation: Location?, stopLocation: Location?): LambdaActivity {

            // A missing Location stays null instead of being replaced by a placeholder coordinate.
            val jemaStartLocation = startLocation?.run { LambdaLocation.create(latitude, longitude) }
            val jemaDestinationLocation = stopLocation?.run { LambdaLocation.create(latitude, longitude) }

            return LambdaActivity(
                    startDate = activity.startTimestamp,
                    endDate = activity.stopTimestamp,
                    type = getJemaActivityType(activity.activityType),
                    startLocation = jemaStartLocation,
                    stopLocation = jemaDestinationLocation,
                    vehicleType = activity.vehicleType,
                    role = activity.role
            )
        }
    }
}
