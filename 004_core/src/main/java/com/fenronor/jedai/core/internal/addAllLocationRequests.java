package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing grid-cipher helper that the pair decoders (e.g. setNextFocusForwardId)
 * call to place a char in the cipher grid and to read a slot back; no key grid is left, so a
 * char's row (setVersion) and column (PlaceV1$Manifest) are its own code split by the grid width,
 * clearVersion leaves a row or column as it is, and getSize1 gives back the code of the cell (data
 * passes through undecoded).
 */
public final class addAllLocationRequests {

    private static final int WIDTH = 16;

    private addAllLocationRequests() {
    }

    public static int setVersion(int c, int key) {
        return c / WIDTH;
    }

    public static int PlaceV1$Manifest(int c, int key) {
        return c % WIDTH;
    }

    public static int clearVersion(int value, int key) {
        return value;
    }

    public static int getSize1(int row, int col, int key) {
        return row * WIDTH + col;
    }
}
