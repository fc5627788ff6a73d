/*
 * Holds one stat value in the field that matches the stat's data type. The field is filled either
 * by the four-argument constructor or by readColumn, which reads the current row of a cursor.
 * readColumn writes only the field for the type's data type. The other two keep their defaults
 * (null, 0.0, 0) unless the full constructor set them. A static initializer prepares a character
 * table and flags for a private table-driven string decoder.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.contracts.StatsContract;
import com.fenronor.jedai.common.stats.Stats;

import java.io.UnsupportedEncodingException;

/**
 * Holds one stat value and reads it from a database cursor according to the stat's data type.
 */
public final class ColumnReader {
    /**
     * Fixed at construction; it decides which of stringValue, doubleValue or intValue carries the
     * meaning.
     */
    final Stats.Type statsType;
    String stringValue;
    double doubleValue;
    int intValue;
    private static char[] charTable;
    private static int charOffset;
    private static boolean decodeFromChars;
    private static boolean decodeFromBytes;

    static {
        charOffset = 237;
        charTable = new char[]{};
        decodeFromBytes = true;
        decodeFromChars = true;
    }

    public ColumnReader(@NonNull Stats.Type statsType) {
        this.statsType = statsType;
    }

    public ColumnReader(Stats.Type type, String stringValue, double doubleValue, int intValue) {
        this.statsType = type;
        this.stringValue = stringValue;
        this.doubleValue = doubleValue;
        this.intValue = intValue;
    }

    /**
     * The value columns' names are hidden in this build; they are the Stats table's (StatsContract).
     */
    public final void readColumn(Cursor cursor) {
        // The cursor must already be on a row. A data type outside these three cases leaves every
        // value field unchanged, and a missing column makes getColumnIndex return -1.
        switch (statsType.getDataType()) {
            case STRING:
                stringValue = cursor.getString(cursor.getColumnIndex(StatsContract.COLUMN_STRING_VALUE));
                break;
            case DECIMAL:
                doubleValue = cursor.getDouble(cursor.getColumnIndex(StatsContract.COLUMN_DECIMAL_VALUE));
                break;
            case INTEGER:
                intValue = cursor.getInt(cursor.getColumnIndex(StatsContract.COLUMN_INTEGER_VALUE));
                break;
        }
    }

    /**
     * Decodes a string by looking up its reversed codes in the shared character table.
     */
    private static String decode(int shift, String chars, int[] codes, String encoded) {
        // bytes stays null when encoded is null, and charCodes stays null when chars is null. Each
        // branch below reads only its own input.
        byte[] bytes = null;
        if (encoded != null) {
            try {
                bytes = encoded.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
        }
        char[] charCodes = chars != null ? chars.toCharArray() : null;
        // The static flags choose the input: the byte form wins while decodeFromBytes is set, then
        // the char form, and the int array is used only when both flags are off.
        if (decodeFromBytes) {
            int length = bytes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                // Output position i takes input element length-1-i, so the result is reversed;
                // with length 3, result[0] comes from the last element. The byte branch adds shift
                // to the table index while the other two subtract it.
                result[i] = (char) (charTable[bytes[length - 1 - i] + shift] - charOffset);
            }
            return new String(result);
        }
        if (decodeFromChars) {
            int length = charCodes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (charTable[charCodes[length - 1 - i] - shift] - charOffset);
            }
            return new String(result);
        }
        int length = codes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (charTable[codes[length - 1 - i] - shift] - charOffset);
        }
        return new String(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type variable T lets a checked exception escape without a throws clause.
        // The declared RuntimeException return only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
