package com.fenronor.jedai.core.activity.driving.transportation.model

/**
 * Stand-in for the missing input entry of the transportation model: one stored location of an
 * in-vehicle activity (its time and position), handed on in time order as an array.
 */
class Entry(
    @JvmField val time: Long,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double
) {
    override fun toString() = "$time $latitude $longitude"
}
