/*
 * Keeps a database table of activity history in step with lists of trip segments through the
 * VisitSegmentStore operations. Each method gets the database from the injected helper, cast to
 * DatabaseHelper, and logs and returns early (with null in findActivities) when it is unavailable.
 * insertMissing adds a segment only when no row matches it exactly, findActivities restores every
 * row whose time range overlaps a segment, and delete and deleteBetween remove rows by id through
 * ActivityDAO. Every query cursor is closed on both the normal and the failing path.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent
import com.fenronor.jedai.common.contracts.ActivityHistoryContract
import com.fenronor.jedai.core.activity.ActivityDAO
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance; it keeps no mutable state beyond the helper, so the order of calls does not
 * matter.
 */
@Singleton
class ActivityHistoryStore @Inject constructor(
    private val databaseHelper: JedAIDatabaseHelper,
) : VisitSegmentStore {

    override fun insertMissing(segments: List<TripSegment>) {
        // The cast requires the injected helper to be a DatabaseHelper; any other implementation
        // throws ClassCastException here.
        val db = (this.databaseHelper as DatabaseHelper).readableDatabaseSafe
        if (db == null) {
            Companion.logger.error(decode(""))
            return
        }
        val selection = SAME_SEGMENT
        for (ts in segments) {
            // The six arguments bind, in order, to SAME_SEGMENT's placeholders: activity type,
            // vehicle type, start, stop, start location and stop location.
            val cursor = db.query(
                ActivityHistoryContract.TABLE_NAME,
                ActivityHistoryContract.PROJECTION_ALL,
                selection,
                arrayOf(ts.activityType.toString(), ts.vehicleType.toString(), ts.startTimestamp.toString(), ts.stopTimestamp.toString(), ts.startLocationId.toString(), ts.stopLocationId.toString()),
                null,
                null,
                null,
                null
            )
            // Works like Kotlin's use: on failure the cursor is closed, a close error is attached
            // as suppressed, and the first error is rethrown.
            try {
                // A null cursor, an empty result or a failed move all count as no match, so
                // repeating the call with the same segments inserts nothing new.
                if (cursor == null || cursor.count <= 0 || !cursor.moveToFirst()) {
                    ActivityDAO.insert(db, ts)
                }
            } catch (error: Throwable) {
                try {
                    cursor?.close()
                } catch (closeError: Throwable) {
                    error.addSuppressed(closeError)
                }
                throw error
            }
            cursor?.close()
        }
    }

    override fun findActivities(segments: List<TripSegment>): Set<Activity>? {
        val db = (this.databaseHelper as DatabaseHelper).readableDatabaseSafe
        if (db == null) {
            Companion.logger.error(decode(""))
            return null
        }
        val selection = OVERLAPPING
        // Rows from all segments go into one set, so no matches yields an empty set rather than
        // null.
        val activities = HashSet<Activity>()
        for (ts in segments) {
            // OVERLAPPING has no type filter here, so overlapping rows of any activity type are
            // returned.
            val cursor = db.query(ActivityHistoryContract.TABLE_NAME, ActivityHistoryContract.PROJECTION_ALL, selection, arrayOf(ts.startTimestamp.toString(), ts.stopTimestamp.toString(), ts.startTimestamp.toString(), ts.stopTimestamp.toString(), ts.startTimestamp.toString(), ts.stopTimestamp.toString()), null, null, null)
            if (cursor != null) {
                try {
                    if (cursor.count > 0 && cursor.moveToFirst()) {
                        do {
                            // A fresh StoredActivity is needed per row because the restored object
                            // itself is kept in the set.
                            val storedActivity = StoredActivity()
                            storedActivity.restore(cursor)
                            activities.add(storedActivity)
                        } while (cursor.moveToNext())
                    }
                } catch (error: Throwable) {
                    try {
                        cursor.close()
                    } catch (closeError: Throwable) {
                        error.addSuppressed(closeError)
                    }
                    throw error
                }
            }
            cursor?.close()
        }
        return activities
    }

    override fun delete(activities: Set<Activity>) {
        val db = (this.databaseHelper as DatabaseHelper).readableDatabaseSafe
        if (db == null) {
            Companion.logger.error(decode(""))
            return
        }
        // Filled in set iteration order; an empty set passes an empty array to deleteByIds.
        val ids = LongArray(activities.size)
        var i = 0
        for (activity in activities) {
            ids[i] = activity.id
            i++
        }
        ActivityDAO.deleteByIds(db, ids)
    }

    override fun deleteBetween(start: Long, stop: Long) {
        val db = (this.databaseHelper as DatabaseHelper).readableDatabaseSafe
        if (db == null) {
            Companion.logger.error(decode(""))
            return
        }
        val cursor = db.query(
            ActivityHistoryContract.TABLE_NAME,
            arrayOf(ActivityHistoryContract._ID),
            "$SEGMENT_TYPE AND ($OVERLAPPING)",
            arrayOf(ActivityEvent.IN_VEHICLE.toString(), ActivityInVehicleEvent.VEHICLE_AIRPLANE.toString(), start.toString(), stop.toString(), start.toString(), stop.toString(), start.toString(), stop.toString()),
            null,
            null,
            null
        )
        if (cursor == null) {
            Companion.logger.error(decode(""))
            return
        }
        val ids: LongArray?
        try {
            if (cursor.count <= 0) {
                Companion.logger.error(decode(""))
                ids = null
            } else {
                ids = LongArray(cursor.count)
                var i = 0
                // The cursor starts before the first row, so moveToNext reads from row 0 and fills
                // exactly count ids.
                while (cursor.moveToNext()) {
                    ids[i] = cursor.getLong(0)
                    i++
                }
            }
        } catch (error: Throwable) {
            try {
                cursor.close()
            } catch (closeError: Throwable) {
                error.addSuppressed(closeError)
            }
            throw error
        }
        cursor.close()
        // No matching rows leaves ids null, and nothing is deleted.
        if (ids == null) {
            return
        }
        ActivityDAO.deleteByIds(db, ids)
    }

    companion object {
        // The table, its columns and the selections are hidden in this build: the Activity table
        // of the contract, where a segment is a flight (an in-vehicle activity by airplane).
        private const val SEGMENT_TYPE = ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE + " = ? AND " +
                ActivityHistoryContract.COLUMN_NAME_VEHICLE_TYPE + " = ?"
        /**
         * Matches a row equal to a segment in both types, both timestamps and both location ids.
         */
        private const val SAME_SEGMENT = SEGMENT_TYPE + " AND " +
                ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP + " = ? AND " +
                ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " = ? AND " +
                ActivityHistoryContract.COLUMN_NAME_START_LOCATION_ID + " = ? AND " +
                ActivityHistoryContract.COLUMN_NAME_STOP_LOCATION_ID + " = ?"
        /**
         * A row overlaps when its start lies in [start, stop), its stop lies in (start, stop], or
         * it spans the range. Example with 100 to 200: rows 150–250, 50–150 and 50–250 match, but
         * 200–300 does not.
         */
        private const val OVERLAPPING = "(" + ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP + " >= ? AND " +
                ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP + " < ?) OR (" +
                ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " > ? AND " +
                ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " <= ?) OR (" +
                ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP + " <= ? AND " +
                ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " >= ?)"

        // Decodes an encoded string constant: chars are transformed pairwise with the keys,
        // and the first decoded char holds the length of the result.
        private fun decode(encoded: String): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (encoded.isEmpty()) return encoded
            val original = encoded.toCharArray()
            val decoded = CharArray(original.size)
            var i = 0
            val pair = CharArray(2)
            // Reads two chars at a time, so the input needs an even length; a six-char input takes
            // three rounds.
            while (i < original.size) {
                pair[0] = original[i]
                pair[1] = original[i + 1]
                CharPairCipher.decrypt(pair, Companion.keyA, Companion.keyB, Companion.keyC, Companion.keyD)
                decoded[i] = pair[0]
                decoded[i + 1] = pair[1]
                i += 2
            }
            // The text starts at index 1 with decoded[0] chars, and intern returns the canonical
            // String instance for it.
            return String(decoded, 1, decoded[0].toInt()).intern()
        }

        /**
         * All four keys go to CharPairCipher.decrypt together for every pair.
         */
        private val keyA = '\u1C2E'
        private val keyB = '\uB624'
        private val keyC = '\u1F27'
        private val keyD = '\u29F0'
        /**
         * A single logger serves every early-return error path in the class.
         */
        private val logger = JedAILogger.getLogger(ActivityHistoryStore::class.java)
    }
}
