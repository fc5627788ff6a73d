package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class DatabaseSchema {
    private static long divisor;
    private static int offset;
    private static char xorKey;
    private static int state = 0;
    private static int counter = 1;

    static {
        offset = 0;
        xorKey = '\u986e';
        divisor = 0L;
    }

    public static void create(SQLiteDatabase sQLiteDatabase) throws SQLException {
        int i = 2 % 2;
        int i1 = state + 111;
        counter = i1 % 128;
        if (i1 % 2 == 0) {}
        sQLiteDatabase.execSQL(decrypt((char) (46450 + View.resolveSize(0, 0)), "",
                "",
                "",
                View.resolveSize(0, 0)).intern());
        sQLiteDatabase.execSQL(decrypt((char) (1 + TextUtils.lastIndexOf("", '0', 0)), "",
                "",
                "",
                ViewConfiguration.getScrollBarFadeDuration() >> 16).intern());
        int i2 = state + 73;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes an obfuscated string with a key schedule that is advanced for every character.
    private static String decrypt(char seed, String keyText, String saltText, String data, int shift) {
        Object dataChars = data;
        Object saltChars = saltText;
        Object keyChars = keyText;
        int i1 = 2 % 2;
        if (dataChars != null) {
            int i2 = state + 3;
            counter = i2 % 128;
            if (i2 % 2 == 0) {}
            dataChars = ((String) dataChars).toCharArray();
        }
        char[] input = (char[]) dataChars;
        if (saltChars != null) {
            int i2 = counter + 89;
            state = i2 % 128;
            saltChars = ((String) saltChars).toCharArray();
            if (i2 % 2 != 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] saltArray = (char[]) saltChars;
        if (keyChars != null) {
            keyChars = ((String) keyChars).toCharArray();
        }
        char[] keyArray = (char[]) keyChars;
        char[] roundKey = (char[]) keyArray.clone();
        char[] roundSalt = (char[]) saltArray.clone();
        roundKey[0] ^= seed;
        roundSalt[2] += (char) shift;
        int length;
        char[] output = new char[length = input.length];
        int index = 0;
        int i4 = state + 77;
        counter = i4 % 128;
        if (i4 % 2 == 0) {}
        int i5 = 2 % 2;
        while (index < length) {
            int i6 = state + 37;
            counter = i6 % 128;
            if (i6 % 2 == 0) {
                KeyMixer.mix(roundKey, roundSalt, index);
                output[index] = (char) (int) ((input[index] & roundKey[index << 2 >>> 2]) / divisor & offset
                        ^ xorKey);
                index += 111;
                continue;
            }
            KeyMixer.mix(roundKey, roundSalt, index);
            output[index] = (char) (int) (input[index] ^ roundKey[(index + 3) % 4] ^ divisor ^ offset
                    ^ xorKey);
            index++;
        }
        return new String(output);
    }
}
