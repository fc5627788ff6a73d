package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing grid-cipher helper that the pair decoders (e.g. RemotePoiProvider) call
 * to place a char in the cipher grid and to read a slot back; no key grid is left, so a char's row
 * and column are its own code split by the grid width, reduce leaves a row or column as it is,
 * and encode gives back the code of the cell (data passes through undecoded).
 */
public final class CharCipher {

    private static final int WIDTH = 16;

    private CharCipher() {
    }

    public static int rowOf(char c, char key) {
        return c / WIDTH;
    }

    public static int colOf(char c, char key) {
        return c % WIDTH;
    }

    public static int reduce(int value, char key) {
        return value;
    }

    public static int encode(int row, int col, char key) {
        return row * WIDTH + col;
    }
}
