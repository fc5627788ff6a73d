package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Process;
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

    // Encoded statement table and the key used by decode
    private static char[] ENCODED;
    private static long KEY;
    private static char[] encodedChars;
    private static long decodeKey;

    // Control-flow counters
    private static int stateA = 0;
    private static int stateB = 1;
    static {
        initEncodedData();
        INSTANCE = new DatabaseStatements();
        LOGGER = JedAILogger.Companion.getLogger(DatabaseStatements.class);
        int i = stateA + 107;
        stateB = i % 128;
        if (i % 2 == 0) {
            int it = ((DatabaseStatements) null).hashCode();
        }
    }



    static {
        loadEncodedChars();
        int state = stateB + 9;
        stateA = state % 128;
        if (state % 2 != 0) {
            int unused = 36 / 0;
        }
    }

    public static void executeStatementA(@NotNull SQLiteDatabase database) throws SQLException {
        int i = 2 % 2;
        int i2 = stateB + 65;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        database.execSQL(decode((char) (55739 + (ViewConfiguration.getDoubleTapTimeout() >> 16)), 35 + (ViewConfiguration.getWindowTouchSlop() >> 8), 46 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
        int i4 = stateA + 47;
        stateB = i4 % 128;
        if (i4 % 2 == 0) {
            int it = 91 / 0;
        }
    }

    public static void executeStatementB(@NotNull SQLiteDatabase database) throws SQLException {
        int i = 2 % 2;
        int i2 = stateB + 21;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            long packed = ExpandableListView.getPackedPositionForChild(0, 1);
            float length = PointF.length(2.0f, 0.0f);
            database.execSQL(decode((char) Color.red(0), 96 >>> (packed < 1L ? -1 : packed == 1L ? 0 : 1), 30416 % (length > 0.0f ? 1 : length == 0.0f ? 0 : -1)).intern());
        } else {
            long packed = ExpandableListView.getPackedPositionForChild(0, 0);
            float length = PointF.length(0.0f, 0.0f);
            database.execSQL(decode((char) Color.red(0), 82 + (packed < 0L ? -1 : packed == 0L ? 0 : 1), 192 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1)).intern());
        }
        int i3 = stateB + 113;
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
            int it = ((DatabaseStatements) null).hashCode();
        }
    }

    public static void executeStatementC(@NotNull SQLiteDatabase database) throws SQLException {
        int i = 2 % 2;
        int i2 = stateA + 125;
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            float length = PointF.length(0.0f, 0.0f);
            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            database.execSQL(decode((char) (22395 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1)), 273 + (ViewConfiguration.getFadingEdgeLength() >> 16), 15 + (timeout < 0L ? -1 : timeout == 0L ? 0 : 1)).intern());
        } else {
            float length = PointF.length(0.0f, 2.0f);
            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            database.execSQL(decode((char) (10466 << (length > 0.0f ? 1 : length == 0.0f ? 0 : -1)), 23310 * (ViewConfiguration.getFadingEdgeLength() << 118), 87 * (timeout < 1L ? -1 : timeout == 1L ? 0 : 1)).intern());
        }
        int i3 = stateB + 121;
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
            int it = ((Object[]) null).length;
        }
    }

    public static void executeStatementD(@NotNull SQLiteDatabase database) throws SQLException {
        int i = 2 % 2;
        int i2 = stateB + 15;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        database.execSQL(decode((char) (ViewConfiguration.getFadingEdgeLength() >> 16), 289 - TextUtils.indexOf("", "", 0), 1057 + TextUtils.indexOf("", '0')).intern());
        int i4 = stateA + 125;
        stateB = i4 % 128;
        int i5 = i4 % 2;
    }

    public static void executeStatementE(@NotNull SQLiteDatabase database) throws SQLException {
        int i = 2 % 2;
        int i2 = stateB + 49;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        database.execSQL(decode((char) Color.blue(0), 1345 + (Process.myPid() >> 22), 31 + (ViewConfiguration.getEdgeSlop() >> 16)).intern());
        int i4 = stateB + 23;
        stateA = i4 % 128;
        if (i4 % 2 != 0) {
            int it = ((DatabaseStatements) null).hashCode();
        }
    }

    public static void executeStatementF(@NotNull SQLiteDatabase database) throws SQLException {
        int i = 2 % 2;
        int i2 = stateB + 17;
        stateA = i2 % 128;
        if (i2 % 2 == 0) {
            database.execSQL(decode((char) (ViewConfiguration.getLongPressTimeout() >> 16), 1375 - TextUtils.lastIndexOf("", '0'), -16776219 - Color.rgb(0, 0, 0)).intern());
        } else {
            database.execSQL(decode((char) (ViewConfiguration.getLongPressTimeout() / 110), 3620 >> TextUtils.lastIndexOf("", 'l'), -16776219 + Color.rgb(1, 1, 0)).intern());
        }
        int i3 = stateB;
        int i4 = i3 + 99;
        stateA = i4 % 128;
        int i5 = i4 % 2;
    }

    // Decodes a string from the encoded table, starting at the given offset
    public static String decode(char decodeKey, int condition, int muti) {
        int i = 2 % 2;
        int i2 = stateA + 41;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        char decryptKey = decodeKey;
        int startIndex = condition;
        int length = muti;
        char[] output = new char[length];
        int counter = 0;
        while (counter < length) {
            output[counter] = (char) (ENCODED[startIndex + counter] ^ (counter * KEY) ^ decryptKey);
            counter++;
            int i4 = stateB + 11;
            stateA = i4 % 128;
            int i5 = i4 % 2;
        }
        return new String(output);
    }

    private DatabaseStatements() {
    }

    static void initEncodedData() {
        try {
            char[] data = new char[2373];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(data, 0, 2373);
            ENCODED = data;
            KEY = -1410142770095223185L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void runClear(SQLiteDatabase db) {
        int unused = 2 % 2;
        int state = stateA + 7;
        stateB = state % 128;
        if (state % 2 == 0) {
            char key = (char) (-1 / TextUtils.indexOf("", '\u0011', 1));
            long packed = ExpandableListView.getPackedPositionForGroup(0);
            db.execSQL(decodeStatement(key,
                    49 << (packed < 1L ? -1 : packed == 1L ? 0 : 1),
                    59 * (ViewConfiguration.getScrollBarFadeDuration() / 6)).intern());
        } else {
            char key = (char) (-1 - TextUtils.indexOf("", '0', 0));
            long packed = ExpandableListView.getPackedPositionForGroup(0);
            db.execSQL(decodeStatement(key,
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
        db.execSQL(decodeStatement(key, posMask, 758 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1)).intern());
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
            db.execSQL(decodeStatement((char) TextUtils.getOffsetAfter("", 1),
                    9624 / (ViewConfiguration.getTapTimeout() % 102),
                    113 % TextUtils.lastIndexOf("", '\u0006')).intern());
        } else {
            db.execSQL(decodeStatement((char) TextUtils.getOffsetAfter("", 0),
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
        db.execSQL(decodeStatement((char) (61663 + Drawable.resolveOpacity(0, 0)),
                857 - View.getDefaultSize(0, 0),
                952 + MeasureSpec.makeMeasureSpec(0, 0)).intern());
        int after = stateA + 55;
        stateB = after % 128;
    }

    // Builds a string of the given length from the shared encoded table, XORed with the key.
    public static String decodeStatement(char key, int posMask, int len) {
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
