package com.fenronor.jedai.core.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.common.contracts.ChangedActivityHistoryContract;
import com.fenronor.jedai.core.internal.StoredActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the missing access to the Activity table (ActivityHistoryContract) of the SDK.
 */
public final class ActivityDAO {

    private ActivityDAO() {
    }

    /**
     * The activity that stopped last before the time given, or null when there is none (or no
     * database).
     */
    @Nullable
    public static Activity getLastStoppedBefore(@Nullable SQLiteDatabase database, long time) {
        return queryOne(database, ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " > 0 AND "
                        + ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " < ?",
                new String[]{String.valueOf(time)}, ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " DESC");
    }

    /**
     * Stores the activity as a new row and returns its id (-1 on failure).
     */
    public static long insert(SQLiteDatabase database, Activity activity) {
        ContentValues values = toValues(activity);
        values.put(ActivityHistoryContract.COLUMN_NAME_CHANGED, activity.getChanged());
        return database.insert(ActivityHistoryContract.TABLE_NAME, null, values);
    }

    /**
     * Sets the stop time of the activity with the id.
     */
    public static void stop(SQLiteDatabase database, long id, long stopTimestamp, long stopTimestampLocal,
                            long stopLocationId) {
        ContentValues values = new ContentValues();
        values.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP, stopTimestamp);
        values.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP_LOCAL, stopTimestampLocal);
        values.put(ActivityHistoryContract.COLUMN_NAME_STOP_LOCATION_ID, stopLocationId);
        database.update(ActivityHistoryContract.TABLE_NAME, values, ActivityHistoryContract._ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * The activity that has not stopped yet (stop time 0), or null.
     */
    @Nullable
    public static Activity getCurrent(@Nullable SQLiteDatabase database) {
        return queryOne(database, ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " = ?", new String[]{"0"},
                ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP + " DESC");
    }

    /**
     * The activity that stopped last, or null.
     */
    @Nullable
    public static Activity getLast(@Nullable SQLiteDatabase database) {
        return queryOne(database, ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " > ?", new String[]{"0"},
                ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " DESC");
    }

    /**
     * The activity with the id, or null.
     */
    @Nullable
    public static Activity getById(@Nullable SQLiteDatabase database, long id) {
        return queryOne(database, ActivityHistoryContract._ID + " = ?", new String[]{String.valueOf(id)}, null);
    }

    /**
     * Corrects the type of the activity with the id (vehicle type and role for in-vehicle activities),
     * marks it as changed and keeps the correction in the ChangedActivities table. Returns whether a
     * row was changed.
     */
    public static boolean updateType(SQLiteDatabase database, long id, int activityType, int vehicleType, int role) {
        ContentValues values = new ContentValues();
        values.put(ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE, activityType);
        values.put(ActivityHistoryContract.COLUMN_NAME_VEHICLE_TYPE, vehicleType);
        values.put(ActivityHistoryContract.COLUMN_NAME_ROLE, role);
        values.put(ActivityHistoryContract.COLUMN_NAME_CHANGED, Activity.CHANGED);
        if (database.update(ActivityHistoryContract.TABLE_NAME, values, ActivityHistoryContract._ID + " = ?",
                new String[]{String.valueOf(id)}) <= 0) {
            return false;
        }
        Activity changed = getById(database, id);
        if (changed != null) {
            ContentValues copy = toValues(changed);
            copy.put(ChangedActivityHistoryContract._ID, changed.getId());
            database.insertWithOnConflict(ChangedActivityHistoryContract.TABLE_NAME, null, copy,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
        return true;
    }

    /**
     * The activities that started in the range (its end excluded), oldest first, or null when there
     * is no database.
     */
    @Nullable
    public static List<Activity> getActivities(@Nullable SQLiteDatabase database, long start, long end) {
        if (database == null) {
            return null;
        }
        List<Activity> activities = new ArrayList<>();
        Cursor cursor = database.query(ActivityHistoryContract.TABLE_NAME, ActivityHistoryContract.PROJECTION_ALL,
                ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP + " >= ? AND "
                        + ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP + " < ?",
                new String[]{String.valueOf(start), String.valueOf(end)}, null, null,
                ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP);
        try {
            while (cursor.moveToNext()) {
                StoredActivity activity = new StoredActivity();
                activity.restore(cursor);
                activities.add(activity);
            }
        } finally {
            cursor.close();
        }
        return activities;
    }

    /**
     * Sets the vehicle type of the activity with the id, as the SDK classified it (not a correction).
     */
    public static boolean setVehicleType(SQLiteDatabase database, long id, int vehicleType) {
        ContentValues values = new ContentValues();
        values.put(ActivityHistoryContract.COLUMN_NAME_VEHICLE_TYPE, vehicleType);
        return database.update(ActivityHistoryContract.TABLE_NAME, values, ActivityHistoryContract._ID + " = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Deletes the activities with the ids.
     */
    public static void deleteByIds(SQLiteDatabase database, long[] ids) {
        for (long id : ids) {
            database.delete(ActivityHistoryContract.TABLE_NAME, ActivityHistoryContract._ID + " = ?",
                    new String[]{String.valueOf(id)});
        }
    }

    @Nullable
    private static Activity queryOne(@Nullable SQLiteDatabase database, String selection, String[] args,
                                     @Nullable String orderBy) {
        if (database == null) {
            return null;
        }
        Cursor cursor = database.query(ActivityHistoryContract.TABLE_NAME, ActivityHistoryContract.PROJECTION_ALL,
                selection, args, null, null, orderBy, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            StoredActivity activity = new StoredActivity();
            activity.restore(cursor);
            return activity;
        } finally {
            cursor.close();
        }
    }

    // The columns that the Activity and ChangedActivities tables share, less the id.
    private static ContentValues toValues(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP, activity.getStartTimestamp());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP_LOCAL, activity.getStartTimestampLocal());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP, activity.getStopTimestamp());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP_LOCAL, activity.getStopTimestampLocal());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE, activity.getActivityType());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_START_LOCATION_ID, activity.getStartLocationId());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_STOP_LOCATION_ID, activity.getStopLocationId());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_CONFIDENCE, activity.getRideConfidence());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_VEHICLE_TYPE, activity.getVehicleType());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_ROLE, activity.getRole());
        values.put(ChangedActivityHistoryContract.COLUMN_NAME_EXTENDED_INFO, activity.getExtendedInfo());
        return values;
    }
}
