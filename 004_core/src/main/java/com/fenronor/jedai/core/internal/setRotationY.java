/*
 * Holds a serializable record of a long and two strings, and a static helper that turns an int
 * array back into a string. The helper unpacks each int into two chars, hands them four at a time
 * with a copy of the static key table to getFusedLocationProviderClient.getSize1, and collects the
 * results.
 */
package com.fenronor.jedai.core.internal;

import java.io.Serializable;

public final class setRotationY implements Serializable {
    private static int[] keyTable = {};
    private static int versionCounter = 0;
    private static int sizeCounter = 1;
    /**
     * Package-private so code in this package can read and set them directly.
     */
    long key;
    String firstValue;
    String secondValue;

    public setRotationY(long key, String firstValue, String secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public setRotationY() {
    }

    // Unpacks two chars per int and decodes them four at a time with the key table.
    static String decryptChunks(int[] vector, int size) {
        int i2 = 2 % 2;
        int i3 = versionCounter + 49;
        sizeCounter = i3 % 128;
        char[] dataChars = new char[4];
        char[] data;
        if (i3 % 2 == 0) {
            data = new char[vector.length >> 0];
        } else {
            // Two chars per int, so the buffer is twice the input length.
            data = new char[vector.length << 1];
        }
        // Cloned so the shared static table is never changed through the array passed below.
        int[] keyCopy = keyTable.clone();
        int decodedChunks = 0;
        while (decodedChunks < vector.length) {
            int i5 = versionCounter + 115;
            sizeCounter = i5 % 128;
            // High 16 bits give the first char, low 16 bits the second; the ints 0x00410042,
            // 0x00430044 give chars 0x41, 0x42, 0x43, 0x44.
            dataChars[0] = (char) (vector[decodedChunks] >> 16);
            dataChars[1] = (char) vector[decodedChunks];
            dataChars[2] = (char) (vector[decodedChunks + 1] >> 16);
            dataChars[3] = (char) vector[decodedChunks + 1];
            // The four chars are read back from dataChars afterwards, so this call is relied on to
            // change them in place.
            getFusedLocationProviderClient.getSize1(dataChars, keyCopy, false);
            data[decodedChunks << 1] = dataChars[0];
            data[(decodedChunks << 1) + 1] = dataChars[1];
            data[(decodedChunks << 1) + 2] = dataChars[2];
            data[(decodedChunks << 1) + 3] = dataChars[3];
            // Two ints are consumed each pass, so the input length must be even.
            decodedChunks += 2;
        }
        // size trims the chars that fill out the last group of four.
        return new String(data, 0, size);
    }
}
