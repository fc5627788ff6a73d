/*
 * Holds a fixed list of three setTitleMarginTop pairs whose strings are decoded once, when the
 * class loads, and returns that same list from getSize1. decode XORs each char after the first
 * with a seed-scaled index and the static key, so key must be set before the list initializer
 * runs.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class setTitleMarginBottom {
    private static long key;
    // Control-flow counters; in some parity states the calling method throws a NullPointerException.
    private static int counterA = 0;
    private static int counterB = 1;
    static {
        // Runs before the ENTRIES initializer below because static initializers execute in textual
        // order, and decode reads key.
        initKey();
    }

    @NotNull
    private static final List<setTitleMarginTop> ENTRIES = CollectionsKt.listOf(
            new setTitleMarginTop(decode("")
                    .intern(),
                    decode("")
                            .intern()),
            new setTitleMarginTop(decode("")
                    .intern(),
                    decode("")
                            .intern()),
            new setTitleMarginTop(decode("")
                    .intern(),
                    decode("")
                            .intern()));

    static {
        counterA = (counterB + 17) % 128;
    }

    @NotNull
    public static final List<setTitleMarginTop> getSize1() {
        int flow = counterB + 73;
        counterA = flow % 128;
        if (flow % 2 != 0) {
            ((setTitleMarginBottom) null).baseHashCode();
        }
        int next = counterA + 65;
        counterB = next % 128;
        if (next % 2 == 0) {
            ((setTitleMarginBottom) null).baseHashCode();
        }
        return ENTRIES;
    }

    // Decodes an encoded string literal; the first char is the per-string seed.
    private static String decode(String str) {
        char[] chars = null;
        if (str != null) {
            int flow = counterB + 67;
            counterA = flow % 128;
            chars = str.toCharArray();
            if (flow % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }

        // A null str leaves chars null, so str must be non-null with at least one char for this
        // read to succeed.
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // For i = 1 the output char is chars[1] XOR seed XOR key, and for i = 2 it uses 2 *
            // seed. The cast keeps only the low 16 bits.
            result[i - 1] = (char) (chars[i] ^ i * seed ^ key);
            counterB = (counterA + 123) % 128;
        }
        return new String(result);
    }

    static void initKey() {
        key = 7831730098627586595L;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
