package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

public final class DatabaseSchema {

    public static final com.fenronor.jedai.core.logger.JedAILogger LOGGER;
    @NotNull
    public static final DatabaseSchema INSTANCE;
    private static char[] ENCODED;
    private static long KEY;
    // Rolling state values that pick the branch taken in each method.
    private static int stateA;
    private static int stateB;

    static {
        stateA = 0;
        stateB = 1;
        loadEncoded();
        INSTANCE = new DatabaseSchema();
        LOGGER = com.fenronor.jedai.core.logger.JedAILogger.Companion.getLogger(DatabaseSchema.class);
        int step = stateB + 53;
        stateA = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    private DatabaseSchema() {
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable undeclared) throws T {
        throw (T) undeclared;
    }

    // Fills the encoded character table used by decode().
    static void loadEncoded() {
        try {
            char[] array = new char[1607];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(array, 0, 1607);
            DatabaseSchema.ENCODED = array;
            DatabaseSchema.KEY = -8764397511717384436L;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void createSchema(SQLiteDatabase database) {
        int step = stateA + 63;
        stateB = step % 128;
        database.execSQL(decode((char) (ViewConfiguration.getJumpTapTimeout() >> 16), 35 + Color.alpha(0), 731 - Color.alpha(0)).intern());
        step = stateB + 19;
        stateA = step % 128;
    }

    public static void executeStatements(SQLiteDatabase database) {
        int step = stateA + 37;
        stateB = step % 128;
        for (String statement : JedAIApiWrapperThreadSafe.setVersion) {
            step = stateB + 3;
            stateA = step % 128;
            database.execSQL(statement);
            step = stateA + 73;
            stateB = step % 128;
        }
    }

    public static void dropSchema(SQLiteDatabase database) {
        int step = stateB + 93;
        stateA = step % 128;
        switch (step % 2 != 0 ? 'O' : 'F') {
            case 'F':
                database.execSQL(decode((char) ExpandableListView.getPackedPositionGroup(0L), 766 + ExpandableListView.getPackedPositionGroup(0L), 841 - TextUtils.indexOf("", "", 0, 0)).intern());
                break;
            default:
                database.execSQL(decode((char) ExpandableListView.getPackedPositionGroup(1L), 4565 + ExpandableListView.getPackedPositionGroup(1L), 12293 - TextUtils.indexOf("", "", 1, 1)).intern());
                break;
        }
    }

    // XORs a slice of the encoded table with the position-scaled key and the given char key.
    public static String decode(char key, final int offset, final int length) {
        int step = stateA + 93;
        stateB = step % 128;
        step = stateB + 87;
        stateA = step % 128;

        final char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (ENCODED[offset + i] ^ (i * KEY) ^ key);
        }

        return new String(result);

    }
}
