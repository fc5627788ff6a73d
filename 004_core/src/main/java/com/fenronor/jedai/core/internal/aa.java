package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing string-cipher helper that network.BaseRequest's decrypt() calls to
 * advance its key state; it leaves the state as it is (data passes through undecoded).
 */
public final class aa {

    private aa() {
    }

    public static void read(char[] state, char[] counter, int index) {
    }
}
