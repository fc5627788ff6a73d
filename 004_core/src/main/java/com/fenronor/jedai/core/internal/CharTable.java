package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing char-grid helper that the string decoder of StreamReportFactory calls
 * for positions in its table; positions pass through unchanged (nothing is decoded).
 */
public final class CharTable {

    private CharTable() {
    }

    public static int indexOf(char c, char key) {
        return c;
    }

    public static int wrapIndex(char c, char key) {
        return 0;
    }

    public static int shift(int position, char key) {
        return position;
    }

    public static int mix(int position, int shift, char key) {
        return position;
    }
}
