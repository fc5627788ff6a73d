package com.fenronor.jedai.core.internal;

import android.view.View.MeasureSpec;

import java.util.HashSet;
import java.util.Set;

public final class StringSetKey implements Matchable {

    public Set<String> values;
    private static char[] alphabet;
    private static char xorKey;

    static {
        alphabet = new char[]{};
        xorKey = '\u0005';
    }

    public StringSetKey(Set<String> values) {
        this.values = new HashSet(values);
    }

    @Override
    public final boolean matches(Matchable other) {
        if (other instanceof StringSetKey) {
            return ((StringSetKey) other).values.equals(this.values);
        }
        throw new IllegalStateException(decode(27 + MeasureSpec.getMode(0), "", (byte) (26 - MeasureSpec.getSize(0))).intern());
    }

    // Decodes the string pair by pair against the character grid in alphabet.
    private static String decode(int i, String str, byte b) {
        char[] charArray = str == null ? null : str.toCharArray();
        char[] out = new char[i];
        int count = i;
        if (count % 2 != 0) {
            count--;
            out[count] = (char) (charArray[count] - b);
        }
        if (count > 1) {
            for (int pos = 0; pos < count; pos += 2) {
                char first = charArray[pos];
                char second = charArray[pos + 1];
                if (first == second) {
                    out[pos] = (char) (first - b);
                    out[pos + 1] = (char) (second - b);
                } else {
                    int row1 = CharCipher.rowOf(first, xorKey);
                    int column1 = CharCipher.columnOf(first, xorKey);
                    int row2 = CharCipher.rowOf(second, xorKey);
                    int column2 = CharCipher.columnOf(second, xorKey);
                    if (column1 == column2) {
                        int shiftedRow1 = CharCipher.shift(row1, xorKey);
                        int shiftedRow2 = CharCipher.shift(row2, xorKey);
                        out[pos] = alphabet[CharCipher.cellAt(shiftedRow1, column1, xorKey)];
                        out[pos + 1] = alphabet[CharCipher.cellAt(shiftedRow2, column2, xorKey)];
                    } else if (row1 == row2) {
                        int shiftedColumn1 = CharCipher.shift(column1, xorKey);
                        int shiftedColumn2 = CharCipher.shift(column2, xorKey);
                        out[pos] = alphabet[CharCipher.cellAt(row1, shiftedColumn1, xorKey)];
                        out[pos + 1] = alphabet[CharCipher.cellAt(row2, shiftedColumn2, xorKey)];
                    } else {
                        out[pos] = alphabet[CharCipher.cellAt(row1, column2, xorKey)];
                        out[pos + 1] = alphabet[CharCipher.cellAt(row2, column1, xorKey)];
                    }
                }
            }
        }
        return new String(out);
    }
}
