/*
 * Handles a failed removal task by logging an error-level message built by decode; the exception
 * itself is not used.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import java.nio.charset.StandardCharsets;

public final class RemoveUpdatesFailureListener implements OnFailureListener {
    private static char[] data = {};
    private static int values = 44;
    private static boolean isKeySet = true;
    private static boolean isKeyInit = true;
    // Rolling counters whose parity selects the branches below
    private static int id = 0;
    private static int pos = 1;

    public final void onFailure(@NonNull Exception exception) {
        int counter = pos + 79;
        id = counter % 128;
        // Only the raw argument is non-null, which fits the byte branch that decode takes while
        // isKeyInit stays true.
        ActivityRecognitionManager.logger.error(decode(127 - TextUtils.getTrimmedLength(""), null, null, "").intern());
        int next = id + 67;
        pos = next % 128;
    }

    // Decodes a string by looking up reversed input codes in the table
    private static String decode(int offset, String text, int[] codes, String raw) {
        byte[] bytes = null;
        // ISO-8859-1 maps each char to exactly one byte, so bytes has the same length as raw.
        if (raw != null) {
            bytes = raw.getBytes(StandardCharsets.ISO_8859_1);
        }
        char[] chars = null;
        if (text != null) {
            chars = text.toCharArray();
        }
        // The branches are checked in order, so while isKeyInit is true, text and codes are
        // ignored even when they are non-null.
        if (isKeyInit) {
            int length = bytes.length;
            char[] result = new char[length];
            int i = 0;
            while (i < length) {
                // Reads the input from back to front and, unlike the other two branches, adds
                // offset. For example, bytes {1, 2} with offset 0 give data[2] - values and then
                // data[1] - values. Java bytes are signed, so values above 127 turn into negative
                // codes.
                result[i] = (char) (data[bytes[length - 1 - i] + offset] - values);
                i++;
                int step = id + 49;
                pos = step % 128;
            }
            return new String(result);
        }
        // Reached only when isKeyInit is false; this branch needs text to be non-null.
        if (isKeySet) {
            int length = chars.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                int step = pos + 105;
                id = step % 128;
                // Subtracts offset from each char code, also reading from back to front.
                result[i] = (char) (data[chars[length - 1 - i] - offset] - values);
            }
            return new String(result);
        }
        // Fallback branch that needs codes to be non-null and indexes data the same way as the
        // text branch.
        int length = codes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[codes[length - 1 - i] - offset] - values);
        }
        String str = new String(result);
        int last = pos + 107;
        id = last % 128;
        return str;
    }
}
