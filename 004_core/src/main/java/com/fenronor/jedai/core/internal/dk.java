package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.contracts.PoiContract;

/**
 * Stand-in for a missing upgrade step of repository.JedAIDatabaseHelper (to version 36). Its own
 * statements are not in the source; it moves the POI table to PoiContract's version 36 layout the
 * way the contract prescribes: drop the table, create it anew, then its indexes.
 */
public final class dk {

    public static void onEvent(SQLiteDatabase database) {
        database.execSQL(PoiContract.UPGRADE_TABLE);
        database.execSQL(PoiContract.CREATE_TABLE_36);
        for (String statement : PoiContract.CREATE_INDEXES) {
            database.execSQL(statement);
        }
    }
}
