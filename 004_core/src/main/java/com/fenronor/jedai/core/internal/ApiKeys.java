/*
 * Holds a static table of three strings, each built by StringCombiner from two strings that unpack
 * decodes. The static block sets key before entries is initialised, because static initialisers
 * run in textual order and unpack reads key.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

public final class ApiKeys implements BaseColumns {

    private static long key;
    
    static void initKey() {
        key = 4053900029392171513L;
    }

    static {
        initKey();
    }

    public static final String[] entries =
    new String [] {
      StringCombiner.combine(unpack("").intern(), unpack("").intern()),
      StringCombiner.combine(unpack("").intern(), unpack("").intern()),
      StringCombiner.combine(unpack("").intern(), unpack("").intern())
    };

    // Decodes a string; the first four chars of the ciphered form key the rest and are dropped.
    private static String unpack(String string) {
        char[] chars = string != null ? string.toCharArray() : null;
        char[] result = CharMixer.transform(key, chars);
        // From index 4, each char is XORed with one of the first four chars (cycling by i % 4) and
        // with (i - 4) times key, truncated to a char.
        for (int i = 4; i < result.length; i++)
            result[i] = (char) (result[i] ^ result[i % 4] ^ (i - 4) * key);
        // The four leading key chars are left out of the returned string.
        return new String(result, 4, result.length - 4);
    }
}
