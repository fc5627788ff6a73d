package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.contracts.StepsContract;

/**
 * Stand-in for a missing upgrade step of repository.JedAIDatabaseHelper (to version 42). Its own
 * statements are not in the source; it creates the steps table of StepsContract's version 42
 * layout and its indexes.
 */
public final class dq {

    public static void onEvent(SQLiteDatabase database) {
        database.execSQL(StepsContract.CREATE_TABLE_42);
        for (String statement : StepsContract.CREATE_INDEXES) {
            database.execSQL(statement);
        }
    }
}
