/*
 * Runs a fixed array of SQL statements, decoded once when the class loads, against a given
 * SQLiteDatabase in array order.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Holds encoded SQL statements and executes them on a database.
 */
public class setOverflowIcon {
    private static long key;

    static {
        clearVersion();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(setOverflowIcon.class);

    private static final String[] statements = new String[] {
            decode("").intern(),
            decode("").intern(),
            decode("").intern(),
            decode("").intern(),
            decode("").intern()
    };

    /**
     * A statement that throws stops the loop, and statements already executed stay applied unless
     * the caller wraps this in a transaction.
     */
    public static void setVersion(SQLiteDatabase db) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /**
     * After the LocationSettingsRequest pass, char i is XORed with chars[i % 4] and the low 16
     * bits of (i - 4) * key. For i = 6, that is chars[2] and 2 * key. The loop never changes chars
     * 0 to 3.
     */
    private static String decode(String input) {
        char[] chars = input.toCharArray();
        chars = LocationSettingsRequest.setVersion(key, chars);

        // The first four chars are the key block for the rest
        for (int i = 4; i < chars.length; i++) {
            int shift = i - 4;
            int index = i % 4;
            int z = chars[index];
            int x = chars[i];
            char y = (char)(x ^ z ^ (shift * key));
            chars[i] = y;
        }

        return new String(chars, 4, chars.length - 4);
    }

    static void clearVersion() {
        key = 342118490617568155L;
    }
}
