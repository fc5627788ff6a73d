package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for a missing upgrade step of repository.JedAIDatabaseHelper (to version 43), given the
 * path of the database file that onConfigure attaches below version 43. Its statements are not in
 * the source and no common contract defines them, so it runs none.
 */
public final class do_ {

    public static void Entry(SQLiteDatabase database, String databasePath) {
    }
}
