/*
 * Runs SQL statements against an SQLiteDatabase. clearVersion and getVersion each decode one
 * statement with PlaceV1$Manifest and execute it, while setVersion executes the strings of
 * clearPoints.strings one by one. The static initializer loads the character table and XOR key
 * that PlaceV1$Manifest reads before anything else runs. The methods share two step counters,
 * which each call rewrites and whose parity chooses branches.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class checkApiAvailability {
    public static final com.fenronor.jedai.core.logger.JedAILogger clearVersion;
    @NotNull
    public static final checkApiAvailability setVersion;
    private static char[] encodedChars;
    private static long xorKey;
    private static int counterA;
    private static int counterB;

    static {
        // Each step sets one counter to (the other plus a constant) % 128. For example, counterB =
        // 1 gives step 38, so counterA becomes 38.
        counterA = 0;
        counterB = 1;
        // The table and key must be in place before PlaceV1$Manifest is first called, because it
        // reads both.
        loadEncodedChars();
        // The private constructor means this is the only instance.
        setVersion = new checkApiAvailability();
        clearVersion = com.fenronor.jedai.core.logger.JedAILogger.Companion.getLogger(checkApiAvailability.class);
        int step = counterB + 37;
        counterA = step % 128;
        switch (step % 2 != 0 ? 1 : 0) {
            case 0:
                break;
            default:
                int unused = 94 / 0;
                break;
        }
    }

    public static void clearVersion(SQLiteDatabase database) {
        int step = counterA + 111;
        counterB = step % 128;
        database.execSQL(PlaceV1$Manifest((char) (64235 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                34 - TextUtils.lastIndexOf("", '0'), 436 + (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        step = counterA + 15;
        counterB = step % 128;
        switch (step % 2 == 0 ? 0 : 1) {
            case 1:
                return;
            default:
                int length = ((Object[]) null).length;
                return;
        }
    }

    public static void setVersion(SQLiteDatabase database) {
        // Statements run in array order. If execSQL throws, the later ones are skipped and the
        // earlier ones stay applied.
        String[] statements = clearPoints.strings;
        Collection<Unit> results = new ArrayList<>(statements.length);
        for (String statement : statements) {
            int step = counterA + 105;
            counterB = step % 128;
            database.execSQL(statement);
            results.add(Unit.INSTANCE);
            step = counterB + 115;
            counterA = step % 128;
        }
    }

    public static void getVersion(SQLiteDatabase database) {
        int step = counterB + 61;
        counterA = step % 128;
        // An odd step takes the first branch and an even step the second. The branches pass
        // different offset and length arguments, so they decode different ranges of the table.
        switch (step % 2 != 0 ? 1 : 0) {
            case 1:
                {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    database.execSQL(PlaceV1$Manifest((char) (52265
                            % (packedPositionForChild < 1L ? -1 : packedPositionForChild == 1L ? 0 : 1)),
                            14747 + TextUtils.getCapsMode("", 1, 1), 19645 - TextUtils.getTrimmedLength("")).intern());
                    break;
                }
            default:
                {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    database.execSQL(PlaceV1$Manifest((char) (52265
                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                            471 + TextUtils.getCapsMode("", 0, 0), 950 + TextUtils.getTrimmedLength("")).intern());
                    break;
                }
        }
        step = counterB + 125;
        counterA = step % 128;
        switch (step % 2 != 0 ? 4 : 74) {
            case 74:
                return;
            default:
                int length = ((Object[]) null).length;
                return;
        }
    }

    private checkApiAvailability() {}

    // Decodes a string from the embedded character table, XOR-ed with the key and a position-dependent factor.
    public static String PlaceV1$Manifest(char key, int offset, int length) {
        int step = counterA + 59;
        counterB = step % 128;
        // The output has exactly length chars, each taken from encodedChars[offset + index]. So
        // offset + length must not exceed the 1421-char table.
        char[] result = new char[length];
        step = counterB + 105;
        counterA = step % 128;
        for (int index = 0; index < length; index++) {
            step = counterB + 63;
            counterA = step % 128;
            // Each output char is the low 16 bits of the table char XOR index * xorKey XOR key. At
            // index 0 the index term is zero, so the result is just the table char XOR key.
            result[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
        }
        return new String(result);
    }

    static void loadEncodedChars() {
        try {
            char[] chars = new char[1421];
            // ByteBuffer is big-endian by default, so each table char is built from two bytes,
            // high byte first. Filling 1421 chars needs 2842 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1421);
            encodedChars = chars;
            xorKey = -8199514546517844542L;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception, such as the one from getBytes, leave
     * without a throws clause. The Throwable propagates unchanged, and the RuntimeException return
     * type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
