package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing key-stream helper that the string decoders (e.g. TimeRange2) call to
 * advance their key state for each char; no key is left, so the state stays as it is (data passes
 * through undecoded).
 */
public final class KeyStreamCipher {

    private KeyStreamCipher() {
    }

    public static void advance(char[] state, char[] key, int index) {
    }
}
