package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Stand-in for the missing upgrade steps of repository.JedAIDatabaseHelper to version 56, run in
 * the order Entry, executeInternal, TransportationModelExecutorImpl. Their statements are not in
 * the source and no common contract defines them, so they run none.
 */
public final class dy {

    public static final JedAILogger executeInternal = JedAILogger.getLogger(dy.class);

    public static void Entry(SQLiteDatabase database) {
    }

    public static void executeInternal(SQLiteDatabase database) {
    }

    public static void TransportationModelExecutorImpl(SQLiteDatabase database) {
    }

    /**
     * Decoder of this class's string table, which is not in the source: there is nothing to
     * decode, so it gives an empty string.
     */
    public static String TransportationModelExecutor(int offset, int length, char key) {
        return "";
    }
}
