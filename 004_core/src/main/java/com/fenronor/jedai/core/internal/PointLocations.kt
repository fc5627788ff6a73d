/*
 * Turns a Point into an Android Location with its latitude and longitude and with zero altitude
 * and accuracy. A null point logs a warning and gives null.
 */
@file:JvmName("PointLocations")

package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.core.logger.JedAILogger

fun toLocation(point: Point?): Location? {

    point?.let {
        val location = Location("")
        location.latitude = it.latitude
        location.longitude = it.longitude
        location.altitude = 0.0
        location.accuracy = 0f
        return location
    }

    JedAILogger.getLogger(Point::class.java).warning(PointMissingMessage)
    return null
}
