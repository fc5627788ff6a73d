package com.fenronor.jedai.core.internal

import android.location.LocationListener

/**
 * Stand-in for the missing type of the location requests the visit detection makes (VisitManager
 * asks for locations for getInterval when visits start, and ends that when they stop); the
 * implementation hands the listener the SDK's locations, live or played back.
 */
interface getStatusCode {

    /**
     * Hands the listener locations, at most one per interval; used when the fine location
     * permission is granted (updateActivityWithType.getDefaultInstance).
     */
    fun getSize1(listener: LocationListener, intervalMillis: Long)

    /**
     * Hands the listener locations, at most one per interval; used without the fine location
     * permission.
     */
    fun getVersion(listener: LocationListener, intervalMillis: Long)

    /**
     * Ends what getSize1 started for the listener.
     */
    fun setSize2(listener: LocationListener)

    /**
     * Ends what getVersion started for the listener.
     */
    fun getSize2(listener: LocationListener)
}
