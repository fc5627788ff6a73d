package com.fenronor.jedai.core.smartpoi.anagogpoiresolver;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class FenronorPoiResolveData implements Serializable {

    public long mVisitTimestamp;
    public String mRequest;
    public String mResponse;
    private static char[] charTable = {
            '\u00f4', '\u0107', '\u0111', '\u0112', '\u00f2', '\u010b', '\u0103', '\u00ff', '\u010e',
            '\u00ee', '\u010d', '\u00f0', '\u010a', '\u0114', '\u010f', '\u0113', '\u010c'
    };
    private static int charOffset = 158;
    private static boolean useCharSource = true;
    private static boolean useByteSource = true;

    public FenronorPoiResolveData(long mVisitTimestamp, String mRequest, String mResponse) {
        this.mVisitTimestamp = mVisitTimestamp;
        this.mRequest = mRequest;
        this.mResponse = mResponse;
    }

    public FenronorPoiResolveData() {

    }

    /**
     * Only the byte branch runs, since useByteSource is true and never changed here. str and
     * indexArray are then ignored, and a null key throws NullPointerException.
     */
    public static String decryptString(String str, int[] indexArray, int arrDisplacement, String key) {
        try {
            StringBuilder sb = new StringBuilder();
            byte[] strInBytes = null;
            char[] strInChars = null;

            // assuming that key is ISO-8859-1, get the bytes (or at least try)
            if (key != null) strInBytes = key.getBytes("ISO-8859-1");
            if (str != null) strInChars = str.toCharArray();

            // Each source is read from last to first element
            if (useByteSource) {
                // use the byte array and displacement to get the chars
                for (int i = 0; i < strInBytes.length; i++) {
                    // Output is reversed, so the last key byte gives the first char. Bytes are
                    // signed, so key chars above 127 give negative indexes. Each byte plus
                    // arrDisplacement must fall in 0..16, or ArrayIndexOutOfBoundsException
                    // escapes.
                    sb.append((char) (charTable[strInBytes[strInBytes.length - 1 - i] + arrDisplacement] - charOffset));
                }
            } else {
                if (useCharSource) {
                    // use the char array and displacement to get the chars
                    for (int i = 0; i < strInChars.length; i++) {
                        // This branch subtracts arrDisplacement where the byte branch adds it.
                        sb.append((char) (charTable[strInChars[strInChars.length - 1 - i] - arrDisplacement] - charOffset));
                    }
                } else {
                    // Use the indexes and displacement to get the chars
                    for (int i = 0; i < indexArray.length; i++) {
                        sb.append((char) (charTable[indexArray[indexArray.length - 1 - i] - arrDisplacement] - charOffset));
                    }
                }
            }

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support ISO-8859-1, so this is not expected to run.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
