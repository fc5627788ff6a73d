/*
 * Runs fixed SQL statements against an SQLiteDatabase, rebuilding each statement's text at call
 * time with decode from a shared char table and long mask. The static initializer sets both before
 * any method runs. executeFirstScript, executeSecondScript and executeScripts pass decoded text to
 * execSQL in a fixed order. queryAndProcess instead runs a decoded query and passes the cursor,
 * with a callback built from the same database, to getGeofencePlaces.getVersion. Each decode call
 * gets its key, offset and length from literals combined with platform call results.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import kotlin.io.CloseableKt;

import org.jetbrains.annotations.NotNull;

/**
 * Runs encoded SQL statements against the given database. The decoder arguments are
 * computed from platform calls at runtime so the table offsets are not plain constants.
 */
public final class SqlScriptRunner {

    private SqlScriptRunner() {}

    @NotNull
    public static final SqlScriptRunner INSTANCE = new SqlScriptRunner();

    public static final JedAILogger LOGGER = JedAILogger.Companion.getLogger(
            SqlScriptRunner.class);

    /**
     * @param database the database
     */
    public static void executeFirstScript(SQLiteDatabase database) {
        // The decoded text is interned, so equal statements share one pooled String instance
        // before execSQL runs it as a single statement.
        database.execSQL(decode((char) (48815 - AndroidCharacter.getMirror('0')),
                35 + TextUtils.indexOf("", "", 0), 39 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
    }

    /**
     * @param database the database
     * @throws SQLException if a statement fails
     */
    public static void queryAndProcess(SQLiteDatabase database) throws SQLException {
        // No selection arguments are bound, so the decoded query must be complete as it stands.
        Cursor cursor = database.rawQuery(decode((char) Drawable.resolveOpacity(0, 0),
                425 + (ViewConfiguration.getScrollDefaultDelay() >> 16), 530 + Color.red(0)).intern(), null);
        // A null cursor skips processing entirely and the method returns normally.
        if (cursor != null) {
            // Holds the pending throwable so that closeFinally can attach a failure from closing
            // the cursor as suppressed, rather than letting it replace the original error.
            Throwable failure = null;
            try {
                getGeofencePlaces.getVersion(cursor, new showErrorNotification$setVersion(database));
            } catch (Throwable e) {
                failure = e;
                // Rethrowing keeps the original exception as the one the caller sees; the finally
                // block still closes the cursor first.
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }
        }
    }

    /**
     * @param database the database
     */
    public static void executeSecondScript(SQLiteDatabase database) throws SQLException {
        // Two statements run one after another, each in its own execSQL call.
        database.execSQL(decode((char) (41465 - TextUtils.lastIndexOf("", '0', 0, 0)),
                955 - ExpandableListView.getPackedPositionGroup(0L),
                31 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))).intern());
        database.execSQL(decode((char) (57302 - TextUtils.lastIndexOf("", '0', 0)),
                986 - (ViewConfiguration.getJumpTapTimeout() >> 16), 878 - TextUtils.indexOf("", '0', 0, 0)).intern());
    }

    /**
     * @param database the database
     */
    public static void executeScripts(SQLiteDatabase database) throws SQLException {
        // The seven statements run strictly in sequence, so if one throws, the later ones never
        // run. Nothing shown here rolls back the earlier ones.
        database.execSQL(decode((char) View.getDefaultSize(0, 0), 74 + TextUtils.indexOf("", "", 0, 0),
                51 + (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
        database.execSQL(decode((char) (54995 + ExpandableListView.getPackedPositionChild(0L)),
                125 + TextUtils.getTrimmedLength(""), 52 - Color.argb(0, 0, 0, 0)).intern());
        database.execSQL(decode((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                177 + Drawable.resolveOpacity(0, 0), 50 + TextUtils.getOffsetBefore("", 0)).intern());
        database.execSQL(decode((char) (61613 - Long.signum(android.os.Process.getElapsedCpuTime())),
                227 + View.resolveSize(0, 0), 46 + AndroidCharacter.getEastAsianWidth('0')).intern());
        database.execSQL(decode((char) (3768 + Long.signum(SystemClock.elapsedRealtime())),
                277 + (ViewConfiguration.getDoubleTapTimeout() >> 16), 51 + (ViewConfiguration.getScrollBarSize() >> 8))
                .intern());
        database.execSQL(decode((char) (-1 + Long.signum(ViewConfiguration.getZoomControlsTimeout())),
                328 - ExpandableListView.getPackedPositionType(0L), 49 - (ViewConfiguration.getTapTimeout() >> 16))
                .intern());
        database.execSQL(decode((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                377 - (ViewConfiguration.getTouchSlop() >> 8), 48 - TextUtils.getCapsMode("", 0, 0)).intern());
    }

    // region String decoding
    private static char[] keyTable;
    private static long keyMask;

    static {
        // Runs once when the class loads, so keyTable and keyMask are set before decode can be
        // called.
        initKeyTable();
    }

    /** Decodes {@code length} chars of the key table starting at {@code offset}. */
    public static String decode(char key, int offset, int length) {
        // A negative length throws here, and offset plus length must not exceed the table size of
        // 1865.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Multiplication binds before XOR, so the table char is XORed with the long i *
            // keyMask and then with key. The cast keeps only the low 16 bits. For i = 0 the mask
            // term vanishes, leaving keyTable[offset] ^ key.
            chars[i] = (char) (keyTable[offset + i] ^ i * keyMask ^ key);
        }
        return new String(chars);
    }

    static void initKeyTable() {
        // The table size sets the upper bound for every offset-plus-length pair that decode is
        // given.
        char[] table = new char[1865];
        ByteBuffer.wrap(""
                .getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(table, 0, 1865);
        keyTable = table;
        keyMask = -2486634376781067798L;
    }
    // endregion
}
