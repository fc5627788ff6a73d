package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for a missing upgrade step of repository.JedAIDatabaseHelper (to version 48). Its
 * statements are not in the source and no common contract defines them, so it runs none.
 */
public final class du {

    public static void TransportationModelExecutorImpl(SQLiteDatabase database) {
    }
}
