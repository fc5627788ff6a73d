/*
 * Describes the SQLite table that links clusters to activities by id, and exposes the statement
 * that creates it plus a columns array. The static block calls initialize to set the decoding
 * fields, then fills columns with three strings. Each of the three is StringCombiner.combine of
 * the same first decoded part and a different second part. decode fixes a length, emits a first
 * char from start and charBase, and adds one xor-masked table entry for each further char.
 */
package com.fenronor.jedai.core.clustering.contract;

import android.provider.BaseColumns;

import com.fenronor.jedai.core.internal.StringCombiner;

public class ClusteredActivitiesContract implements BaseColumns {
    /**
     * All three entries share an identical first part, which is decoded again for each entry
     * rather than reused.
     */
    public static final String[] columns;
    /**
     * ClusterId and ActivityId are plain INTEGER columns, and nothing in the statement ties them
     * to the Cluster table or to any activity table.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ClusteredActivities(_id INTEGER PRIMARY KEY, ClusterId INTEGER, ActivityId INTEGER)";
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
     * The preferred source; decode reads dataShorts only when this is null.
     */
    private static byte[] dataBytes;
    private static short[] dataShorts;
    private static int branchCounter;
    private static int branchSeed;

    static {
        branchCounter = 0;
        branchSeed = 1;
        // Must run before columns is built, because decode reads dataBytes, offset, index and
        // charBase, which stay null or zero until then.
        initialize();
        columns = new String[]{StringCombiner.combine(decode((byte) 107, (short) -1, -114, 7774480, 53884192).intern(),
                decode((byte) -33, (short) -110, -114, 7774499, 53884192).intern()),
                StringCombiner.combine(decode((byte) 107, (short) -1, -114, 7774480, 53884192).intern(),
                decode((byte) -99, (short) 18, -114, 7774519, 53884192).intern()),
                StringCombiner.combine(decode((byte) 107, (short) -1, -114, 7774480, 53884192).intern(),
                decode((byte) -68, (short) -73, -114, 7774528, 53884190).intern())};
        int step = branchSeed + 11;
        branchCounter = step % 128;
        switch (step % 2 != 0 ? 60 : 1) {
            case 60:
                try {
                    ((ClusteredActivitiesContract) null).super$hashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
    }

    // Decodes a string from the packed data table; each char adds the xor-masked table entry to the previous one.
    private static String decode(byte xorKey, short addend, int lengthDelta, int position, int start) {
        int unused = 2 % 2;
        StringBuilder builder = new StringBuilder();
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (ClusteredActivitiesContract.dataBytes != null && ClusteredActivitiesContract.dataBytes.length == 0) {
            return builder.toString();
        }
        int length;
        int fromTable;
        // A sum of exactly -1 means the length is stored in the table; any other sum is the length
        // itself.
        switch ((length = lengthDelta + index) == -1 ? 93 : 16) {
            case 16:
                fromTable = 0;
                break;
            default:
                {
                    int step = branchSeed + 123;
                    branchCounter = step % 128;
                    fromTable = step % 2 != 0 ? 0 : 1;
                    int ignored = 2 % 2;
                    break;
                }
        }
        int lengthFromTable = fromTable;
        // This case runs only when the length has to be read from the table.
        switch (fromTable != 0 ? 58 : 64) {
            case 64:
                break;
            default:
                {
                    int step = branchSeed + 47;
                    branchCounter = step % 128;
                    // Leaving the block by its label sends a null byte table on to the short-table
                    // read below it. A plain break instead leaves the switch, so the short read is
                    // skipped.
                    readShort: {
                        if (step % 2 != 0) {
                            byte[] bytes = ClusteredActivitiesContract.dataBytes;
                            try {
                                int unusedLength = ((Object[]) null).length;
                                if (bytes == null) {
                                    break readShort;
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        } else {
                            switch (ClusteredActivitiesContract.dataBytes != null ? 80 : 3) {
                                case 3:
                                    break readShort;
                                default:
                                    break;
                            }
                        }
                        // Slot position + offset holds the length; index is added and the sum
                        // wrapped to the byte range.
                        length = (byte) (ClusteredActivitiesContract.dataBytes[position + offset] + index);
                        int next = branchSeed + 87;
                        branchCounter = next % 128;
                        if (next % 2 != 0) {
                            int ignored = 2 + 3;
                            break;
                        }
                        int ignored = 2 % 2;
                        break;
                    }
                    // The same slot is read from dataShorts, with the sum wrapped to the short
                    // range.
                    length = (short) (dataShorts[position + offset] + index);
                    int ignored = 2 % 2;
                    break;
                }
        }
        // A zero or negative length returns the empty builder.
        if (length > 0) {
            int step = branchSeed + 95;
            branchCounter = step % 128;
            int cursorBase;
            int extra;
            if (step % 2 != 0) {
                cursorBase = (position >> length >> 3) + offset;
                if (lengthFromTable == 0) {
                    extra = 0;
                    int ignored = 2 % 2;
                } else {
                    extra = 1;
                }
            } else {
                // The cursor starts at the run's last entry and moves down one slot per char. For
                // example, with length 4 not read from the table, it starts at p + 2 and reads p +
                // 2, p + 1, then p, where p is position + offset.
                cursorBase = position + length - 2 + offset;
                if (lengthFromTable == 0) {
                    extra = 0;
                    int ignored = 2 % 2;
                } else {
                    extra = 1;
                }
            }
            int cursor = cursorBase + extra;
            // The first char is start + charBase cast to char, so the int sum wraps modulo 65536.
            char c = (char) (start + charBase);
            builder.append(c);
            int n = 1;
            // Runs length - 1 times, appending one char each pass, and exits through the break
            // after the switch once n reaches length.
            while (true) {
                switch (n < length ? 73 : 61) {
                    case 61:
                        break;
                    default:
                        {
                            int loopStep = branchSeed + 7;
                            branchCounter = loopStep % 128;
                            if (loopStep % 2 != 0) {}
                            if (ClusteredActivitiesContract.dataBytes != null) {
                                // Each entry is shifted by addend and cut to a byte before the
                                // xor, and the running char wraps modulo 65536.
                                c += (byte) (ClusteredActivitiesContract.dataBytes[cursor--] + addend) ^ xorKey;
                            } else {
                                c += (short) (dataShorts[cursor--] + addend) ^ xorKey;
                            }
                            builder.append(c);
                            n++;
                            continue;
                        }
                }
                break;
            }
        }
        return builder.toString();
    }

    static void initialize() {
        // Sets every field decode depends on; calling it again restores the same values.
        charBase = -53884125;
        dataBytes = new byte[]{};
        offset = -7774480;
        index = 113;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
