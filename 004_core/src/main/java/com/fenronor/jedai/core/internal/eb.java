package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.contracts.JemaActivityContract;

/**
 * Stand-in for a missing upgrade step of repository.JedAIDatabaseHelper (to version 55). Its own
 * statements are not in the source; it creates the Jema activity table of JemaActivityContract's
 * version 55 layout, its indexes and its view.
 */
public final class eb {

    public static void TransportationModelExecutorImpl(SQLiteDatabase database) {
        database.execSQL(JemaActivityContract.CREATE_TABLE_55);
        for (String statement : JemaActivityContract.CREATE_INDEXES) {
            database.execSQL(statement);
        }
        database.execSQL(JemaActivityContract.CREATE_VIEW_55);
    }
}
