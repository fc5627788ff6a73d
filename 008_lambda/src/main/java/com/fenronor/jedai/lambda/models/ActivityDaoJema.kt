/*
 * Looks up one activity's start timestamp by row id in the Activity table through the helper's
 * readable database, returning -1 whenever no value is available.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import com.fenronor.jedai.core.api.JedAIApiInternal

@Keep
class ActivityDaoJema(private val jedAIApiInternal: JedAIApiInternal) {
    // Returns the StartTimestamp of the activity row, or -1 when it is not found
    fun getActivityStartTime(activityId: Long): Long {
        val jedAIDatabaseHelper = jedAIApiInternal.jedAIDatabaseHelper
        val database = jedAIDatabaseHelper.readableDatabaseSafe
        // Two paths give -1: a null database skips the query through the trailing elvis, and an
        // empty cursor yields -1 inside use, which closes the cursor either way.
        return database?.query(
                "Activity",
                arrayOf("StartTimestamp"),
                "_id=?",
                arrayOf(activityId.toString()),
                null,
                null,
                null
        ).use {
            if (it?.moveToFirst() == true) {
                it.getLong(0)
            } else {
                -1L
            }
        } ?: -1
    }
}
