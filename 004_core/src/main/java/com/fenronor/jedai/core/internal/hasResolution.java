/*
 * Runs a fixed series of SQL statements on a caller-supplied SQLite database. It runs one rebuilt
 * statement, then the statements in StepsContract.CREATE_INDEXES, then five more rebuilt
 * statements. Each rebuilt statement comes from XOR-ing a slice of a static char table with a
 * per-position key term and a per-statement char. Two static counters, updated by both methods,
 * choose which branch runs first.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Process;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.contracts.StepsContract;

import java.nio.ByteBuffer;

public final class hasResolution {
    private static char[] encoded;
    private static long key;
    private static int counter;
    private static int state;

    static {
        counter = 0;
        state = 1;
        try {
            // Each char is read from two bytes in big-endian order, so 2709 chars consume 5418
            // bytes.
            char[] cs = new char[2709];
            ByteBuffer.wrap(
                    ""
                            .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2709);
            encoded = cs;
            key = 987231020302834803L;
        } catch (Throwable thr$) {
            // The throwable is rethrown unchanged, letting the checked encoding exception leave
            // the static block without being declared.
            throw sneakyThrow(thr$);
        }
    }

    /**
     * No transaction is opened here, so an SQLException stops the series and leaves the earlier
     * statements applied.
     */
    public static void getVersion(SQLiteDatabase sQLiteDatabase) throws SQLException {
        char c;
        float f;
        int i;
        // The parity of state plus 19 picks the branch and sets where the index loop starts.
        int next = state + 19;
        counter = next % 128;
        // The first encoded statement and the starting index of the index list depend on the counter parity
        if (next % 2 == 0) {
            c = (char) (55442 + AndroidCharacter.getEastAsianWidth('0'));
            f = AudioTrack.getMaxVolume();
            sQLiteDatabase.execSQL(decode(c, 1 - (f > 0.0f ? 1 : (f == 0.0f ? 0 : -1)), 120 + PhoneNumberUtils.toaFromString("")).intern());
            i = 0;
        } else {
            c = (char) (55442 - AndroidCharacter.getEastAsianWidth('A'));
            f = AudioTrack.getMaxVolume();
            sQLiteDatabase.execSQL(decode(c, 1 % (f > 0.0f ? 1 : (f == 0.0f ? 0 : -1)), 22 + PhoneNumberUtils.toaFromString("")).intern());
            i = 1;
        }
        String[] strArr = StepsContract.CREATE_INDEXES;
        int length = strArr.length;
        // Runs the index statements in array order, starting at the index chosen above.
        while (i < length) {
            counter = (state + 21) % 128;
            sQLiteDatabase.execSQL(strArr[i]);
            i++;
            counter = (state + 1) % 128;
        }
        sQLiteDatabase.execSQL(decode((char) TextUtils.getCapsMode("", 0, 0), 250 + TextUtils.lastIndexOf("", '0'), 539 - TextUtils.lastIndexOf("", '0')).intern());
        c = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        f = TypedValue.complexToFloat(0);
        sQLiteDatabase.execSQL(decode(c, 789 - (f > 0.0f ? 1 : (f == 0.0f ? 0 : -1)), 598 + PhoneNumberUtils.toaFromString("")).intern());
        sQLiteDatabase.execSQL(decode((char) (21591 - (ViewConfiguration.getFadingEdgeLength() >> 16)), 1515 - Process.getGidForName(""), 412 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        sQLiteDatabase.execSQL(decode((char) (31618 + Color.red(0)), 1928 + (ViewConfiguration.getWindowTouchSlop() >> 8), 494 - TextUtils.indexOf("", "")).intern());
        c = (char) (22938 + (ViewConfiguration.getPressedStateDuration() >> 16));
        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
        sQLiteDatabase.execSQL(decode(c, 2421 + (timeout < 0L ? -1 : (timeout == 0L ? 0 : 1)), -16776929 - Color.rgb(0, 0, 0)).intern());
    }

    // XOR-decodes a slice of the encoded character table
    private static String decode(char c, int i, int i2) {
        // Writing state here changes which branch the next getVersion call takes.
        state = (counter + 7) % 128;
        char[] cArr = new char[i2];
        int i4 = 0;
        while (i4 < i2) {
            counter = (state + 43) % 128;
            // The cast keeps only the low 16 bits of i4 * key. When i4 is 0 the key term is zero,
            // so the first char is just encoded[i] ^ c. Requires i + i2 to be at most the table
            // length.
            cArr[i4] = (char) ((int) (encoded[i + i4] ^ (i4 * key) ^ c));
            i4++;
        }
        return new String(cArr);
    }

    /**
     * T is inferred as an unchecked type at the call site, and the cast is erased at runtime.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
