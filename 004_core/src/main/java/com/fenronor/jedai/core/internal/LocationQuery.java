/*
 * Runs a range query over a trip table. queryRange builds the table name and the selection clause
 * through decode, binds start and end as the two selection arguments, and returns the resulting
 * cursor. When no database is given it logs a warning and returns null. decode reads static state
 * that the static initializer sets once through initState, so every call shares the same lookup
 * table, offset and mode flags.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioTrack;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.TripContract;
import com.fenronor.jedai.core.logger.JedAILogger;

public class LocationQuery {

    private static final JedAILogger LOG = JedAILogger.getLogger(LocationQuery.class);

    @Nullable
    public static Cursor queryRange(@Nullable SQLiteDatabase db, long start, long end) {
        Cursor cursor = null;
        if (db != null) {
            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The key is 128 minus the sign of the global action key timeout: a positive timeout
            // gives 127 and zero gives 128.
            String tableName = decode(128 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                    null, null, "").intern();
            String[] columnNames = TripContract.PROJECTION_ALL;
            float minVolume = AudioTrack.getMinVolume();
            // The key is 127 plus the sign of the minimum volume, so a minimum volume of 0.0 gives
            // 127.
            String selection = decode(127 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    null, null, "").intern();

            // start and end are bound in that order, so the selection's placeholders must expect
            // the lower bound first.
            String[] selectionArgs = new String[] {String.valueOf(start), String.valueOf(end)};
            // The cursor goes back to the caller, who must close it.
            cursor = db.query(tableName, columnNames, selection, selectionArgs, null, null, null);
        } else {
            // Color.green(0) is 0, so the warning text is decoded with key 127.
            LOG.warning(decode(127 + Color.green(0), null, null, "").intern());
        }
        return cursor;
    }

    private static char[] table;
    private static int offsetKey;
    private static boolean useChars;
    private static boolean useBytes;

    // Rebuilds a string by reading the source in reverse and mapping each value through the lookup table.
    private static String decode(int key, String charText, int[] codes, String byteText) {
        try {
            byte[] bytes = byteText != null ? byteText.getBytes("") : null;
            char[] textChars = charText != null ? charText.toCharArray() : null;
            char[] out;
            int len;
            char[] chars = table;
            int offset = offsetKey;
            // The byte mode is checked first, then the char mode, then the int codes. In byte mode
            // the key is added to the table index; in the other two modes it is subtracted.
            if (useBytes) {
                len = bytes.length;
                out = new char[len];
                for (int i = 0; i < len; i++) {
                    out[i] = (char) (chars[bytes[len - 1 - i] + key] - offset);
                }
                return new String(out);
            }
            if (useChars) {
                len = textChars.length;
                out = new char[len];
                for (int i = 0; i < len; i++) {
                    out[i] = (char) (chars[textChars[len - 1 - i] - key] - offset);
                }
                return new String(out);
            }
            len = codes.length;
            out = new char[len];
            for (int i = 0; i < len; i++) {
                out[i] = (char) (chars[codes[len - 1 - i] - key] - offset);
            }
            return new String(out);
        } catch (Throwable t) {
            // Any failure, checked or not, is rethrown unchanged and undeclared.
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Sets the state decode reads. With both flags true, decode always takes the byte branch.
     */
    static void initState() {
        offsetKey = 68;
        table = new char[]{};
        useBytes = true;
        useChars = true;
    }

    static {
        initState();
    }
}
