/*
 * A 16-round Feistel cipher over 64-bit blocks, each held as four 16-bit chars. It uses 18 round
 * keys, and its round function mix looks up four 256-entry tables in CipherTables. Decryption runs
 * the same rounds with the key array reversed in place, and the array is restored before
 * returning.
 */
package com.fenronor.jedai.core.internal;

public final class BlockCipher {
    // Runs 16 Feistel rounds over the 4-char block in place; the key schedule is reversed unless forward is set.
    public static int[] transform(char[] block, int[] keys, boolean forward) {
        int left = (block[0] << 16) + block[1];
        int right = (block[2] << 16) + block[3];
        if (!forward) {
            reverseKeys(keys);
        }
        for (int round = 0; round < 16; round++) {
            int mixed = left ^ keys[round];
            left = mix(mixed) ^ right;
            right = mixed;
        }
        int high = left ^ keys[16];
        int low = right ^ keys[17];
        // The returned pair puts low first and high second, matching the order written back into
        // the block.
        int[] result = {low, high};
        block[0] = (char) (low >>> 16);
        block[1] = (char) low;
        block[2] = (char) (high >>> 16);
        block[3] = (char) high;
        if (!forward) {
            // Reversing a second time leaves the caller's array as it was, so the same key array
            // can decrypt the next block.
            reverseKeys(keys);
        }
        return result;
    }

    public static void reverseKeys(int[] keys) {
        for (int i = 0; i < keys.length / 2; i++) {
            int tmp = keys[i];
            keys[i] = keys[keys.length - i - 1];
            keys[keys.length - i - 1] = tmp;
        }
    }

    public static int mix(int i) {
        CipherTables tables = CipherTables.INSTANCE;
        // The four bytes of i each index their own table. The top byte uses >>> with no mask,
        // which already keeps it in 0..255.
        return ((tables.sBoxes[0][i >>> 24] + tables.sBoxes[1][(i >>> 16) & 255]) ^ tables.sBoxes[2][(i >>> 8) & 255]) + tables.sBoxes[3][i & 255];
    }
}
