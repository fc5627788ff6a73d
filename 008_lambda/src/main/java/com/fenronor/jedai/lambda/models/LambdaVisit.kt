/*
 * Converts a Visit into a flat serializable record and encodes it as JSON. The create factory
 * copies the timestamps, derives a duration, wraps the coordinates in a LambdaLocation and lifts
 * the POI fields, which are null whenever the visit has no poiModel.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import com.fenronor.jedai.common.visit.Visit
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
class LambdaVisit(
    val enterDate: Long,
    val exitDate: Long,
    val duration: Long?,
    val location: LambdaLocation?,
    val poiName: String?,
    val poiType: String?,
    val brandId: String?,
    val brandName: String?
)
{
    fun toJs(): String = Json.encodeToString(serializer(), this)

    @Keep
    companion object {
        @Keep
        fun create(visit: Visit) = LambdaVisit(
            enterDate = visit.enterDateTime,
            exitDate = visit.exitDateTime,
            // A visit without an exit time yet has zero duration
            duration = if (visit.exitDateTime == 0L) {
                0
            } else {
                // For example, enter 1000 and exit 4000 give a duration of 3000, in the
                // timestamps' own unit.
                visit.exitDateTime - visit.enterDateTime
            },
            location = LambdaLocation.create(visit.latitude, visit.longitude),
            poiName = visit.poiModel?.name,
            poiType = visit.poiModel?.type,
            brandId = visit.poiModel?.brandId,
            brandName = visit.poiModel?.brandName
        )
    }
}
