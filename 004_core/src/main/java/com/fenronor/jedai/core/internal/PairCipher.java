package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing pair-cipher helper that the string decoders (e.g.
 * HistoricalReportFactory) call on each pair of chars; it leaves the pair as it is (data passes
 * through undecoded).
 */
public final class PairCipher {

    private PairCipher() {
    }

    public static void decrypt(char[] pair, char key1, char key2, char key3, char key4) {
    }
}
