package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAIApiInternal;

/**
 * The times of the visit a visit event is about.
 */
public final class VisitEventUtil {

    private VisitEventUtil() {
    }

    /**
     * @return the visit's start: a start event's time, else the enter time of the visit in the SDK
     * database (the event's time when the visit is not there)
     */
    public static long getStartTime(@NonNull JedAIApiInternal api, @NonNull VisitEvent event) {
        if (event.getType() == VisitEvent.VISIT_START_EVENT_TYPE) {
            return event.getTimestamp();
        }
        SQLiteDatabase database = api.getJedAIDatabaseHelper().getReadableDatabaseSafe();
        if (database == null) {
            return event.getTimestamp();
        }
        try (Cursor cursor = database.query(VisitContract.TABLE_NAME, new String[]{VisitContract.COLUMN_ENTER_TIMESTAMP},
                VisitContract._ID + " = ?", new String[]{String.valueOf(event.getVisitId())}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : event.getTimestamp();
        }
    }

    /**
     * @return the visit's end: the time of its event (for a start event, the visit so far)
     */
    public static long getEndTime(@NonNull VisitEvent event) {
        return event.getTimestamp();
    }
}
