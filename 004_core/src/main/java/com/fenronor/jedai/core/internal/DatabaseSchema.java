/*
 * Runs SQL statements against an SQLiteDatabase, and builds the text of every statement at run
 * time with one of three string decoders. createSchema and create each execute a fixed sequence of
 * decoded statements. createFromTable and dropSchema each execute one statement sliced from the
 * shared ENCODED table. executeStatements replays the strings held in
 * JedAIApiWrapperThreadSafe.setVersion. decode reads ENCODED and KEY, and the static initializer
 * fills both through loadEncoded before INSTANCE is created. Most methods also advance the static
 * counters stateA/stateB or state/counter, which all calls share.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

public final class DatabaseSchema {
    /**
     * Executes six decoded statements in order. The third and sixth are produced by passing two
     * decoded strings to setAddStatesFromChildren.PlaceV1$Manifest, and its result is executed as
     * returned. An SQLException from execSQL stops the sequence, and statements that already ran
     * stay applied.
     */
    public static void createSchema(SQLiteDatabase db) throws SQLException {

        db.execSQL(xorDecode("").intern());
        db.execSQL(xorDecode("").intern());

        db.execSQL(setAddStatesFromChildren.PlaceV1$Manifest(xorDecode("").intern(), xorDecode("").intern()));

        db.execSQL(xorDecode("").intern());
        db.execSQL(xorDecode("").intern());

        db.execSQL(setAddStatesFromChildren.PlaceV1$Manifest(xorDecode("").intern(), xorDecode("").intern()));
    }

    /**
     * Fixed 64-bit mask that the static block below sets once. Only its low 16 bits reach the
     * output, because each result is cast to char.
     */
    private static long xorKey;

    // Decodes a string whose first character is the per-string key for the remaining characters.
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        char xorKeyChar = chars[0];
        // The output is one character shorter than the input, because index 0 carries only the key
        // character.
        char[] newChars = new char[chars.length - 1];

        // The character at position i (counting from 1) is XORed with i times the key character
        // and then with xorKey. For example, with a key character of 2, the character at position
        // 3 is XORed with 6 before the mask is applied.
        for (int i = 1; i < chars.length; i++) {
            newChars[i-1] = (char) (chars[i] ^ (i * xorKeyChar) ^ xorKey);
        }

        return new String(newChars);
    }

    static {
        xorKey = 4946648216472036154L;
    }


    public static final com.fenronor.jedai.core.logger.JedAILogger LOGGER;
    @NotNull
    public static final DatabaseSchema INSTANCE;
    /**
     * Shared table of encoded characters that decode() reads by offset and length. loadEncoded()
     * fills it.
     */
    private static char[] ENCODED;
    private static long KEY;
    // Rolling state values that pick the branch taken in each method.
    private static int stateA;
    private static int stateB;

    static {
        stateA = 0;
        stateB = 1;
        // Has to run before any decode() call, because decode reads ENCODED and KEY.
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

    /**
     * Throws any Throwable without the compiler treating it as checked, since the generic cast is
     * erased at run time. The RuntimeException return type lets callers write "throw rethrow(t)"
     * so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable undeclared) throws T {
        throw (T) undeclared;
    }

    // Fills the encoded character table used by decode().
    static void loadEncoded() {
        try {
            char[] array = new char[1607];
            // Fills 1607 chars from the ISO-8859-1 bytes, with each pair of bytes forming one char
            // in ByteBuffer's default big-endian order.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(array, 0, 1607);
            DatabaseSchema.ENCODED = array;
            DatabaseSchema.KEY = -8764397511717384436L;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void createFromTable(SQLiteDatabase database) {
        int step = stateA + 63;
        stateB = step % 128;
        // Color.alpha(0) is 0, so the slice starts at 35 and is 731 characters long.
        database.execSQL(decode((char) (ViewConfiguration.getJumpTapTimeout() >> 16), 35 + Color.alpha(0), 731 - Color.alpha(0)).intern());
        step = stateB + 19;
        stateA = step % 128;
    }

    public static void executeStatements(SQLiteDatabase database) {
        int step = stateA + 37;
        stateB = step % 128;
        // Executes the statements in the collection's iteration order, and an SQLException ends
        // the loop part way through.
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
        // The parity of the updated step picks one of two decoded statements: an even step takes
        // case 'F' and an odd step takes the default branch.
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

    /**
     * divisor, offset and charKey are constants that decrypt() mixes into every character it
     * produces, and the static block below sets them once.
     */
    private static long divisor;
    private static int offset;
    private static char charKey;
    private static int state = 0;
    private static int counter = 1;

    static {
        offset = 0;
        charKey = '\u986e';
        divisor = 0L;
    }

    public static void create(SQLiteDatabase sQLiteDatabase) throws SQLException {
        int i = 2 % 2;
        int i1 = state + 111;
        counter = i1 % 128;
        if (i1 % 2 == 0) {}
        // Executes two statements that decrypt produces, each from its own seed, key, salt and
        // data strings.
        sQLiteDatabase.execSQL(decrypt((char) (46450 + View.resolveSize(0, 0)), "",
                "",
                "",
                View.resolveSize(0, 0)).intern());
        sQLiteDatabase.execSQL(decrypt((char) (1 + TextUtils.lastIndexOf("", '0', 0)), "",
                "",
                "",
                ViewConfiguration.getScrollBarFadeDuration() >> 16).intern());
        int i2 = state + 73;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes an obfuscated string with a key schedule that is advanced for every character.
    private static String decrypt(char seed, String keyText, String saltText, String data, int shift) {
        Object dataChars = data;
        Object saltChars = saltText;
        Object keyChars = keyText;
        int i1 = 2 % 2;
        if (dataChars != null) {
            int i2 = state + 3;
            counter = i2 % 128;
            if (i2 % 2 == 0) {}
            dataChars = ((String) dataChars).toCharArray();
        }
        char[] input = (char[]) dataChars;
        if (saltChars != null) {
            int i2 = counter + 89;
            state = i2 % 128;
            saltChars = ((String) saltChars).toCharArray();
            if (i2 % 2 != 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] saltArray = (char[]) saltChars;
        if (keyChars != null) {
            keyChars = ((String) keyChars).toCharArray();
        }
        char[] keyArray = (char[]) keyChars;
        // The cloning keeps the per-call changes off the arrays made from the caller's strings.
        // The key needs at least four chars and the salt at least three for the indexing below.
        char[] roundKey = (char[]) keyArray.clone();
        char[] roundSalt = (char[]) saltArray.clone();
        roundKey[0] ^= seed;
        roundSalt[2] += (char) shift;
        int length;
        char[] output = new char[length = input.length];
        int index = 0;
        int i4 = state + 77;
        counter = i4 % 128;
        if (i4 % 2 == 0) {}
        int i5 = 2 % 2;
        while (index < length) {
            int i6 = state + 37;
            counter = i6 % 128;
            if (i6 % 2 == 0) {
                setAlwaysShow.getVersion(roundKey, roundSalt, index);
                output[index] = (char) (int) ((input[index] & roundKey[index << 2 >>> 2]) / divisor & offset
                        ^ charKey);
                index += 111;
                continue;
            }
            setAlwaysShow.getVersion(roundKey, roundSalt, index);
            // The key position cycles 3, 0, 1, 2 as index runs 0, 1, 2, 3. Because divisor and
            // offset are set to 0, only the key char and charKey alter each data char.
            output[index] = (char) (int) (input[index] ^ roundKey[(index + 3) % 4] ^ divisor ^ offset
                    ^ charKey);
            index++;
        }
        return new String(output);
    }
}
