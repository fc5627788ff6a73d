/*
 * Runs a stored SQL script against a SQLite database. A static initializer loads a char table and
 * a numeric key, decode rebuilds text from slices of that table, and executeStatements decodes the
 * script and a separator, then executes each piece in order.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;

public final class SqlStatementExecutor {

    private static char[] encodedChars;
    private static long encodingKey;

    static {
        try {
            // The first 2208 chars hold the script and the last holds the separator.
            char[] chars = new char[2209];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2209);
            encodedChars = chars;
            encodingKey = -3117730175560981600L;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Decodes the SQL script and its separator, then runs each statement in turn.
    public static void executeStatements(SQLiteDatabase database) throws SQLException {
        String script = decode((char) (28394 + ExpandableListView.getPackedPositionChild(0L)),
                ExpandableListView.getPackedPositionType(0L), 2208 + View.MeasureSpec.getSize(0)).intern();
        float minVolume = AudioTrack.getMinVolume();
        char separatorKey = (char) (26719 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
        int separatorOffset = 2208 + View.getDefaultSize(0, 0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        String separator = decode(separatorKey, separatorOffset,
                threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1).intern();
        // Pieces run one by one with no transaction here, so a failing statement throws
        // SQLException after earlier ones are already applied.
        for (String statement : script.split(separator)) {
            database.execSQL(statement);
        }
    }

    private static String decode(char key, int offset, int length) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is XORed with its index times the key and with the per-call key char, then
            // cast to 16 bits.
            result[i] = (char) (encodedChars[offset + i] ^ i * encodingKey ^ key);
        }
        return new String(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
