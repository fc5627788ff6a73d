/*
 * Returns a TransitionBroadcastReceiver from a getCalendar lookup on the readable database, keyed
 * by time and timezoneOffset, and converts the result for one kind of offset.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import javax.inject.Inject

class GeofenceVisit @Inject constructor(
        private val databaseHelper: JedAIDatabaseHelper,
        private val converter: createCall
) : encodeHash {

    override fun setVersion(
        timezoneOffset: getCurrentTimezoneOffset,
        time: Long
    ): TransitionBroadcastReceiver? {
        // Only offsets whose switch-map entry is 1 send a non-null lookup result through
        // converter.getVersion; all other offsets get the raw result. Both branches need
        // databaseHelper to be a DatabaseHelper, or the cast throws ClassCastException.
        return if (onEventReceived.`$SwitchMap$com$fenronor$jedai$core$internal$getCurrentTimezoneOffset`[timezoneOffset.ordinal] == 1)
            getCalendar.`PlaceV1$Manifest`(
                (databaseHelper as DatabaseHelper).getReadableDatabaseSafe(),
                time,
                timezoneOffset
            )?.let { converter.getVersion(it) }
        else
            getCalendar.`PlaceV1$Manifest`((databaseHelper as DatabaseHelper).getReadableDatabaseSafe(), time, timezoneOffset)
    }
}
