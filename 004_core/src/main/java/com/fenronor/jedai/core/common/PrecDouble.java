/*
 * Wraps a double with a text form rounded to a chosen number of decimals, and re-parses that text
 * so the numeric value matches what is printed. The constructor clamps the precision, formats with
 * an English locale, and keeps both results in final fields. doubleValue and toString hand these
 * back, while the int, long and float conversions always throw. A private static routine rebuilds
 * the format pattern and the exception messages from encoded character pairs, using a lookup
 * table, a shift offset and CharCipher index helpers.
 */
package com.fenronor.jedai.core.common;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.internal.CharCipher;

import java.util.Locale;

/**
 * A double value kept together with its string form at a limited precision.
 * Conversions to int, long and float are not supported.
 */
public final class PrecDouble extends Number {

    private final double mValue;
    private final String mStringValue;

    /**
     * @param value number value
     * @param maxDecimals number of decimal places to keep, clamped to [-1, 8] (negative means full precision)
     */
    public PrecDouble(double value, int maxDecimals) {
        // Precision outside the supported range is pulled to the nearest end, so 12 becomes 8 and
        // -5 becomes -1.
        if (maxDecimals < -1) {
            maxDecimals = -1;
        } else if (maxDecimals > 8) {
            maxDecimals = 8;
        }
        // NaN and infinities skip formatting and keep the raw value, so maxDecimals has no effect
        // on them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            mValue = value;
            mStringValue = String.valueOf(value);
        } else {
            if (maxDecimals < 0) {
                // Negative precision keeps the default text of the double, so re-parsing below
                // yields the same value.
                mStringValue = String.valueOf(value);
            } else if (maxDecimals == 0) {
                // Zero decimals rounds to a whole number, and the English locale keeps the text in
                // a form Double.valueOf can parse back.
                mStringValue = String.format(Locale.ENGLISH, "%.0f", value);
            } else {
                // The pattern is assembled from two decoded pieces with maxDecimals placed between
                // them, then applied to value under the English locale.
                mStringValue = String.format(Locale.ENGLISH, new StringBuilder().append(decodeChars(2, "", (byte) 66).intern()).append(maxDecimals).append(decodeChars(1, "", (byte) 116).intern()).toString(), value);
            }
            // The stored number is parsed from the text rather than copied from the argument, so
            // it carries the same rounding; for example 2.71828 with zero decimals stores "3" and
            // 3.0.
            mValue = Double.valueOf(mStringValue);
        }
        
    }

    @Override
    public int intValue() {
        // Throws on every call, with a message produced by decodeChars; longValue and floatValue
        // follow the same pattern.
        throw new NumberFormatException(decodeChars(27, "", (byte) 51).intern());
    }

    @Override
    public long longValue() {
        throw new NumberFormatException(decodeChars(28, "", (byte) 23).intern());
    }

    @Override
    public float floatValue() {
        throw new NumberFormatException(decodeChars(29, "", (byte) 96).intern());
    }

    @Override
    public double doubleValue() {
        lastState = (callCounter + 87) % 128;
        return mValue;
    }

    @NonNull
    @Override
    public String toString() {
        lastState = (callCounter + 97) % 128;
        return mStringValue;
    }

    // table and shift used by decodeChars
    private  static char[] lookupChars;
    private static char shiftOffset;
    // counter state updated on calls; results do not depend on it
    private static int callCounter = 0;
    private static int lastState = 1;

    static {
        shiftOffset = 5;
        lookupChars = new char[]{};
    }

    // Decodes a string stored as character pairs against the lookup table.
    private static String decodeChars(int len, String characters, byte shift) {
        callCounter = (lastState + 23) % 128;

        final char[] src = characters != null ? characters.toCharArray() : null;
        final char[] lookup = lookupChars;
        
        final char offset = shiftOffset;
        final byte keyB = shift;
        final char[] out = new char[len];
        // An odd length is handled first: the last character is decoded alone by subtracting
        // shift, and len drops by one so the pair loop covers an even prefix. With len 27, index
        // 26 is done here and pairs run over 0 to 25.
        if (len % 2 != 0) {
            lastState = (callCounter + 63) % 128;
            if (lastState % 2 == 0) {

            }

            
            --len;
            out[len] = (char) (src[len] - keyB);
        }
        if (len > 1) {
            for (int i = 0; i < len; i+=2) {
                callCounter = (lastState + 73) % 128;
                if (callCounter % 2 != 0) {

                }
                char char0 = src[i];
                char char1 = src[i+1];
                // Two equal characters in a pair are not looked up in the table; each is just
                // lowered by shift.
                if (char0 == char1) {
                    out[i] = (char) (char0 - keyB);
                    out[i+1] = (char) (char1 - keyB);
                    continue;
                }
                // Each character is split into a row and a column through CharCipher using the
                // shared offset, and encode later turns a row and column back into a table index.
                int pos0 = CharCipher.rowOf(char0, offset);
                int dist0 = CharCipher.colOf(char0, offset);
                int pos1 = CharCipher.rowOf(char1, offset);
                int dist1 = CharCipher.colOf(char1, offset);
                // Same column: both rows go through reduce while the column stays, then each
                // result is mapped back through the lookup table.
                if (dist0 == dist1) {
                    lastState = (callCounter + 13) % 128;
                    if (lastState % 2 == 0) {

                    }

                    pos0 = CharCipher.reduce(pos0, offset);
                    pos1 = CharCipher.reduce(pos1, offset);
                    final int c0 = CharCipher.encode(pos0, dist0, offset);
                    final int c1 = CharCipher.encode(pos1, dist1, offset);
                    out[i] = lookup[c0];
                    out[i+1] = lookup[c1];
                } else if (pos0 == pos1) {
                    dist0 = CharCipher.reduce(dist0, offset);
                    dist1 = CharCipher.reduce(dist1, offset);
                    final int c0 = CharCipher.encode(pos0, dist0, offset);
                    final int c1 = CharCipher.encode(pos1, dist1, offset);
                    out[i] = lookup[c0];
                    out[i+1] = lookup[c1];
                } else {
                    final int c0 = CharCipher.encode(pos0, dist1, offset);
                    final int c1 = CharCipher.encode(pos1, dist0, offset);
                    out[i] = lookup[c0];
                    out[i+1] = lookup[c1];
                }
            }
        }

        return new String(out);
    }
}
