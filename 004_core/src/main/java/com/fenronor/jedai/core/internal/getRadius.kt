package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing estimator of a visit's locations (implemented by [Geohash]): the fix
 * the user arrived at, the fix the user left from, and the fix the user stopped at, each
 * estimated from the location history between the two times given; null when there is none.
 */
interface getRadius {
    fun getVersion(time: Long, end: Long): setTitle?
    fun clearVersion(start: Long, end: Long): setTitle?
    fun getSize1(start: Long, end: Long): setTitle?
}
