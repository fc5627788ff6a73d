/*
 * Describes the SQLite table that holds clusters, each a latitude/longitude point with an owner
 * id, and gives its table and column names and the statement that creates it. At class load, the
 * static block first calls initialize to fill the decoding fields. It then builds the columns
 * array by joining two decoded parts with StringCombiner.combine. decode reads those fields, so
 * any string built from them has to come after initialize has run.
 */
package com.fenronor.jedai.core.clustering.contract;

import android.provider.BaseColumns;

import com.fenronor.jedai.core.internal.StringCombiner;

public class ClusterContract implements BaseColumns {
    public static final String[] columns;
    // The table and column names the plug-ins' queries read (the class's own names are hidden).
    public static final String TABLE_NAME = "Cluster";
    public static final String COLUMN_NAME_LATITUDE = "Latitude";
    public static final String COLUMN_NAME_LONGITUDE = "Longitude";
    public static final String COLUMN_NAME_CLUSTER_OWNER_ID = "ClusterOwnerId";
    /**
     * The column names here are literals that repeat the constants above, so renaming a column
     * means editing both places. IF NOT EXISTS makes a second run against an existing database a
     * no-op, and _id matches the name BaseColumns gives _ID.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS Cluster(_id INTEGER PRIMARY KEY, Latitude REAL, Longitude REAL, ClusterOwnerId INTEGER)";
    /**
     * Added to position to find the table slot where a string's entries begin.
     */
    private static int offset;
    /**
     * Added to lengthDelta, and to any length read from the table, to give the char count.
     */
    private static int index;
    /**
     * Added to start to form the first char of each decoded string.
     */
    private static int charBase;
    /**
     * The preferred source; decode falls back to dataShorts only when this is null.
     */
    private static byte[] dataBytes;
    private static short[] dataShorts;
    private static int branchCounter = 0;
    private static int branchSeed;

    static {
        branchSeed = 1;
        // Must come before the columns assignment, because decode reads dataBytes, offset, index
        // and charBase, which stay null or zero until initialize sets them.
        initialize();
        columns = new String[]{StringCombiner.combine(decode((byte) 0, (short) 102, -41, 1381803970, -858097524).intern(),
                decode((byte) 0, (short) 44, -34, 1381803976, -858097524).intern())};
        int step = branchCounter + 51;
        branchSeed = step % 128;
        if (step % 2 == 0) {}
    }

    // Decodes a string from the packed data table; each char adds the xor-masked table entry to the previous one.
    private static String decode(byte xorKey, short addend, int lengthDelta, int position, int start) {
        int unused = 2 % 2;
        StringBuilder builder = new StringBuilder();
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (dataBytes != null && dataBytes.length == 0) {
            return builder.toString();
        }
        int length;
        int fromTable;
        // A computed length of exactly -1 means the real length is stored in the table; any other
        // sum is used as the length directly.
        switch ((length = lengthDelta + index) == -1 ? 0 : 1) {
            case 0:
                fromTable = 1;
                break;
            default:
                {
                    fromTable = 0;
                    int step = branchSeed + 95;
                    branchCounter = step % 128;
                    if (step % 2 != 0) {
                        int ignored = 5 / 4;
                        break;
                    }
                    int ignored = 2 % 2;
                    break;
                }
        }
        int lengthFromTable = fromTable;
        if (fromTable != 0) {
            int step = branchCounter + 115;
            branchSeed = step % 128;
            if (step % 2 == 0) {}
            // Reads the stored length from slot position + offset, adds index, and wraps the sum
            // to the byte or short range.
            switch (dataBytes != null ? 62 : 92) {
                case 62:
                    length = (byte) (dataBytes[position + offset] + index);
                    break;
                default:
                    length = (short) (dataShorts[position + offset] + index);
                    break;
            }
        }
        // A zero or negative length skips the body and returns an empty string.
        switch (length > 0 ? 80 : 87) {
            case 87:
                break;
            default:
                {
                    // The cursor starts at the last entry of the run and walks down. When the
                    // length came from the table, it starts one slot further on, past the length
                    // slot. For example, with length 3 read from slot p, the cursor starts at p +
                    // 2 and reads p + 2, then p + 1.
                    int cursorBase = position + length - 2 + offset;
                    int extra;
                    if (lengthFromTable != 0) {
                        extra = 1;
                    } else {
                        extra = 0;
                        int ignored = 2 % 2;
                    }
                    int cursor = cursorBase + extra;
                    char c = (char) (start + charBase);
                    builder.append(c);
                    for (int n = 1; n < length; n++) {
                        if (dataBytes != null) {
                            // Each entry is shifted by addend and cut to a byte before the xor.
                            // The running char then wraps modulo 65536, because += on a char
                            // narrows the result.
                            c += (byte) (dataBytes[cursor--] + addend) ^ xorKey;
                        } else {
                            c += (short) (dataShorts[cursor--] + addend) ^ xorKey;
                            int step = branchSeed + 125;
                            branchCounter = step % 128;
                            switch (step % 2 != 0 ? 78 : 1) {
                                case 78:
                                    {
                                        int ignored = 2 >> 3;
                                        break;
                                    }
                                default:
                                    {
                                        int ignored = 2 % 2;
                                        break;
                                    }
                            }
                        }
                        builder.append(c);
                    }
                    break;
                }
        }
        return builder.toString();
    }

    static void initialize() {
        // Sets every field decode depends on; calling it again resets them to the same values.
        charBase = 858097591;
        dataBytes = new byte[]{};
        offset = -1381803970;
        index = 48;
    }
}
