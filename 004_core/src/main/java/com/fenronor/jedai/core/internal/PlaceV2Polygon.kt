package com.fenronor.jedai.core.internal

interface PlaceV2Polygon {

    /**
     * Returns the stored interval for the given timestamp, or null if there is none.
     */
    fun clearVersion(timestampInMillis: Long): Interval?

    /**
     * Stores a new interval.
     */
    fun clearVersion(lastExistingInterval: Interval): Long

    /**
     * Updates an existing interval.
     */
    fun getVersion(sentInterval: Interval)

}
