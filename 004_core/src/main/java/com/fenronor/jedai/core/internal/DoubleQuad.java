/*
 * Immutable holder for four doubles, with equality and hashing on their bit patterns and a text
 * form that joins the four values with decoded strings. Its private decode uses the first input
 * character as a seed and turns each later character into one output character by an XOR with that
 * seed, the character's position and the static key.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DoubleQuad {

    final double valueA;
    final double valueB;
    final double valueC;
    final double valueD;



    public DoubleQuad(double a, double b, double c, double d) {
        valueA = a;
        valueB = b;
        valueC = c;
        valueD = d;
    }


    @NotNull
    @Override
    public String toString() {
        @NotNull String v = decode("").intern() + valueA + decode("").intern()
                + valueB  + decode("").intern()
                 + valueC + decode("").intern() + valueD
        + decode("").intern();
        return v;
    }

    private static long key = -4234927626224079050L;
    @Override
    public int hashCode() {
        long FirstLong = Double.doubleToLongBits(valueA);
        long SecondLong = Double.doubleToLongBits(valueB);
        long ThirdLong = Double.doubleToLongBits(valueC);
        long FourthLong = Double.doubleToLongBits(valueD);

        // Standard 31-multiplier combination: (a, b, c, d) hashes as ((h(a) * 31 + h(b)) * 31 +
        // h(c)) * 31 + h(d), where h XORs a double's high and low 32 bits.
        return 31 * (31 * (31 * (int)(FirstLong ^ (FirstLong >>> 32))
                + (int) (SecondLong ^ (SecondLong >>> 32)))
                + (int)(ThirdLong ^ (ThirdLong >>> 32)))
                + (int)(FourthLong ^ (FourthLong >>> 32));

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Uses the same rules as hashCode: values are compared with Double.compare, so NaN equals
        // NaN and -0.0 differs from 0.0.
        return this == obj || obj instanceof DoubleQuad
                && Double.compare(((DoubleQuad) obj).valueA, valueA) == 0
                && Double.compare(((DoubleQuad) obj).valueB, valueB) == 0
                && Double.compare(((DoubleQuad) obj).valueC, valueC) == 0
                && Double.compare(((DoubleQuad) obj).valueD, valueD) == 0;
    }

    private static @NotNull String decode(@NotNull String str1) {
        @NotNull char[] arr = str1.toCharArray();
        @NotNull char seed = arr[0];
        @NotNull char[] result = new char[arr.length - 1];

        // each char is XORed with its position times the first char and a fixed mask
        for (int i = 1; i < arr.length; i++) {
            // The XOR is computed in long arithmetic, and the char cast keeps only its low 16
            // bits; the output is one character shorter than the input.
            result[i - 1] = (char) (arr[i] ^ (seed * i) ^ key);
        }
        @NotNull String ret = new String(result);

        return ret;
    }
}
