package com.fenronor.jedai.core.internal;

public final class BlockCipher {
    // Inverts 16 rounds of a TEA-style cipher on a block of two 16-bit halves, in place.
    public static void decipher(char[] block, char k0, char k1, char k2, char k3) {
        char sum = '\ue370';

        for (int i = 0; i < 16; i++) {
            block[1] -= ((block[0] << 4) + k2) ^ (block[0] + sum) ^ ((block[0] >>> 5) + k3);
            block[0] -= ((block[1] << 4) + k0) ^ (block[1] + sum) ^ ((block[1] >>> 5) + k1);
            sum -= 40503;
        }
    }

    // Stand-in for the block step the decoders call on blocks of four chars with an int key table;
    // it leaves the block as it is (data passes through undecoded).
    public static void process(char[] block, int[] keys, boolean forward) {
    }

    // Stand-in for the pair step LocationProvider's decoder calls with four char keys; it leaves
    // the pair as it is (data passes through undecoded).
    public static void transform(char[] block, char k0, char k1, char k2, char k3) {
    }
}
