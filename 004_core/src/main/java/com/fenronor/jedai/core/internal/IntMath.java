/*
 * Plain int arithmetic helpers with Java's truncating division and sign-following remainder.
 */
package com.fenronor.jedai.core.internal;

public final class IntMath {
    public static int divide(int dividend, int divisor) {
        return dividend / divisor;
    }

    public static int remainder(int value, int modulus) {
        return value % modulus;
    }

    public static int multiplyAdd(int base, int multiplier, int addend) {
        return base * multiplier + addend;
    }

    /**
     * Steps back one slot in a ring of windowSize. For example, current 0 with size 5 gives 4.
     */
    public static int previousIndex(int current, int windowSize) {
        return (current + windowSize - 1) % windowSize;
    }
}
