/*
 * Turns an HTTP status code and a detail string into a formatted message. Labeled blocks pick a
 * label string for 404, 409, 412, 428 or any other code, then every path formats that label and
 * the detail with one shared pattern. Both the labels and the pattern come from decode, which runs
 * pairs of ints through BlockCipher.process using a copy of the static table and keeps a given
 * number of characters. Two static counters are advanced modulo 128 on each call.
 */
package com.fenronor.jedai.core.internal;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import java.util.Locale;

public final class HttpErrorMessages {

    private static int[] table;

    private static int STATE = 0;

    private static int state = 1;

    static {
        table = new int[]{};
    }

    /** Formats the message for the given HTTP status code together with the given detail. */
    public static String format(int n, @Nullable String versionStr) {
        int padding = 2 % 2;
        int next = state + 25;
        STATE = next % 128;
        String str;
        // A break to a label jumps past the end of that label's block, so 404 lands at the 441
        // path, 409 at 437, 412 at 430, 428 at 422, and any other code falls out of both switches
        // to 416.
        notFound: {
            conflict: {
                preconditionFailed: {
                    preconditionRequired: {
                        switch (next % 2 != 0 ? 45 : 94) {
                            case 94:
                                switch (n) {
                                    case 404:
                                        break notFound;
                                    case 409:
                                        break conflict;
                                    case 412:
                                        break preconditionFailed;
                                    case 428:
                                        break preconditionRequired;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                try {
                                    int length = ((Object[]) null).length;
                                    switch (n) {
                                        case 404:
                                            break notFound;
                                        case 409:
                                            break conflict;
                                        case 412:
                                            break preconditionFailed;
                                        case 428:
                                            break preconditionRequired;
                                        default:
                                            break;
                                    }
                                    break;
                                } catch (Throwable e) {
                                    throw e;
                                }
                        }
                        int[] encoded = {};
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // The sign comparison on scroll friction yields -1, 0 or 1, and that is
                        // added to 20 to give the number of characters decode keeps.
                        str = decode(encoded, 20 + (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern();
                        // Locale.ENGLISH keeps the formatting independent of the device locale;
                        // the label is passed before the detail.
                        return String.format(Locale.ENGLISH,
                                decode(new int[]{}, 6 - TextUtils.indexOf("", "")).intern(), str, versionStr);
                    }
                    str = decode(new int[]{}, 18 - TextUtils.indexOf("", "")).intern();
                    int step = STATE + 7;
                    state = step % 128;
                    if (step % 2 == 0) {}
                    int stepPadding = 2 % 2;
                    return String.format(Locale.ENGLISH,
                            decode(new int[]{}, 6 - TextUtils.indexOf("", "")).intern(), str, versionStr);
                }
                int[] encoded = {};
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // The nested comparison of thread time against -1 yields -1, 0 or 1, and 18 minus
                // that is the character count passed to decode.
                str = decode(encoded, 18 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))
                        .intern();
                return String.format(Locale.ENGLISH,
                        decode(new int[]{}, 6 - TextUtils.indexOf("", "")).intern(), str, versionStr);
            }
            // The fling velocity is shifted right 16 bits before it is added to 18 to give the
            // character count.
            str = decode(new int[]{}, 18 + (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();
            return String.format(Locale.ENGLISH,
                    decode(new int[]{}, 6 - TextUtils.indexOf("", "")).intern(), str, versionStr);
        }
        str = decode(new int[]{}, 13 + TextUtils.getTrimmedLength("")).intern();
        return String.format(Locale.ENGLISH,
                decode(new int[]{}, 6 - TextUtils.indexOf("", "")).intern(), str, versionStr);
    }

    /** Decodes an encoded string and returns its first {@code key} characters. */
    private static String decode(int[] encoded, int key) {
        int padding = 2 % 2;
        int next = STATE + 33;
        state = next % 128;
        if (next % 2 == 0) {}
        char[] block = new char[4];
        // Each int yields two chars, so the output holds twice as many chars as encoded has ints.
        char[] referenceCode = new char[encoded.length << 1];
        // BlockCipher.process receives a copy of the table instead of the shared static array.
        int[] sourceCodes = table.clone();
        int index = 0;
        // Two ints are consumed per step, so encoded needs an even length or the read at index + 1
        // runs past its end.
        while (index < encoded.length) {
            // Each int is split into its high and low 16 bits; for example, 0x00030005 gives the
            // chars 3 and 5.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            BlockCipher.process(block, sourceCodes, false);
            referenceCode[index << 1] = block[0];
            referenceCode[(index << 1) + 1] = block[1];
            referenceCode[(index << 1) + 2] = block[2];
            referenceCode[(index << 1) + 3] = block[3];
            index += 2;
            int step = state + 85;
            STATE = step % 128;
            switch (step % 2 != 0 ? 33 : 1) {
                case 33:
                    {
                        int shifted = 2 >> 4;
                        continue;
                    }
                default:
                    {
                        int remainder = 2 % 2;
                        continue;
                    }
            }
        }
        // Only the first key chars are kept; key above twice encoded.length makes the String
        // constructor throw IndexOutOfBoundsException.
        String st = new String(referenceCode, 0, key);
        int last = STATE + 61;
        state = last % 128;
        switch (last % 2 == 0 ? 88 : 8) {
            case 8:
                return st;
            default:
                try {
                    int length = ((Object[]) null).length;
                    return st;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }
}
