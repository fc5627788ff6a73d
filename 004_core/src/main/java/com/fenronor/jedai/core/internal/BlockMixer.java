/*
 * Overwrites slot (ind + 3) % 4 of ks and seq in place with the remainder and quotient of
 * scaled-sum divisions by 65535.
 */
package com.fenronor.jedai.core.internal;

public final class BlockMixer {

    public static void mix(char[] ks, char[] seq, int ind) {
        char arg1 = (char) ((ks[ind % 4] * 32718 + seq[(ind + 2) % 4]) % 65535);
        char arg2 = (char) ((ks[(ind + 3) % 4] * 32718 + seq[(ind + 2) % 4]) / 65535);
        seq[(ind + 3) % 4] = arg2;
        ks[(ind + 3) % 4] = arg1;
    }
}
