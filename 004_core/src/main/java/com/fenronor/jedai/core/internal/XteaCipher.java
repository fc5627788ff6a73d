/*
 * Transforms a block held as two 32-bit halves: each cycle XORs the left half with the next key
 * word, mixes it through four S-box lookups into the right half and swaps the halves; the last two
 * key words finish it. Deciphering reverses the caller's key array during the call and restores it
 * afterward.
 */
package com.fenronor.jedai.core.internal;

public final class XteaCipher {

    private static void reverseKey(int[] key) {

        for (int i = 0; i < key.length / 2; i++) {
            int temp = key[i];
            key[i] = key[key.length - i - 1];
            key[key.length - i - 1] = temp;
        }

    }

    private static int round(int parameter, int[][] substitutionBox) {
        // Java binds + tighter than ^, so this is ((S0 + S1) ^ S2) + S3; each row needs 256
        // entries.
        return (substitutionBox[0][(parameter >>> 24)]
                + substitutionBox[1][((parameter >>> 16) & 0xff)]
                ^ substitutionBox[2][((parameter >>> 8) & 0xff)])
                + substitutionBox[3][parameter & 0x000000ff];
    }

    public static void process(int uncyphered1, int uncyphered2, boolean encipher/* or decipher */, int cycles,
                               int[] key, int[][] substitutionBox, final int[] cyphered) {

        int cyphered1 = uncyphered1;
        int cyphered2 = uncyphered2;

        //if we are defyphering then reverse key
        if (!encipher)
            reverseKey(key);

        //process
        for (int i = 0; i < cycles; i++) {
            // key needs at least cycles words, and at least two for the final XORs.
            cyphered1 ^= key[i];
            int tmp = cyphered2 ^ round(cyphered1, substitutionBox);
            cyphered2 = cyphered1;
            cyphered1 = tmp;
        }
        cyphered1 = cyphered1 ^ key[key.length - 2];
        cyphered2 = cyphered2 ^ key[key.length - 1];

        //if we were defyphering then reverse key back
        if (!encipher)
            reverseKey(key);

        //set the result
        cyphered[0] = cyphered2;
        // Writing the halves swapped undoes the last cycle's swap.
        cyphered[1] = cyphered1;

    }

}
