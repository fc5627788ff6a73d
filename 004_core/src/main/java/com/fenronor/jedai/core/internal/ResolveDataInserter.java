package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.smartpoi.anagogpoiresolver.FenronorPoiResolveData;

/**
 * Keeps a request to the remote resolver and its answer (with the time of the visit's event) in
 * the smart POI database (SqliteDatabaseProvider).
 */
public final class ResolveDataInserter {

    static final String TABLE_NAME = "PoiResolveData";
    static final String COLUMN_VISIT_TIMESTAMP = "VisitTimestamp";
    static final String COLUMN_REQUEST = "Request";
    static final String COLUMN_RESPONSE = "Response";

    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_VISIT_TIMESTAMP + " INTEGER, "
            + COLUMN_REQUEST + " TEXT, "
            + COLUMN_RESPONSE + " TEXT)";

    private ResolveDataInserter() {
    }

    /**
     * @return the row id, or -1 when it could not be kept
     */
    public static long insert(@NonNull SQLiteDatabase database, @NonNull FenronorPoiResolveData data) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_VISIT_TIMESTAMP, data.mVisitTimestamp);
        values.put(COLUMN_REQUEST, data.mRequest);
        values.put(COLUMN_RESPONSE, data.mResponse);
        return database.insert(TABLE_NAME, null, values);
    }
}
