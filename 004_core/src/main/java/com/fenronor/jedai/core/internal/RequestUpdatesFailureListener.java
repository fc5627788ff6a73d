/*
 * Logs an error-level message built by decode when a request-updates task fails; the exception
 * argument is not used.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class RequestUpdatesFailureListener implements OnFailureListener {
    private static long key = -2674360931636902123L;
    // Rolling counters whose parity selects the branches below
    private static int id = 0;
    private static int pos = 1;

    public final void onFailure(@NonNull Exception exception) {
        int counter = pos + 85;
        id = counter % 128;
        ActivityRecognitionManager.logger.error(decode("").intern());
        int next = pos + 31;
        id = next % 128;
        if (next % 2 != 0) {
            ((RequestUpdatesFailureListener) null).superHashCode();
        }
    }

    // Decodes an XOR-masked string; the first char is the mask seed
    private static String decode(String str) {
        int counter = pos + 101;
        id = counter % 128;
        if (counter % 2 != 0) {
            ((RequestUpdatesFailureListener) null).superHashCode();
        }
        char[] charArray = null;
        if (str != null) {
            charArray = str.toCharArray();
        }
        // The first char serves as the seed and is not copied, so the output is one char shorter
        // than the input; for example, five input chars give four output chars.
        char c = charArray[0];
        char[] cArr = new char[charArray.length - 1];
        int i2 = 1;
        while (i2 < charArray.length) {
            int step = id + 7;
            pos = step % 128;
            // XORs the char at position i with i times the seed and with key. Casting to char
            // keeps only the low 16 bits, so only the low 16 bits of key have any effect.
            cArr[i2 - 1] = (char) (charArray[i2] ^ i2 * c ^ key);
            i2++;
        }
        return new String(cArr);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
