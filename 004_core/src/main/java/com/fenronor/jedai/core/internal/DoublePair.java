/*
 * Immutable pair of two doubles with value-based equality and hashing, and a text form built by
 * joining decoded strings around the two numbers. Equality and hashing both work on the exact bit
 * patterns of the doubles, so the two always agree.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DoublePair  {

    final double first;
    final double second;
    private static char keyPart1 = '\u9217';
    private static char keyPart2 = '\u55dd';
    private static char keyPart3 = '\u86f6';
    private static char keyPart4 = '\ub263';

    public DoublePair(double first, double second) {
        this.first = first;
        this.second = second;
    }

    @NotNull
    @Override
    public String toString() {
        @NotNull String v = decode("").intern() + first + decode("").intern()
                + second + decode("").intern();
        return v;
    }

    @Override
    public int hashCode() {
        long firstLong = Double.doubleToLongBits(first);
        long secondLong = Double.doubleToLongBits(second);
        // Each double's 64 bits fold to 32 by XOR of the high and low halves, e.g. (0.0, 1.0)
        // gives 31 * 0 + 0x3FF00000 = 1072693248.
        return (31 * ((int) (firstLong ^ (firstLong >>> 32)))) + (int) (secondLong ^ (secondLong >>> 32));
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DoublePair)) return false;
        DoublePair doublePair = (DoublePair) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hashCode.
        if (Double.compare(doublePair.first, first) != 0) return false;
        return Double.compare(doublePair.second, second) == 0;
    }

    static @NotNull String decode(@NotNull String encrypted) {
        @NotNull char[] chars = encrypted.toCharArray();
        @NotNull char[] res = new char[chars.length];
        @NotNull char[] block = new char[2];
        // the cipher works on blocks of two chars
        for (int i = 0; i < chars.length; i += 2) {
            block[0] = chars[i];
            block[1] = chars[i + 1];
            // Each two-char block is transformed in place by BlockCipher with the four static key
            // chars, then copied to the same positions in the result.
            BlockCipher.transform(block, keyPart1, keyPart2, keyPart3, keyPart4);
            res[i] = block[0];
            res[i + 1] = block[1];
        }
        // the first decoded char holds the length of the text
        @NotNull String result = new String(res, 1, res[0]);
        return result;
    }
}
