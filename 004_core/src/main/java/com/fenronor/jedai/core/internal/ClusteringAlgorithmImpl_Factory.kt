/*
 * Serves geofence places from a POI engine, using settings from the inherited config. clearVersion
 * passes the POI settings to the engine, and getVersion asks the engine to refresh. Both lookups
 * query poisNear with one Location and convert the result through the shared companion mapper, so
 * each place list follows the engine's list in order and size.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.geofence.GeofencePlace
import com.fenronor.jedai.common.geofence.GeofencePoint
import com.fenronor.jedai.common.geofence.placeprovider.poigeofence.PoiPlaceProviderConfig
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point

class ClusteringAlgorithmImpl_Factory(config: PoiPlaceProviderConfig, private val clusterEngine: PoiSource) :
    extractAllId<PoiPlaceProviderConfig>(config) {
    override fun clearVersion() {
        // Reads poiConfigs from whatever the inherited no-argument `PlaceV1$Manifest`() returns.
        clusterEngine.configure(`PlaceV1$Manifest`().poiConfigs)
    }

    override fun getVersion() {
        clusterEngine.refresh()
    }

    override fun `PlaceV1$Manifest`(location: Location): List<GeofencePlace> {
        return Companion.toGeofencePlaces(clusterEngine.poisNear(location))
    }

    // Looks up places around the midpoint of the two points.
    override fun getSize1(point: Point, point1: Point): List<GeofencePlace> {
        val location = Location("")
        // Each coordinate is a plain average: latitudes 10.0 and 20.0 give 15.0.
        location.latitude = (point.latitude + point1.latitude) / 2f
        location.longitude = (point.longitude + point1.longitude) / 2f
        return Companion.toGeofencePlaces(clusterEngine.poisNear(location))
    }
    companion object {
        /**
         * Makes one place per Poi in the same order. A null name becomes an empty string, and each
         * point gets 0.0 as its second value.
         */
        private fun toGeofencePlaces(s: List<Poi>): List<GeofencePlace> {
            return s.map { poi ->
                GeofencePlace(
                    poi.poiId,
                    poi.name ?: "",
                    GeofencePoint(Point(poi.latitude, poi.longitude), 0.0),
                    poi.polygon,
                    poi.type,
                    poi.brandId,
                    poi.brandName,
                )
            }
        }
    }
}
