/*
 * Runs four SQL statements on the given SQLiteDatabase, each built at run time by decode and then
 * interned and executed in order. If any step throws, the rest are skipped, and a decoded message
 * is logged with the exception instead of rethrowing it. The static block sets the decode table
 * and key before the logger is created, and every method rewrites the shared counter and state
 * fields.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.logger.JedAILogger;

public class SchemaInitializer {

    private static final JedAILogger logger;

    /**
     * A statement runs only if every earlier one succeeded.
     */
    public static void initialize(SQLiteDatabase db) {
        int i = 2 % 2;
        int i1 = counter + 21;
        // state becomes counter plus 21 modulo 128, so with counter at its initial 1 it becomes
        // 22; the parity branch has no body.
        state = i1 % 128;
        if (i1 % 2 != 0) {}
        try {
            // The length and byte offset for each decode call are computed from platform calls
            // with fixed arguments, not written as literals.
            int length = 26 + TextUtils.getOffsetAfter("", 0);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            db.execSQL(decode(length,  "",
                    (byte) (80 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1))).intern());
            db.execSQL(decode(16777243 + Color.rgb(0, 0, 0),  "",
                    (byte) (145 + PhoneNumberUtils.toaFromString("") * -1)).intern());
            db.execSQL(decode(233 - TextUtils.indexOf("",  ""),  "",
                    (byte) (72 + TextUtils.getTrimmedLength(""))).intern());
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            db.execSQL(decode(303 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),  "",
                    (byte) (84 + TextUtils.lastIndexOf("", '0'))).intern());
        } catch (Exception e) {
            // Any exception from decode or execSQL ends up here, and the return skips the trailing
            // state update.
            logger.error(e, decode(29 - (ViewConfiguration.getLongPressTimeout() >> 16),  "",
                    (byte) (55 + (ViewConfiguration.getFadingEdgeLength() >> 16))).intern());
            return;
        }
        int i2 = counter + 73;
        state = i2 % 128;
        if (i2 % 2 != 0) {}
    }

    /**
     * Lookup table that decode indexes with positions from CharCipher; it is set only by
     * initTables.
     */
    private static char[] table;
    private static char key;

    private static int state = 0;
    private static int counter = 1;

    static {
        // Runs first because decode reads table and key, and the logger line follows it.
        initTables();
        logger = JedAILogger.getLogger(SchemaInitializer.class);
        int i = counter + 41;
        state = i % 128;
        if (i % 2 != 0) {}
    }

    static void initTables() {
        table = new char[]{};
        key = (char)8;
    }

    // Decodes an obfuscated string by substituting character pairs through a character grid.
    private static String decode(int n, String str, byte b) {
        Object chars = str;
        int i1 = 2 % 2;
        int i2 = counter + 85;
        state = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 7 / 0;
            if (chars != null) {
                chars = ((String) chars).toCharArray();
            }
        } else if (chars != null) {
            chars = ((String) chars).toCharArray();
        }
        char[] src = (char[])chars;
        int length = n;
        byte offset = b;
        char[] table = SchemaInitializer.table;
        int len = length;
        char key = SchemaInitializer.key;
        byte bOffset = offset;
        char[] src1 = src;
        char[] result = new char[len];
        // With an odd n the last character is handled alone by subtracting the offset; for n = 5,
        // index 4 is set here and pairs 0-1 and 2-3 go through the loop.
        if (len % 2 != 0) {
            len--;
            result[len] = (char)(src1[len] - bOffset);
        }
        if (len > 1) {
            int i5 = state + 93;
            counter = i5 % 128;
            int i7 = 2 % 2;
            for (int i = 0; i < len; i += 2) {
                char ch1 = src1[i];
                char ch2 = src1[i + 1];
                // When both characters of a pair are equal, each is just shifted back by the
                // offset instead of going through the table.
                if (ch1 != ch2) {
                    int lIndex = CharCipher.rowOf(ch1, key);
                    int cIndex = CharCipher.colOf(ch1, key);
                    int lIndex2 = CharCipher.rowOf(ch2, key);
                    int cIndex2 = CharCipher.colOf(ch2, key);
                    // Same column: both rows are reduced with the key, then combined with the
                    // columns into table indexes.
                    if (cIndex == cIndex2) {
                        int i10 = state + 63;
                        counter = i10 % 128;
                        if (i10 % 2 == 0) {}
                        int lIndex_1 = CharCipher.reduce(lIndex, key);
                        int lIndex2_1 = CharCipher.reduce(lIndex2, key);
                        int row = CharCipher.encode(lIndex_1, cIndex, key);
                        int row2 = CharCipher.encode(lIndex2_1, cIndex2, key);
                        result[i] = table[row];
                        result[i + 1] = table[row2];
                    } else {
                        // Same row: the columns are reduced instead.
                        if (lIndex == lIndex2) {
                            int i10 = counter + 65;
                            state = i10 % 128;
                            if (i10 % 2 != 0) {}
                            int cIndex_1 = CharCipher.reduce(cIndex, key);
                            int cIndex2_1 = CharCipher.reduce(cIndex2, key);
                            int row = CharCipher.encode(lIndex, cIndex_1, key);
                            int row2 = CharCipher.encode(lIndex2, cIndex2_1, key);
                            result[i] = table[row];
                            result[i + 1] = table[row2];
                        } else {
                            // Different row and column: each character keeps its own row and takes
                            // the other's column.
                            int row = CharCipher.encode(lIndex, cIndex2, key);
                            int lIndex2_ = CharCipher.encode(lIndex2, cIndex, key);
                            result[i] = table[row];
                            result[i + 1] = table[lIndex2_];
                            int localState4 = 2 % 2;
                        }
                    }
                } else {
                    result[i] = (char)(ch1 - bOffset);
                    result[i + 1] = (char)(ch2 - bOffset);
                }
                int i8 = 2 % 2;
            }
        }
        return new String(result);
    }
}
