/*
 * Builds a one-element COLUMNS array at class load by decoding two strings with a four-key
 * character-pair cipher and joining them with StringCombiner. initKeys must run before the first
 * decode because decode passes those key fields to CharPairCipher.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

public final class TableColumns implements BaseColumns {
    private static int counter;

    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;
    private static int stateIndex;

    public static final String[] COLUMNS;

    static void initKeys() {
        key1 = (char) 37306;
        key2 = (char) 63417;
        key3 = (char) 44323;
        key4 = (char) 2316;
    }

    static {
        counter = 0;
        stateIndex = 1;
        initKeys();
        COLUMNS = new String[]{StringCombiner.combine(decode("").intern(), decode("").intern())};
        int i = counter + 65;
        stateIndex = i % 128;
        if (i % 2 == 0) {
        }
    }

    /**
     * Deciphers the input two characters at a time, so its length must be even. The first
     * deciphered character then gives the length of the result, which is read from the characters
     * after it; for example, deciphered {3,'a','b','c'} yields "abc".
     */
    private static String decode(String str) {
        Object obj = str;
        if (obj != null) {
            obj = str.toCharArray();
            int i2 = stateIndex + 23;
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 2 - 5;
            }
        }
        char[] cArr = (char[]) obj;
        char[] cArr2 = new char[cArr.length];
        int i4 = 0;
        char[] cArr3 = new char[2];
        while (i4 < cArr.length) {
            int i5 = stateIndex + 121;
            counter = i5 % 128;
            cArr3[0] = cArr[i4];
            cArr3[1] = cArr[i4 + 1];
            CharPairCipher.decrypt(cArr3, key1, key2, key3, key4);
            cArr2[i4] = cArr3[0];
            cArr2[i4 + 1] = cArr3[1];
            i4 += 2;
            int i7 = counter + 113;
            stateIndex = i7 % 128;
        }
        char c = cArr2[0];
        String str2 = new String(cArr2, 1, c);
        int i9 = stateIndex + 111;
        counter = i9 % 128;
        if (i9 % 2 != 0) {
            obj = null;
            obj.hashCode();
        }
        return str2;
    }
}
