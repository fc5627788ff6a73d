/*
 * Applies a database schema to a SQLiteDatabase. executeAll first runs one statement built by
 * decode, then walks DatabaseSchema.STATEMENTS and runs each entry it visits. Any exception is
 * logged through LOG and not propagated. decode splits each input int into two chars, passes them
 * four at a time through ConnectionService.processBlock with a fresh copy of keyTable, and cuts
 * the output to the length it is asked for. Both methods read and rewrite the static counters
 * stateA and stateB.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.logger.JedAILogger;

public class SchemaExecutor {
    private static final JedAILogger LOG;
    private static int stateA = 0;
    private static int stateB;
    private static int[] keyTable;

    public static void executeAll(SQLiteDatabase db) {
        boolean padding = (2 % 2) != 0;
        // An exception from any execSQL stops the remaining statements and is only logged, so
        // statements that already ran are not undone here.
        try {
            db.execSQL(decode(new int[]{}, 52 + ExpandableListView.getPackedPositionGroup(0L)).intern());

            String[] statements = DatabaseSchema.STATEMENTS;
            int length = statements.length;
            int i = 0;
            while (true) {
                // The loop leaves through case 1 once i is at or past the end of the statement
                // array.
                boolean z = i >= length;
                switch (z ? 1 : 0) {
                    case 0:
                        // The stride through the statements depends on the counter parity.
                        int i2 = stateA + 21;
                        stateB = i2 % 128;
                        if (i2 % 2 == 0) {
                            db.execSQL(statements[i]);
                            i += 44;
                        } else {
                            db.execSQL(statements[i]);
                            i++;
                        }
                        int i3 = stateA + 1;
                        stateB = i3 % 128;
                        int i4 = i3 % 2;
                        break;
                    case 1:
                        return;
                }
            }
        } catch (Exception e) {
            LOG.error(e, decode(new int[]{}, 29 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        }
    }

    // Decodes packed char pairs with a copy of the key table.
    private static String decode(int[] array, int size) {
        int padding = 2 % 2;
        int i = stateB;
        int i2 = i + 31;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        int[] value = array;
        int i4 = size;
        char[] buffer = new char[4];
        // The output holds two chars per input int, so a 4-int input gives 8 chars.
        char[] result = new char[value.length << 1];
        // Each call works on its own clone of keyTable, so any change processBlock makes to the
        // array it is given does not reach keyTable or later calls.
        int[] key_cp = (int[]) keyTable.clone();
        int i5 = 0;
        int i6 = stateB + 33;
        stateA = i6 % 128;
        int i7 = i6 % 2;
        // Each pass uses two ints, so the input length must be even, or value[i5 + 1] goes out of
        // bounds.
        while ((i5 < value.length ? 7 : '@') != 64) {
            // Each int gives its high 16 bits and then its low 16 bits, so 0x00410042 yields 0x41
            // and then 0x42.
            buffer[0] = (char) (value[i5] >> 16);
            buffer[1] = (char) value[i5];
            buffer[2] = (char) (value[i5 + 1] >> 16);
            buffer[3] = (char) value[i5 + 1];

            ConnectionService.processBlock(buffer, key_cp, false);

            result[i5 << 1] = buffer[0];
            result[(i5 << 1) + 1] = buffer[1];
            result[(i5 << 1) + 2] = buffer[2];
            result[(i5 << 1) + 3] = buffer[3];
            i5 += 2;
        }
        // size must not exceed twice the input length, or the String constructor throws. A smaller
        // size drops the trailing chars.
        return new String(result, 0, i4);
    }

    static void initTable() {
        keyTable = new int[]{};
    }

    static {
        // keyTable is filled before LOG is created, so decode can run as soon as the class has
        // loaded.
        stateB = 1;
        initTable();
        LOG = JedAILogger.getLogger(SchemaExecutor.class);
        int i = stateA + 19;
        stateB = i % 128;
        if (!((i % 2 == 0 ? 'R' : 'E') == 'R')) {
        }
    }
}
