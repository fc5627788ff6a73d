/*
 * Singleton that opens a named SharedPreferences file through SharedPreferencesFactory and reads
 * one boolean flag from it. PlaceV1$Manifest decodes both the file name and the key.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class setPersistentDrawingCache {
    private static long key;
    public SharedPreferences clearVersion;

    @Inject
    public setPersistentDrawingCache(Context context, SharedPreferencesFactory preferencesFactory) {
        clearVersion = preferencesFactory.getPreferences(context, PlaceV1$Manifest("").intern());
    }

    /**
     * Returns false when the key is absent from the file.
     */
    public final boolean clearVersion() {
        boolean flag = clearVersion.getBoolean(PlaceV1$Manifest("").intern(), false);
        return flag;
    }

    /**
     * The first char seeds the mask: each char i from 1 onward is XORed with (char)(c * i) and the
     * low 16 bits of key, so the output is one char shorter than the input.
     */
    public static String PlaceV1$Manifest(String input) {
        char[] chars = input.toCharArray();
        char c = chars[0];
        char[] output = new char[chars.length - 1];

        for (int i = 1; i < chars.length; i++) {
            int shift = i;
            char x = (char)(c * shift);
            char y = (char)(chars[i] ^ x ^ key);
            output[i - 1] = y;
        }

        String plain = new String(output);

        return plain;
    }

    static {
        key = -197883316865576647L;
    }
}
