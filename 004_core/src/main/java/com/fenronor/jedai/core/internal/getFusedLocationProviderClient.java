package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing block-cipher helper that the string decoders (e.g. VisitManager) call
 * on each block of four chars; it leaves the block as it is (data passes through undecoded).
 */
public final class getFusedLocationProviderClient {

    private getFusedLocationProviderClient() {
    }

    public static void getSize1(char[] block, int[] key, boolean decrypt) {
    }
}
