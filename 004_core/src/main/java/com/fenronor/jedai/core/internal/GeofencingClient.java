/*
 * Builds two static string tables when the class loads. initDecodeTable runs first because decode
 * copies from decodeTable. Each entry is then produced by decode, and a boolean from a platform
 * helper decides whether the slice is reversed. The single decodedNames entry joins two decoded
 * strings through StringCombiner.combine. decode and the static block share the seedA and seedB
 * counters.
 */
package com.fenronor.jedai.core.internal;

import android.content.res.Configuration;
import android.provider.BaseColumns;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.webkit.URLUtil;

public final class GeofencingClient implements BaseColumns {

    public static final String[] decodedValues;

    public static final String[] decodedNames;

    /**
     * Source characters for every decode call; a call copies offsets[1] chars starting at
     * offsets[0], so that range must lie inside this array or arraycopy throws.
     */
    private static char[] decodeTable;
    private static int seedA = 0;
    private static int seedB;

    static {
        seedB = 1;
        initDecodeTable();
        decodedValues = new String[]{
                decode("", new int[]{}, !URLUtil.isJavaScriptUrl("")).intern(),
                decode("", new int[]{}, Configuration.needNewResources(0, 0)).intern(),
                decode("", new int[]{}, PhoneNumberUtils.isISODigit('0')).intern(),
                decode("", new int[]{}, !Configuration.needNewResources(0, 0)).intern(),
        };
        decodedNames = new String[]{
                StringCombiner.combine(
                        decode("", new int[]{}, PhoneNumberUtils.is12Key('0')).intern(),
                        decode("", new int[]{}, TextUtils.regionMatches("", 0, "", 0, 0)).intern()),
        };
        seedB = (seedA + 61) % 128;
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping; at the call site T is inferred as
     * unchecked, so decode needs no throws clause, and this never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable x) throws T {
        throw (T) x;
    }

    static void initDecodeTable() {
        decodeTable = new char[]{};
    }

    /**
     * Decodes a string from a slice of the character table. The scrambling counters
     * also select alternate decoding paths.
     */
    private static String decode(final String value, final int[] offsets, final boolean reversed) {
        try {
            final byte[] b = value != null ? value.getBytes("") : null;
            // offsets needs at least four entries, read in this order: start, length, subtract
            // amount and left-rotation count.
            final int start = offsets[0], length = offsets[1], diff = offsets[2], rotate = offsets[3];
            char[] chars = new char[length];
            System.arraycopy(decodeTable, start, chars, 0, length);
            if (b != null) {
                seedB = (seedA + 49) % 128;
                final char[] result = new char[length];
                char last = 0;
                for (int i = 0; i < length; i++) {
                    // A byte of 1 marks a position for a variant branch chosen by counter parity.
                    // Each output depends on the previous output through last, so order matters:
                    // unmarked chars 3 and 5 give 6-0=6, then 10-6=4.
                    if (b[i] == 1) {
                        final int counter = seedA + 33;
                        seedB = counter % 128;
                        if (counter % 2 == 0) {
                            result[i] = (char) (chars[i] * 1 << 0 >>> last);
                        } else {
                            result[i] = (char) ((chars[i] << 1) + 1 - last);
                        }
                    } else {
                        result[i] = (char) ((chars[i] << 1) - last);
                    }
                    last = result[i];
                }
                chars = result;
                seedB = (seedA + 31) % 128;
            }
            // Rotates left by rotate places, so length 5 with rotate 2 turns abcde into cdeab;
            // rotate must not exceed length.
            if (rotate > 0) {
                final char[] temp = new char[length];
                System.arraycopy(chars, 0, temp, 0, length);
                System.arraycopy(temp, 0, chars, length - rotate, rotate);
                System.arraycopy(temp, rotate, chars, 0, length - rotate);
            }
            if (reversed) {
                final char[] result = new char[length];
                for (int i = 0; i < length; i++) result[i] = chars[length - i - 1];
                chars = result;
            }
            // The parity of seedA+7 decides whether index 0 is skipped when the amount is
            // subtracted.
            if (diff > 0) {
                final int counter = seedA + 7;
                seedB = counter % 128;
                int i = counter % 2 == 0 ? 1 : 0;
                for (; i < length; i++) {
                    chars[i] -= offsets[2];
                }
            }
            return new String(chars);
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }
}
