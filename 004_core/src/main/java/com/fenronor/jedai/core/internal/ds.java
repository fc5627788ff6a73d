package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Stand-in for the missing upgrade steps of repository.JedAIDatabaseHelper to version 54, run in
 * the order onEvent, TransportationModelExecutor, Entry, executeInternal,
 * TransportationModelExecutorImpl, component2. Their statements are not in the source and no
 * common contract defines them, so they run none.
 */
public final class ds {

    public static final JedAILogger onEvent = JedAILogger.getLogger(ds.class);

    public static void onEvent(SQLiteDatabase database) {
    }

    public static void TransportationModelExecutor(SQLiteDatabase database) {
    }

    public static void Entry(SQLiteDatabase database) {
    }

    public static void executeInternal(SQLiteDatabase database) {
    }

    public static void TransportationModelExecutorImpl(SQLiteDatabase database) {
    }

    public static void component2(SQLiteDatabase database) {
    }

    /**
     * Decoder of this class's string table, which is not in the source: there is nothing to
     * decode, so it gives an empty string.
     */
    public static String executeInternal(int offset, int length, char key) {
        return "";
    }
}
