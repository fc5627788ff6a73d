/*
 * Abstract base that holds a provider config of type T and declares two queries returning geofence
 * places, one for a pair of points and one for a single location.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.geofence.GeofencePlace
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig
import com.fenronor.jedai.common.poi.Point

abstract class HomeOfficeClusterCalculator<T : BasePlaceProviderConfig>(@JvmField var setVersion: T) :
    ClusteringAlgorithmImpl_Factory<T> {

    fun setVersion(): T = setVersion

    abstract fun setVersion(from: Point, to: Point): List<GeofencePlace>

    abstract fun getVersion(location: Location): List<GeofencePlace>
}
