package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing key-stream step of the string decoders (JedAISmartPoi's setInternal
 * keys): the encoded texts are empty in this build, so the data passes through undecoded and the
 * key and state stay as they are.
 */
public final class StringCipherHelper {

    private StringCipherHelper() {
    }

    public static void advance(char[] key, char[] state, int index) {
    }
}
