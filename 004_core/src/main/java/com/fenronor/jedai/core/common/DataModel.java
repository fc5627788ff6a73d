package com.fenronor.jedai.core.common;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

/**
 * Stand-in for the missing row model of the SDK's tables: a record that is read from a cursor row
 * of its table and written to it as content values (SyncRecord, the steps table's row).
 */
public interface DataModel {

    void restore(@NonNull Cursor cursor);

    @NonNull
    ContentValues toContentValues();
}
