/*
 * A HashMap preloaded with two key-value text pairs, all four of which come from decodeString. The
 * decoder shares the same XOR scheme as the location source: a leading seed char, then each char
 * XORed with its index times the seed and with KEY.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashMap;

final class SharedPreferencesDefaults extends HashMap<String, String> {
    private static long KEY = 2585683938894996935L;
    private static int flowIndex = 0;
    private static int flowState = 1;

    /**
     * If the two keys decode to the same text, the second put replaces the first, and the map
     * holds one entry.
     */
    SharedPreferencesDefaults() {
        put(decodeString("").intern(), decodeString("").intern());
        put(decodeString("").intern(), decodeString("").intern());
    }

    private static String decodeString(String encoded) {
        char[] chars = null;
        // flowState is odd after each call, and flowIndex is only set from it plus an odd constant
        // mod 128, so flowIndex stays even and i below stays odd.
        flowState = (flowIndex + 103) % 128;
        if (encoded != null) {
            int i = (flowIndex + 63) % 128;
            flowState = i;
            chars = encoded.toCharArray();
            if (i % 2 == 0) {
                int unreachable = 88 / 0;
            }
        }
        char seed = chars[0];
        char[] decoded = new char[(chars.length - 1)];
        int i2 = 1;
        while (i2 < chars.length) {
            int i3 = (flowState + 105) % 128;
            flowIndex = i3;
            char c = chars[i2];
            int i5 = i2 - 1;
            // First step removes the index-times-seed mask, so equal encoded chars at different
            // positions give different results.
            decoded[i5] = (char) ((int) (c ^ ((long) (i2 * seed))));
            // Second step applies KEY; the char cast keeps only its low 16 bits.
            decoded[i5] = (char) ((int) (((long) decoded[i5]) ^ KEY));
            i2++;
            int i6 = (flowState + 107) % 128;
            flowIndex = i6;
        }
        return new String(decoded);
    }
}
