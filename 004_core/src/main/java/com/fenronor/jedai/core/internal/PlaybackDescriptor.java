/*
 * Base for objects that render themselves as JSON: subclasses supply toJsonObject, and toString
 * returns its text, logging the error and returning an empty string on JSONException. A static
 * block prepares a character table, flags and a logger, and the private decode helper builds
 * message text from that table through reverse-order lookups. Two static counters advance modulo
 * 128 along several paths, and their parity picks between branches.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;

import org.json.JSONException;

public abstract class PlaybackDescriptor {
    private static final JedAILogger logger;
    /**
     * Each counter is reassigned from the other plus a positive constant, reduced modulo 128, so
     * from the starts 0 and 1 both stay within 0 to 127.
     */
    private static int counterA;
    private static int counterB;
    /**
     * The lookup table and shift read by decode; initStrings sets them.
     */
    private static char[] keyChars;
    private static int keyOffset;
    /**
     * reverseOrder sends decode down the byte-array path, and useDirect chooses the char array
     * over the int array.
     */
    private static boolean reverseOrder;
    private static boolean useDirect;

    /**
     * Subclasses build the JSON form here; its toString() becomes this object's string form.
     */
    @NonNull
    protected abstract Object toJsonObject() throws JSONException;

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        int zero = 2 % 2;
        int step = counterA + 23;
        counterB = step % 128;
        if (step % 2 == 0) {
        }
        // Starting with a value means a JSONException still leaves a string to return once the
        // error is logged.
        String str = "";
        try {
            str = toJsonObject().toString();
        } catch (JSONException e) {
            logger.error(e, decode(128 + TextUtils.indexOf("", '0', 0), null, null, "").intern());
        }
        int next = counterB + 117;
        counterA = next % 128;
        if (next % 2 == 0) {
            return str;
        }
        try {
            int failure = 51 / 0;
            return str;
        } catch (Throwable th) {
            throw th;
        }
    }

    static {
        // The table and flags are set first so decode finds them ready; the counters then get
        // their starting values and the logger is created for this class.
        initStrings();
        counterA = 0;
        counterB = 1;
        logger = JedAILogger.getLogger(PlaybackDescriptor.class);
        int i = counterA + 19;
        counterB = i % 128;
        if (i % 2 == 0) {
        }
    }

    // Decodes an obfuscated string from the key table.
    private static String decode(int offset, String chars, int[] codes, String bytes) {
        try {
            int zero = 2 % 2;
            // ISO-8859-1 maps each char to one byte; a null bytes argument gives a null array.
            byte[] byteCodes = bytes == null ? null : bytes.getBytes("ISO-8859-1");
            char[] charCodes = null;
            if (chars != null) {
                int step = counterB + 95;
                counterA = step % 128;
                if (step % 2 != 0) {
                    charCodes = chars.toCharArray();
                    try {
                        ((PlaybackDescriptor) null).superHashCode();
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    charCodes = chars.toCharArray();
                }
            }
            // Each output char is a table entry minus keyOffset, with the index taken from the
            // input read last to first, so output position j uses input element length-1-j
            // combined with offset.
            char[] keyTable = keyChars;
            int shift = keyOffset;
            if (reverseOrder) {
                int step = counterB + 101;
                counterA = step % 128;
                char[] result;
                if (step % 2 != 0) {
                    result = new char[byteCodes.length];
                } else {
                    result = new char[byteCodes.length];
                }
                int length = byteCodes.length;
                int unused = 2 % 2;
                for (int j = 0; j < length; j++) {
                    result[j] = (char) (keyTable[byteCodes[(length - 1) - j] + offset] - shift);
                    int next = counterA + 7;
                    counterB = next % 128;
                    if (next % 2 == 0) {
                    }
                    int unusedToo = 2 % 2;
                }
                return new String(result);
            }
            if (!useDirect) {
                int length = codes.length;
                char[] result = new char[length];
                for (int j = 0; j < length; j++) {
                    result[j] = (char) (keyTable[codes[(length - 1) - j] - offset] - shift);
                }
                return new String(result);
            }
            int step = counterA + 83;
            counterB = step % 128;
            int length = charCodes.length;
            char[] result = new char[length];
            int unused = 2 % 2;
            for (int j = 0; j < length; j++) {
                int next = counterA + 101;
                counterB = next % 128;
                if (next % 2 == 0) {
                }
                result[j] = (char) (keyTable[charCodes[(length - 1) - j] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable th) {
            // rethrowUnchecked lets checked exceptions such as UnsupportedEncodingException leave
            // decode without a throws clause.
            throw rethrowUnchecked(th);
        }
    }

    static void initStrings() {
        keyOffset = 256;
        keyChars = new char[]{};
        reverseOrder = true;
        useDirect = true;
    }

    /**
     * The unchecked cast to an erased T lets any Throwable be thrown as it is, while the compiler
     * sees only the inferred unchecked type.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
