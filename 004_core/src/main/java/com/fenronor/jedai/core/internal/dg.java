package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.contracts.PoiContract;

/**
 * Stand-in for a missing upgrade step of repository.JedAIDatabaseHelper (to version 23). Its own
 * statements are not in the source; it moves the POI table to PoiContract's version 23 layout the
 * way the contract prescribes: drop the table, then create it anew.
 */
public final class dg {

    public static void Entry(SQLiteDatabase database) {
        database.execSQL(PoiContract.UPGRADE_TABLE);
        database.execSQL(PoiContract.CREATE_TABLE_23);
    }
}
