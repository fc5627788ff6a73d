package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing key-stream helper that the string decoders (e.g.
 * clustering.ClusterModule_ProvideClusterManagerFactory) call before they read the text from
 * char 4 on; it passes the data through undecoded, and for empty or null data returns just the
 * 4-char header, so that those decoders yield an empty string.
 */
public final class CharMixer {

    private CharMixer() {
    }

    public static char[] transform(long key, char[] data) {
        if (data == null || data.length == 0) {
            return new char[4];
        }
        return data;
    }
}
