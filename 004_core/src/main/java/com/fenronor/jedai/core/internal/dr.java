package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for a missing upgrade step of repository.JedAIDatabaseHelper (to version 44). Its
 * statements are not in the source and no common contract defines them, so it runs none.
 */
public final class dr {

    public static void Entry(SQLiteDatabase database) {
    }
}
