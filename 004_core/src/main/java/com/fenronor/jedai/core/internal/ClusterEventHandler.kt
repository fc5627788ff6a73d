/*
 * Turns each received event's visit into a Cluster record and hands the whole list to
 * locationFromId.getVersion in one call. An event is skipped when its place has no geofence point
 * or that point has no center. The start and end times come from the visit, and a local-time copy
 * of each adds the timezone offset that databaseHelper reports at handling time.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Point
import javax.inject.Inject

class ClusterEventHandler @Inject constructor(
    private val locationFromId: getLocationFromId,
    private val databaseHelper: getJedAIDatabaseHelper
) : getApiComponent {

    override fun onEventReceived(aggregations: resetAggregations) {
        // The mapNotNull keeps the output in the order of the events. It may be empty if every
        // place lacks a center.
        val clusters = aggregations.clearVersion.mapNotNull { event ->
            val visit = event.version

            val place = visit.version
            val geofencePoint = place.geofencePoint ?: return@mapNotNull null
            val center = geofencePoint.center ?: return@mapNotNull null
            val centerPoint = Point(center)
            // Start and end stay unshifted in the first and third arguments. Their shifted copies
            // follow each of them.
            val start = visit.`PlaceV1$Manifest`()
            val end = visit.clearVersion()
            val aggregation = aggregate(visit.setVersion(), visit.getSize1())
            // The offset is read separately for start and end, each time from the current timezone
            // rather than from the event's own time.
            val startLocalTime =
                start + databaseHelper.`PlaceV1$Manifest`.getCurrentTimezoneOffset()
            val endLocalTime =
                end + databaseHelper.`PlaceV1$Manifest`.getCurrentTimezoneOffset()

            Cluster(
                start,
                startLocalTime,
                end,
                endLocalTime,
                centerPoint.latitude,
                centerPoint.longitude,
                place.id,
                place.name,
                place.poiType,
                place.brandId,
                place.brandName,
                aggregations.getSize1,
                aggregations.getVersion,
                StringBuilder()
                    .append(aggregate.getVersion("").intern())
                    .append(aggregation.setVersion)
                    .append(aggregate.getVersion("").intern())
                    .append(aggregation.clearVersion)
                    .append('}')
                    .toString()
            )
        }
        // The list is forwarded even when empty, so the receiver always gets one call per received
        // batch.
        locationFromId.getVersion(clusters)
    }
}
