/*
 * Reads and writes one string value in preferences obtained through PreferencesProvider. Both the
 * preferences name and the key are produced at runtime by the private decode helper from a shift
 * argument. getValue and setValue therefore reach the same entry only when their decode calls
 * yield the same names. Writes use apply, which updates the in-memory preferences at once and
 * writes to disk in the background.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

/**
 * An abstraction to read/write values from/to a persistence storage
 */
public final class PreferenceStore implements ValueStore {

    private final PreferencesProvider store;
    private static char[] charTable;
    private static int charOffset;
    private static boolean decodeFromChars;
    private static boolean decodeFromBytes;

    static {
        charOffset = 87;
        charTable = new char[]{};
        decodeFromBytes = true;
        decodeFromChars = true;
    }

    @Inject
    public PreferenceStore(PreferencesProvider store) {
        this.store = store;
    }

    @Override
    public final String getValue(final Context context) {
        // Each shift is 127 plus the result of a platform call. getString returns null when the
        // key has no stored value.
        return store.getPreferences(context, decode(127 + (KeyEvent.getMaxKeyCode() >> 16), null, null, "").intern()).getString(decode(127 + View.resolveSize(0, 0), null, null, "").intern(), null);
    }

    @Override
    public final void setValue(final String value, final Context context) {
        // apply does not wait for the disk write, so the caller learns nothing about whether it
        // succeeded.
        store.getPreferences(context, decode(127 + (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, null, "").intern()).edit().putString(decode(127 + TextUtils.indexOf("", "", 0, 0), null, null, "").intern(), value).apply();
    }

    /**
     * Decodes a string by looking up its reversed codes in the shared character table.
     */
    private static String decode(int shift, String chars, int[] codes, String encoded) {
        // A null encoded or chars leaves its array null. Only the branch chosen by the flags
        // dereferences its input.
        byte[] bytes = null;
        if (encoded != null) {
            try {
                bytes = encoded.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
        }
        char[] charCodes = chars != null ? chars.toCharArray() : null;
        // Order of precedence: bytes while decodeFromBytes is set, otherwise chars while
        // decodeFromChars is set, otherwise the int array.
        if (decodeFromBytes) {
            int length = bytes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                // The loop walks the input back to front, so element length-1-i lands at position
                // i. Here shift is added to the index, while the char and int branches subtract
                // it, and charOffset is subtracted from each table entry.
                result[i] = (char) (charTable[bytes[length - 1 - i] + shift] - charOffset);
            }
            return new String(result);
        }
        if (decodeFromChars) {
            int length = charCodes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (charTable[charCodes[length - 1 - i] - shift] - charOffset);
            }
            return new String(result);
        }
        int length = codes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (charTable[codes[length - 1 - i] - shift] - charOffset);
        }
        return new String(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
