package com.fenronor.jedai.core.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.core.internal.StoredActivity;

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
    public static Activity getSize1(@Nullable SQLiteDatabase database, long time) {
        if (database == null) {
            return null;
        }
        Cursor cursor = database.query(ActivityHistoryContract.TABLE_NAME, ActivityHistoryContract.PROJECTION_ALL,
                ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " < ?", new String[]{String.valueOf(time)},
                null, null, ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " DESC", "1");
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
}
