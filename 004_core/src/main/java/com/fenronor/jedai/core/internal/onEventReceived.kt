/*
 * Implements GeoHash by reading a record for the given kind and time through getCalendar.getSize1
 * on the helper's readable database, and hands locality records to the capabilities object for one
 * more step.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import javax.inject.Inject

class onEventReceived @Inject constructor(
    private val databaseHelper: JedAIDatabaseHelper,
    private val capabilities: requiredCapabilities
) : GeoHash {

    override fun getVersion(version: elapsedRealtime, time: Long): getWritableDatabaseSafe? {
        when (version) {
            // Only this type is passed through the capabilities before being returned
            elapsedRealtime.VERSION_LOCALITY -> {
                // A missing record returns null at once, so capabilities.getVersion is never
                // called with a null input.
                val stored = getCalendar.getSize1(databaseHelper.getReadableDatabaseSafe(), time, version) ?: return null
                return capabilities.getVersion(stored)
            }
            else -> return getCalendar.getSize1(databaseHelper.getReadableDatabaseSafe(), time, version)
        }
    }
}
