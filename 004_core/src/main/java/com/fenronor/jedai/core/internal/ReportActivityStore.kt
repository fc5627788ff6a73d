package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory

/**
 * Stand-in for the missing store of the scheduled reports that ScheduledReportsRegistry keeps:
 * the id of each report scheduled with the time it was last sent (or scheduled), in the SDK's
 * SharedPreferences, so that the schedule outlives the app's process.
 */
class ReportActivityStore(context: Context, preferencesFactory: ISharedPreferencesFactory) {

    private val preferences = preferencesFactory.getPreferences(context, PREFERENCES_NAME)

    fun scheduled(): Set<String> = preferences.all.keys.toSet()

    fun lastSent(id: String): Long? = if (preferences.contains(id)) preferences.getLong(id, 0L) else null

    fun setLastSent(id: String, time: Long) {
        preferences.edit().putLong(id, time).apply()
    }

    fun remove(id: String) {
        preferences.edit().remove(id).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    private companion object {
        private const val PREFERENCES_NAME = "jedai_scheduled_reports"
    }
}
