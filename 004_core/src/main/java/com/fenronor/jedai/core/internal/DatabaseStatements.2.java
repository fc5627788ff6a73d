package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class DatabaseStatements {

    public static final JedAILogger LOGGER;
    @NotNull
    public static final DatabaseStatements INSTANCE;
    private static char[] encodedChars;
    private static long decodeKey;
    private static int stateA;
    private static int stateB;

    static {
        stateA = 0;
        stateB = 1;
        loadEncodedChars();
        INSTANCE = new DatabaseStatements();
        LOGGER = JedAILogger.Companion.getLogger(DatabaseStatements.class);
        int state = stateB + 9;
        stateA = state % 128;
        if (state % 2 != 0) {
            int unused = 36 / 0;
        }
    }

    public static void runClear(SQLiteDatabase db) {
        int unused = 2 % 2;
        int state = stateA + 7;
        stateB = state % 128;
        if (state % 2 == 0) {
            char key = (char) (-1 / TextUtils.indexOf("", '\u0011', 1));
            long packed = ExpandableListView.getPackedPositionForGroup(0);
            db.execSQL(decode(key,
                    49 << (packed < 1L ? -1 : packed == 1L ? 0 : 1),
                    59 * (ViewConfiguration.getScrollBarFadeDuration() / 6)).intern());
        } else {
            char key = (char) (-1 - TextUtils.indexOf("", '0', 0));
            long packed = ExpandableListView.getPackedPositionForGroup(0);
            db.execSQL(decode(key,
                    35 - (packed < 0L ? -1 : packed == 0L ? 0 : 1),
                    32 + (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
        }
        int after = stateA + 73;
        stateB = after % 128;
    }

    public static void runSet(SQLiteDatabase db) throws SQLException {
        int unused = 2 % 2;
        int state = stateB + 47;
        stateA = state % 128;
        char key = (char) (2836 + (ViewConfiguration.getJumpTapTimeout() >> 16));
        int posMask = 67 - Drawable.resolveOpacity(0, 0);
        long elapsed = SystemClock.elapsedRealtime();
        db.execSQL(decode(key, posMask, 758 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1)).intern());
        int after = stateA + 79;
        stateB = after % 128;
        if (after % 2 == 0) {
            ((DatabaseStatements) null).superHashCode();
        }
    }

    public static void runGet(SQLiteDatabase db) throws SQLException {
        int unused = 2 % 2;
        int state = stateB + 21;
        stateA = state % 128;
        if (state % 2 != 0) {
            db.execSQL(decode((char) TextUtils.getOffsetAfter("", 1),
                    9624 / (ViewConfiguration.getTapTimeout() % 102),
                    113 % TextUtils.lastIndexOf("", '\u0006')).intern());
        } else {
            db.execSQL(decode((char) TextUtils.getOffsetAfter("", 0),
                    824 + (ViewConfiguration.getTapTimeout() >> 16),
                    32 - TextUtils.lastIndexOf("", '0')).intern());
        }
        int after = stateA + 83;
        stateB = after % 128;
    }

    public static void runSize(SQLiteDatabase db) throws SQLException {
        int unused = 2 % 2;
        int state = stateB + 73;
        stateA = state % 128;
        db.execSQL(decode((char) (61663 + Drawable.resolveOpacity(0, 0)),
                857 - View.getDefaultSize(0, 0),
                952 + MeasureSpec.makeMeasureSpec(0, 0)).intern());
        int after = stateA + 55;
        stateB = after % 128;
    }

    private DatabaseStatements() {
    }

    // Builds a string of the given length from the shared encoded table, XORed with the key.
    public static String decode(char key, int posMask, int len) {
        int unused = 2 % 2;
        char[] currArr = new char[len];
        int i = 0;
        while (i < len) {
            int state = stateA + 65;
            stateB = state % 128;
            if (state % 2 == 0) {
                currArr[i] = (char) (int) (encodedChars[posMask * i] % (i - decodeKey) ^ key);
                i += 32;
            } else {
                currArr[i] = (char) (int) (encodedChars[posMask + i] ^ i * decodeKey ^ key);
                i++;
            }
        }
        String result = new String(currArr);
        int state = stateA + 101;
        stateB = state % 128;
        if (state % 2 == 0) {
            int unusedDiv = 2 / 0;
        }
        return result;
    }

    static void loadEncodedChars() {
        char[] cs = new char[1809];
        ByteBuffer.wrap("".getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(cs, 0, 1809);
        encodedChars = cs;
        decodeKey = -6681657534792884206L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
