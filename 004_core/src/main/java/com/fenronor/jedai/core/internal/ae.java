package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing pair-cipher helper that network.BaseRequest's decode() calls on each
 * pair of chars; it leaves the pair as it is (data passes through undecoded).
 */
public final class ae {

    private ae() {
    }

    public static void TransportationModelExecutor(char[] pair, char keyA, char keyB, char keyC, char keyD) {
    }
}
