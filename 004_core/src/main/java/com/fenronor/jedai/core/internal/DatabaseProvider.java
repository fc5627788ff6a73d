package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

/**
 * Hands out a database, open, or null when it cannot be opened.
 */
public interface DatabaseProvider {

    @Nullable
    SQLiteDatabase getDatabase();
}
