/*
 * Holds fixed SQL statements in encoded form and executes them on a SQLiteDatabase supplied by the
 * caller. The static initializer loads a char table and a long key. Six of the seven run methods
 * then compute a key, an offset and a length, decode one statement from the table, intern it and
 * pass it to execSQL. Two shared static counters change on every call, and their parity picks
 * which decode arguments a method uses, so the statement run depends on the order of earlier
 * calls. runClearAll instead executes, in order, each string of an array held by clearPoints.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import com.fenronor.jedai.core.logger.JedAILogger;

public final class SqlScripts {
    public static final JedAILogger logger;
    @NotNull
    public static final SqlScripts INSTANCE;
    private static char[] encodedChars;
    private static long xorKey;
    // Counters updated on every call; their parity selects the branch taken.
    private static int counterA;
    private static int counterB;

    static {
        counterA = 0;
        counterB = 1;
        // The table and key must be loaded before anything calls decode, which indexes
        // encodedChars and mixes in xorKey.
        initEncodedChars();
        INSTANCE = new SqlScripts();
        logger = JedAILogger.Companion.getLogger(SqlScripts.class);
        // This seeds the counters, so the first method call sees counterA = (1 + 77) % 128 = 78.
        counterA = (counterB + 77) % 128;
    }

    /**
     * Chooses between two decode argument sets by the parity of counterA + 93 and stores that sum
     * mod 128 in counterB. For example, with counterA = 78 the sum is 171, which is odd, so case 1
     * runs.
     */
    public static void runClearScript(SQLiteDatabase database) {
        int step = counterA + 93;
        counterB = step % 128;
        switch (step % 2 == 0 ? 0 : 1) {
            case 1: {
                // MeasureSpec.getMode(0) is 0 because no mode bits are set, so the key here is
                // 3810. Each float comparison reduces to -1, 0 or 1, so the offset moves by at
                // most one.
                char key = (char) (3810 - View.MeasureSpec.getMode(0));
                float maxVolume = AudioTrack.getMaxVolume();
                database.execSQL(decode(key, 34 + (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)),
                        43 + (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
                break;
            }
            default: {
                char key = (char) (15938 + View.MeasureSpec.getMode(0));
                float maxVolume = AudioTrack.getMaxVolume();
                database.execSQL(decode(key, 30 >> (maxVolume > 1.0f ? 1 : (maxVolume == 1.0f ? 0 : -1)),
                        101 >> (ViewConfiguration.getDoubleTapTimeout() >>> 49)).intern());
                break;
            }
        }
        // Advances counterB again so that the next method starts from a different parity.
        int endStep = counterA + 29;
        counterB = endStep % 128;
        if (endStep % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Uses counterA + 59 to choose a branch. Color.alpha(0) is 0 in both branches, so each decoded
     * char depends only on the table and the xorKey term.
     */
    public static void runSizeScript(SQLiteDatabase database) {
        int step = counterA + 59;
        counterB = step % 128;
        switch (step % 2 == 0 ? 0 : 1) {
            case 0: {
                char key = (char) Color.alpha(0);
                // The sign of the packed position scales or shifts the offset, so a different
                // group argument here selects a different slice of the table.
                long packedPosition = ExpandableListView.getPackedPositionForGroup(1);
                float minVolume = AudioTrack.getMinVolume();
                database.execSQL(decode(key,
                        88 * (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)),
                        17861 + (minVolume > 2.0f ? 1 : (minVolume == 2.0f ? 0 : -1))).intern());
                break;
            }
            default: {
                char key = (char) Color.alpha(0);
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                float minVolume = AudioTrack.getMinVolume();
                database.execSQL(decode(key,
                        78 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)),
                        352 + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern());
                break;
            }
        }
        int endStep = counterA + 39;
        counterB = endStep % 128;
    }

    /**
     * Has a single path. Its offset is 434 minus the width class that AndroidCharacter reports for
     * '0'.
     */
    public static void runPlaceScript(SQLiteDatabase database) {
        int step = counterA + 7;
        counterB = step % 128;
        char key = (char) (43936 + android.os.Process.getGidForName(""));
        int offset = 434 - AndroidCharacter.getEastAsianWidth('0');
        float minVolume = AudioTrack.getMinVolume();
        database.execSQL(decode(key, offset, 527 + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern());
        int endStep = counterA + 51;
        counterB = endStep % 128;
        if (endStep % 2 == 0) {
            int result = 65 / 0;
        }
    }

    /**
     * Unlike the other methods, it reads counterB and writes counterA. It runs case 0 when
     * counterB + 3 is odd.
     */
    public static void runSetScript(SQLiteDatabase database) {
        int step = counterB + 3;
        counterA = step % 128;
        switch (step % 2 != 0 ? 0 : 1) {
            case 0:
                database.execSQL(decode((char) (1993 + TextUtils.indexOf("", "", 1)),
                        24548 >>> TextUtils.lastIndexOf("", '\n', 0, 0),
                        45 / TextUtils.lastIndexOf("", '\u0011')).intern());
                break;
            default:
                database.execSQL(decode((char) (29215 - TextUtils.indexOf("", "", 0)),
                        956 - TextUtils.lastIndexOf("", '0', 0, 0),
                        23 - TextUtils.lastIndexOf("", '0')).intern());
                break;
        }
    }

    public static void runVersionScript(SQLiteDatabase database) {
        int step = counterA + 51;
        counterB = step % 128;
        switch (step % 2 == 0 ? 1 : 0) {
            case 1: {
                char key = (char) (41390 + android.os.Process.getGidForName(""));
                float maxVolume = AudioTrack.getMaxVolume();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                database.execSQL(decode(key, 4569 + (maxVolume > 2.0f ? 1 : (maxVolume == 2.0f ? 0 : -1)),
                        122 + (scrollFriction > 2.0f ? 1 : (scrollFriction == 2.0f ? 0 : -1))).intern());
                break;
            }
            default: {
                char key = (char) (41390 - android.os.Process.getGidForName(""));
                float maxVolume = AudioTrack.getMaxVolume();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                database.execSQL(decode(key, 982 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)),
                        32 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))).intern());
                break;
            }
        }
    }

    /**
     * Statements run in array order. A failing statement makes execSQL throw SQLException, which
     * ends the loop and leaves the earlier statements applied.
     */
    public static void runClearAll(SQLiteDatabase database) {
        String[] scripts = clearPoints.strings;
        Collection<Unit> tempResults = new ArrayList<>(scripts.length);
        int tempLength = scripts.length;
        int index = 0;
        int step = counterB + 17;
        counterA = step % 128;
        while (index < tempLength) {
            // The counter is advanced once per statement, so its final value depends on the array
            // length.
            int loopStep = counterB + 83;
            counterA = loopStep % 128;
            String tempVar = scripts[index];
            database.execSQL(tempVar);
            tempResults.add(Unit.INSTANCE);
            index++;
        }
    }

    /**
     * Drawable.resolveOpacity(0, 0) returns 0 because both arguments are equal, so the key is 0.
     */
    public static void runSizeScriptTwo(SQLiteDatabase database) {
        int step = counterA + 85;
        counterB = step % 128;
        database.execSQL(decode((char) Drawable.resolveOpacity(0, 0),
                1012 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                560 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
        int endStep = counterA + 97;
        counterB = endStep % 128;
        if (endStep % 2 == 0) {
            int result = 86 / 0;
        }
    }

    /**
     * The only instance is INSTANCE, which is created in the static initializer.
     */
    private SqlScripts() {
    }

    // Decodes `length` chars starting at `offset` of the encoded table.
    public static String decode(char key, int offset, int length) {
        // Each output char is the table char at offset + index XORed with index * xorKey and with
        // key, then truncated to 16 bits by the char cast. At index 0 the product is zero, so that
        // char is just table[offset] ^ key. offset + length must stay within the 1572-char table,
        // and length must not be negative, or Java throws an array exception.
        char[] buffer = new char[length];
        int step = counterB + 39;
        counterA = step % 128;
        for (int index = 0; index < length; index++) {
            int loopStep = counterB + 99;
            counterA = loopStep % 128;
            buffer[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
        }
        String result = new String(buffer);
        int endStep = counterB + 23;
        counterA = endStep % 128;
        if (endStep % 2 != 0) {
            ((SqlScripts) null).hashCode();
        }
        return result;
    }

    /**
     * asCharBuffer reads two bytes per char, big-endian by ByteBuffer default, so 1572 chars need
     * 3144 bytes. ISO-8859-1 turns each string char into one byte. Any Throwable is rethrown
     * through sneakyThrow and fails class initialization.
     */
    static void initEncodedChars() {
        try {
            char[] chars = new char[1572];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1572);
            encodedChars = chars;
            xorKey = 7425470863242908525L;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception pass without being declared. The method
     * never returns, and its return type lets callers write "throw sneakyThrow(e)" so the compiler
     * sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
