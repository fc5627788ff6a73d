/*
 * Holds an injected Context and ServiceHelper plus two ReadyCheck slots, and offers a static
 * decode routine that builds a string from its arguments and a static byte or short table. decode
 * takes its length either from l plus offsetA or, when that sum is -1, from a table entry. The
 * first character comes from i1 plus offsetB, and each further character adds a table entry,
 * shifted by s and XORed with b, to the previous one. The static stateX and stateY counters change
 * on each call, and stateX's parity chooses how the starting index is computed, so the output can
 * depend on earlier calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import javax.inject.Inject;

public final class StringDecoder {

    public ReadyCheck primaryCheck;
    public ReadyCheck secondaryCheck;
    public final Context context;
    public ServiceHelper helper;

    static {
        offsetA = 94;
        offsetB = -1558824599;
        byteTable = new byte[]{};
    }


    @Inject
    public StringDecoder(Context context, ServiceHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    /**
     * Decodes a string from the static byte or short table.
     */
    public static String decode(short s, int l, int i1, int i2, byte b) {
        int i = 2 % 2;
        short s2 = s;
        int i3 = l;
        int i4 = i1;
        int i5 = i2;
        byte b2 = b;
        StringBuilder builder = new StringBuilder();
        int count;
        int fromTable;
        // A sum of exactly -1 switches the length source to the table; any other sum becomes the
        // length directly.
        switch ((count = i3 + offsetA) == -1 ? 1 : 0) {
            case 0: {
                fromTable = 0;
                int i6 = stateX + 121;
                stateY = i6 % 128;
                if (i6 % 2 == 0) {
                }
                int i7 = 2 % 2;
                break;
            }
            default:
                fromTable = 1;
                break;
        }
        int tableFlag = fromTable;
        if (fromTable != 0) {
            // The byte table is read whenever it is non-null; the short table is used only when
            // byteTable is null.
            switch (byteTable != null ? 2 : 44) {
                case 44:
                    count = (short) (shortTable[i5 + indexBase] + offsetA);
                    break;
                default: {
                    int i6 = stateY + 27;
                    stateX = i6 % 128;
                    if (i6 % 2 != 0) {
                    }
                    count = (byte) (byteTable[i5 + indexBase] + offsetA);
                    break;
                }
            }
        }
        // A length of zero or below skips all work and returns an empty string.
        switch (count > 0 ? 1 : 0) {
            case 1: {
                int i6 = stateX + 93;
                stateY = i6 % 128;
                int start;
                int extra;
                if (i6 % 2 == 0) {
                    // Java masks int shift distances to their low five bits, so each shift moves
                    // by count, 5 or indexBase modulo 32.
                    start = i5 << count << 5 << indexBase;
                    if (tableFlag == 0) {
                        extra = 0;
                    } else {
                        extra = 1;
                    }
                } else {
                    start = i5 + count - 2 + indexBase;
                    if (tableFlag == 0) {
                        extra = 0;
                    } else {
                        extra = 1;
                    }
                }
                int index = start + extra;
                byte b3 = b2;
                // The first character is the low 16 bits of i1 plus offsetB; the loop then adds
                // count minus 1 more, so the result has count characters.
                char cn = (char) (i4 + offsetB);
                builder.append(cn);
                int j = 1;
                while (j < count) {
                    switch (byteTable != null ? 0 : 1) {
                        case 1: {
                            // The cast applies to the sum, then XOR with b is added to the running
                            // character, and index walks downward. Example: previous 'A' (65),
                            // entry 3, s 2, b 1 gives (3+2)^1 = 4, so the next character is 'E'
                            // (69).
                            cn += (short) (shortTable[index--] + s2) ^ b3;
                            int i7 = 2 % 2;
                            break;
                        }
                        default:
                            cn += (byte) (byteTable[index--] + s2) ^ b3;
                            break;
                    }
                    builder.append(cn);
                    j++;
                    int i7 = stateX + 97;
                    stateY = i7 % 128;
                    if (i7 % 2 == 0) {
                        int i8 = 3 / 3;
                        continue;
                    }
                    int i8 = 2 % 2;
                }
                break;
            }
            default:
                break;
        }
        return builder.toString();
    }

    private static int indexBase = -1808828799;

    private static int offsetA;

    private static int offsetB;

    private static byte[] byteTable;

    private static short[] shortTable;

    private static int stateX = 0;
    private static int stateY = 1;
}
