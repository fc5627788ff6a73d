/*
 * String helpers. One fills a decoded format pattern, in the English locale, after stripping
 * matches of a decoded regex from the placeholder. The other two flatten several string arrays
 * into one, keeping their order and duplicates.
 */
package com.fenronor.jedai.core.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class setAddStatesFromChildren {
    private static long keyLong;

    private static String decode(String encoded) {
        char[] decoded = null;
        char[] chars = encoded != null ? encoded.toCharArray() : null;

        // The first char is the key and is dropped from the output, so an n-char input yields n -
        // 1 chars. Char i is XORed with i times the key and with keyLong, and only the low 16 bits
        // are kept.
        char key = chars[0];
        decoded = new char[chars.length - 1];

        for (int index = 1; index < chars.length; ++index) {
            decoded[index - 1] = (char) (chars[index] ^ index * key ^ keyLong);
        }

        return new String(decoded);
    }

    public static String PlaceV1$Manifest(final String format, final String placeholder) {
        // The arguments are, in order: the format, the stripped placeholder, the format again, and
        // the original placeholder.
        String result = String.format(
                Locale.ENGLISH,
                decode("").intern(),
                format,
                placeholder.replaceAll(decode("").intern(), ""),
                format,
                placeholder
        );
        return result;
    }

    public static String[] PlaceV1$Manifest(final String[][] formats) {
        final List<String> collection = new ArrayList<String>();
        for (int i = 0, formatsLength = formats.length; i < formatsLength; i++) {
            collection.addAll(Arrays.asList(formats[i]));
        }
        return collection.toArray(new String[collection.size()]);
    }

    public static String[] clearVersion(final String[]... strings) {
        final java.util.List<String> collection = new ArrayList<String>();
        for (final String[] array : strings) {
            collection.addAll(Arrays.asList(array));
        }
        return collection.toArray(new String[collection.size()]);
    }

    static {
        keyLong = -2796587633602969435L;
    }
}
