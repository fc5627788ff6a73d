/*
 * Looks up a visit's enter timestamp in the Visit table, using the readable database from the
 * injected factory and a query bound to the visit id.
 */
package com.fenronor.jedai.lambda.models

import androidx.annotation.Keep
import com.fenronor.jedai.plugin.utils.JedAIDatabaseFactory

@Keep
class VisitDaoJema(
    @JvmField val jedAIDatabaseFactory: JedAIDatabaseFactory,
) {
    // Returns -1 when the database is unavailable or no visit has the given id.
    fun getVisitEnterTime(visitId: Long): Long {
        jedAIDatabaseFactory.readableDatabase?.let {
            val cursor =
                it.query(
                    "Visit",
                    arrayOf("EnterTimestamp"),
                    "_id=?",
                    arrayOf("$visitId"),
                    null,
                    null,
                    null,
                )
            // The cursor is closed by use even when the return inside exits the function early.
            cursor?.use {
                return if (cursor.moveToFirst()) {
                    // Index 0 is EnterTimestamp, the only projected column.
                    cursor.getLong(0)
                } else {
                    -1L
                }
            }
        }
        // Reached when readableDatabase or the cursor is null.
        return -1L
    }
}
