/*
 * Holds one position fix. Timing, tag and sequence stay as fields, while coordinates, accuracy,
 * speed, bearing and wall-clock time go into an Android Location made for the provider. The public
 * constructor drops its reserved arguments and passes a vertical accuracy of 0, which is accepted
 * but never stored.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

class LocationFix private constructor(
  val elapsedRealtime: Long,
  time: Long,
  latitude: Double,
  longitude: Double,
  accuracy: Float,
  altitude: Double,
  speed: Float,
  bearing: Float,
  provider: String,
  /** Arbitrary tag associated with Location object*/
  val tag: String?,
  // internal sequence number of the fix,
  var sequence: Int,
  verticalAccuracy: Float
) {
  val location: Location = Location(provider)
  var speedAccuracy: Float = 0.0f

  // The reserved parameters are accepted but not stored.
  constructor(
    elapsedRealtime: Long,
    time: Long,
    reservedLong1: Long,
    reservedLong2: Long,
    latitude: Double,
    longitude: Double,
    accuracy: Float,
    altitude: Double,
    speed: Float,
    bearing: Float,
    provider: String,
    tag: String?,
    reservedString1: String?,
    reservedDouble: Double,
    sequence: Int,
    reservedString2: String?,
    reservedString3: String?,
    reservedString4: String?,
    reservedString5: String?,
    reservedString6: String?
  ) : this(
    elapsedRealtime, time, latitude, longitude, accuracy, altitude, speed,
    bearing, provider, tag, sequence, 0.0f
  )

  /**
   * Declared after location, so Kotlin has already built it here, and neither elapsed realtime nor
   * speedAccuracy is copied in.
   */
  init {
    location.latitude = latitude
    location.longitude = longitude
    location.altitude = altitude
    location.accuracy = accuracy
    location.speed = speed
    location.bearing = bearing
    location.time = time
  }
}
