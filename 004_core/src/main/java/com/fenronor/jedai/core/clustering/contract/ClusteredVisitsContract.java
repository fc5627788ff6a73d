/*
 * Describes the SQLite table that links clusters to visits, giving its table and column names, the
 * statement that creates it, and a columns array built at class load. The static block calls
 * initialize, which sets the single index field that decode subtracts. Only after that does it
 * build three entries, each joining the same first decoded part with a different second part
 * through StringCombiner.combine. decode shifts each char by base minus index, then may rotate the
 * result left and reverse it.
 */
package com.fenronor.jedai.core.clustering.contract;

import android.provider.BaseColumns;

import com.fenronor.jedai.core.internal.StringCombiner;

public class ClusteredVisitsContract implements BaseColumns {
    public static final String[] columns;
    // The table and column names the plug-ins' queries read (the class's own names are hidden).
    public static final String TABLE_NAME = "ClusteredVisits";
    public static final String COLUMN_NAME_CLUSTER_ID = "ClusterId";
    public static final String COLUMN_NAME_VISIT_ID = "VisitId";
    /**
     * The column names are literals that repeat the constants above, so a rename has to touch
     * both. IF NOT EXISTS makes rerunning it on an existing database a no-op.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ClusteredVisits(_id INTEGER PRIMARY KEY, ClusterId INTEGER, VisitId INTEGER)";
    /**
     * Subtracted from every decoded char; it is zero until initialize runs.
     */
    private static int index;
    private static int branchCounter;
    private static int branchSeed;

    static {
        branchCounter = 0;
        branchSeed = 1;
        initialize();
        columns = new String[]{StringCombiner.combine(decode(5, 15, 234, "",
                true).intern(), decode(5, 9, 230, "", true).intern()),
                StringCombiner.combine(decode(5, 15, 234, "", true)
                .intern(), decode(1, 7, 229, "", true).intern()),
                StringCombiner.combine(decode(5, 15, 234, "", true)
                .intern(),
                decode(5, 17, 226,
                "", true)
                .intern())};
        int step = branchSeed + 35;
        branchCounter = step % 128;
        if (step % 2 != 0) {}
    }

    // Shifts each char, then optionally rotates and reverses the result.
    private static String decode(int rotation, int length, int base, String data, boolean reverse) {
        Object source = data;
        int unused = 2 % 2;
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (data != null && data.isEmpty()) {
            return data;
        }
        switch (source != null ? 26 : 80) {
            case 80:
                break;
            default:
                {
                    source = ((String) source).toCharArray();
                    int ignored = 2 % 2;
                    break;
                }
        }
        char[] chars = (char[]) source;
        // data must hold at least length chars. Null data fails on the first read whenever length
        // is positive.
        char[] result = new char[length];
        int spare = 2 % 2;
        for (int n = 0; n < length; n++) {
            // Each char becomes base + input - index, cut to 16 bits. For example, base 10, input
            // 'A' (65) and index 5 give 70, which is 'F'.
            result[n] = (char) (base + chars[n]);
            result[n] -= index;
        }
        switch (rotation > 0 ? 82 : 24) {
            case 82:
                {
                    // Rotates left by rotation, so "abcde" with rotation 2 becomes "cdeab". A
                    // rotation larger than length gives arraycopy a negative count, and it throws.
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    System.arraycopy(copy, 0, result, length - rotation, rotation);
                    System.arraycopy(copy, rotation, result, 0, length - rotation);
                    int step = branchSeed + 5;
                    branchCounter = step % 128;
                    if (step % 2 != 0) {
                        int ignored = 4 * 5;
                        break;
                    }
                    int ignored = 2 % 2;
                    break;
                }
            default:
                break;
        }
        switch (reverse ? 0 : 1) {
            case 0:
                {
                    int step = branchSeed + 9;
                    branchCounter = step % 128;
                    if (step % 2 != 0) {}
                    // Reversal comes after any rotation, so "cdeab" becomes "baedc".
                    char[] reversed = new char[length];
                    for (int n = 0; n < length; n++) {
                        reversed[n] = result[length - n - 1];
                    }
                    result = reversed;
                    break;
                }
            default:
                break;
        }
        return new String(result);
    }

    static void initialize() {
        // The only state decode reads, and it must be set before the columns array is built.
        index = 129;
    }
}
