package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseSchema {
    public static void createSchema(SQLiteDatabase db) throws SQLException {

        db.execSQL(xorDecode("").intern());
        db.execSQL(xorDecode("").intern());

        db.execSQL(setAddStatesFromChildren.PlaceV1$Manifest(xorDecode("").intern(), xorDecode("").intern()));

        db.execSQL(xorDecode("").intern());
        db.execSQL(xorDecode("").intern());

        db.execSQL(setAddStatesFromChildren.PlaceV1$Manifest(xorDecode("").intern(), xorDecode("").intern()));
    }

    private static long xorKey;

    // Decodes a string whose first character is the per-string key for the remaining characters.
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        char xorKeyChar = chars[0];
        char[] newChars = new char[chars.length - 1];

        for (int i = 1; i < chars.length; i++) {
            newChars[i-1] = (char) (chars[i] ^ (i * xorKeyChar) ^ xorKey);
        }

        return new String(newChars);
    }

    static {
        xorKey = 4946648216472036154L;
    }
}
