package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Point

/**
 * Stand-in for the missing helper the POI providers (NearestPoiFinder, PoiProviderBase) call to
 * turn the point of a visit event into a location.
 */
object setNextFocusDownId {

    @JvmStatic
    fun setVersion(point: Point): Location? = Location("").apply {
        latitude = point.latitude
        longitude = point.longitude
    }
}
