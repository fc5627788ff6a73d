/*
 * Holds one map entry set up at construction and tied to a JedAISmartPoi instance. It also carries
 * a private string decoder that builds the entry's key. The decoder reads two static counters that
 * every call advances, and their parity picks each branch, so the path taken depends on how many
 * decodes ran before. Output is built character by character, then optionally rotated left and
 * reversed.
 */
package com.fenronor.jedai.core.smartpoi;

import java.util.HashMap;

class JedAISmartPoi$6 extends HashMap<String, Object> {
    final JedAISmartPoi poi;
    // Value subtracted from every decoded character.
    private static int charOffset;
    // State driving the obfuscated branches of the decoder.
    private static int branchState = 0;
    /**
     * Starts at 1, so the first decode computes 1 + 41 = 42, an even value that selects the plain
     * toCharArray branch.
     */
    private static int branchStep = 1;

    static {
        charOffset = 172;
    }

    JedAISmartPoi$6(JedAISmartPoi poi) {
        this.poi = poi;
        // The map gets one entry, whose interned, decoded key maps to the Integer 1.
        put(decode("", 274, 5, 23, false).intern(), 1);
    }

    // Decodes a string by shifting its characters, rotating them and optionally reversing them.
    private static String decode(String encoded, int base, int rotation, int length, boolean reverse) {
        Object source = encoded;
        switch (source != null ? 0 : 1) {
            case 1:
                break;
            default: {
                int step = branchStep + 41;
                branchState = step % 128;
                switch (step % 2 != 0 ? 0 : 1) {
                    case 1:
                        source = ((String) source).toCharArray();
                        break;
                    default:
                        source = ((String) source).toCharArray();
                        ((JedAISmartPoi$6) null).baseHashCode();
                        break;
                }
                break;
            }
        }
        char[] chars = (char[]) source;
        char[] result = new char[length];
        int index = 0;
        // After the first conversion branchState is 42, so this step is 107 and the loop's step is
        // 42 + 67 = 109. branchState does not change inside the loop, so every iteration of that
        // call takes the add-and-subtract path.
        int step = branchState + 65;
        branchStep = step % 128;
        while (index < length) {
            step = branchState + 67;
            branchStep = step % 128;
            if (step % 2 == 0) {
                result[index] = (char) (base >> chars[index]);
                result[index] /= charOffset;
                index += 67;
                continue;
            }
            // With base 274 and charOffset 172, each character rises by 102.
            result[index] = (char) (base + chars[index]);
            result[index] -= charOffset;
            index++;
        }
        if (rotation > 0) {
            step = branchStep + 61;
            branchState = step % 128;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // Rotates left by rotation places: for length 5 and rotation 2, abcde becomes cdeab.
            System.arraycopy(copy, 0, result, length - rotation, rotation);
            System.arraycopy(copy, rotation, result, 0, length - rotation);
        }
        if (reverse) {
            step = branchStep + 23;
            branchState = step % 128;
            char[] reversed = new char[length];
            int position = step % 2 != 0 ? 1 : 0;
            while (position < length) {
                int inner = branchStep + 75;
                branchState = inner % 128;
                if (inner % 2 != 0) {
                    reversed[position] = result[(length - position) >> 1];
                    position += 104;
                    continue;
                }
                reversed[position] = result[length - position - 1];
                position++;
            }
            result = reversed;
        }
        return new String(result);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
