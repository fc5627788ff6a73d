/*
 * Holds a serial, a type code, a label and a getVersion id as a value object, with equals and
 * hashCode built from all four. The static counters counterEven and counterOdd are shared by every
 * instance, and decode, equals and hashCode overwrite them as a side effect. Because each update
 * takes the value modulo 128, the counters stay within 0..127.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public final class extractLocationAvailability {
    long serial;
    int typeCode;
    String label;
    public long getVersion;
    private static char[] cipherTable;
    private static long cipherKey;
    private static int counterEven = 0;
    private static int counterOdd = 1;

    static {
        cipherTable = new char[]{};
        cipherKey = 4597850242261977458L;
    }

    /**
     * The int argument is not used. The serial always starts at 0 and the type code at 4022002, so
     * instances built this way differ only in label and id.
     */
    public extractLocationAvailability(int ignored, @NonNull String str, long id) {
        this.serial = 0L;
        this.typeCode = 4022002;
        this.label = str;
        this.getVersion = id;
    }

    /**
     * Leaves every field at its Java default: 0 for the numbers and null for the label.
     */
    public extractLocationAvailability() {
    }

    // Decodes a string from the static table, using the key and the character position.
    static String decode(char key, int offset, int length) {
        int unused = 2 % 2;
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            int step = counterEven + 105;
            counterOdd = step % 128;
            if (step % 2 == 0) {
            }
            // XORs the table character with index times the key and then with the key character;
            // the cast keeps only the low 16 bits of the long result.
            chars[index] = (char) (int) (cipherTable[offset + index] ^ index * cipherKey ^ key);
        }
        String str = new String(chars);
        int step = counterOdd + 9;
        counterEven = step % 128;
        if (step % 2 != 0) {
        }
        return str;
    }

    @Override
    public final boolean equals(Object obj) {
        int unused = 2 % 2;
        if (this == obj) {
            int step = counterEven + 61;
            counterOdd = step % 128;
            if (step % 2 == 0) {
            }
            return true;
        }
        if (obj == null) {
            return false;
        }
        int step = counterOdd + 103;
        counterEven = step % 128;
        if (step % 2 != 0) {
        }
        // Requires exactly the same runtime class. Since this class is final, this amounts to a
        // plain type check.
        if (getClass() != obj.getClass()) {
            return false;
        }
        extractLocationAvailability other = (extractLocationAvailability) obj;
        // The fields are compared from cheapest to dearest, so the label's String.equals runs only
        // after all three numeric fields match.
        if (this.serial != other.serial) {
            return false;
        }
        if (this.typeCode != other.typeCode) {
            return false;
        }
        if (this.getVersion != other.getVersion) {
            int step2 = counterOdd + 63;
            counterEven = step2 % 128;
            if (step2 % 2 != 0) {
            }
            return false;
        }
        if (this.label != null) {
            int step2 = counterEven + 119;
            counterOdd = step2 % 128;
            boolean equals;
            if (step2 % 2 == 0) {
                equals = this.label.equals(other.label);
                int length = ((Object[]) null).length;
            } else {
                equals = this.label.equals(other.label);
            }
            return equals;
        }
        if (other.label == null) {
            int step2 = counterEven + 121;
            counterOdd = step2 % 128;
            boolean result = step2 % 2 != 0;
            int step3 = counterEven + 55;
            counterOdd = step3 % 128;
            if (step3 % 2 == 0) {
                int quotient = 18 / 0;
                return result;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int unused = 2 % 2;
        int step = counterOdd + 13;
        counterEven = step % 128;
        int partial;
        if (step % 2 != 0) {
            int serialHash = (int) (this.serial / (this.serial >>> 71));
            partial = (serialHash * 103 + this.typeCode) >> 93;
        } else {
            // Folds the 64-bit serial into 32 bits by XORing its high half into its low half. For
            // example, a serial of 0x1_0000_0002 gives 3.
            int serialHash = (int) (this.serial ^ this.serial >>> 32);
            partial = (serialHash * 31 + this.typeCode) * 31;
        }
        // A null label adds nothing to the hash. The id is folded to 32 bits in the same way as
        // the serial.
        if (this.label == null) {
            return partial * 31 + (int) (this.getVersion ^ this.getVersion >>> 32);
        }
        int labelHash = this.label.hashCode();
        int step2 = counterOdd + 9;
        counterEven = step2 % 128;
        if (step2 % 2 != 0) {
        }
        int unused2 = 2 % 2;
        return (partial + labelHash) * 31 + (int) (this.getVersion ^ this.getVersion >>> 32);
    }
}
