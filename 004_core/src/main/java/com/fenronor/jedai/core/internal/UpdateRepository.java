/*
 * Holds an in-memory map of UpdateEntry objects, keyed by a value taken from each entry's
 * metadata, and keeps it alongside database rows reached through DatabaseProvider. The constructor
 * calls load, which fills the map from a full table query. insert and delete change both the
 * database and the map. The two update methods only write columns to the row matched by the
 * entry's metadata id. Table, column and log strings come from decodeXor and decodeSeeded, which
 * use the static seed and xorKey that initKeys sets in the static block.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Under singleton scope the injector shares one instance, so the map is loaded only once in that
 * scope.
 */
@Singleton
public class UpdateRepository {

    private final static JedAILogger LOG;

    /**
     * Every use casts this to DatabaseHelper, so the injected provider must be a DatabaseHelper,
     * or each database call throws ClassCastException.
     */
    private final DatabaseProvider dbHelper;

    /**
     * load replaces this whole map. It is a plain HashMap, so access from several threads needs
     * outside locking.
     */
    Map<String, UpdateEntry> updates;

    @Inject
    public UpdateRepository(DatabaseProvider dbHelper) {
        this.dbHelper = dbHelper;
        load();
    }

    public final void insert(UpdateEntry update) {
        SQLiteDatabase db = ((DatabaseHelper) dbHelper).getWritableDatabaseSafe();
        // Without a writable database the entry is not stored and not added to the map. Only a
        // warning is logged.
        if (db != null) {
            long id = db.insert(decodeXor("")
                    .intern(), null, update.toContentValues());
            // insert returns -1 on failure. The warning is logged, but the id is still passed to
            // the entry's metadata and the entry still goes into the map.
            if (id < 1L) {
                LOG.warning(decodeXor("")
                        .intern());
                int i1 = stateB + 77;
                stateA = i1 % 128;
            }
            UpdateEntry.Metadata.access$6400(update.metadata, id);
            // A later entry with the same key replaces the earlier one in the map.
            updates.put(UpdateEntry.Metadata.access$700(update.metadata), update);
            int i2 = stateB + 61;
            stateA = i2 % 128;
            if (i2 % 2 != 0) {
                // Counter-guarded branch that faults when taken.
                int fault = 78 / 0;
            }
        } else {
            int i1 = stateA + 111;
            stateB = i1 % 128;
            LOG.warning(decodeSeeded("")
                    .intern());
            if (i1 % 2 == 0) {
                ((UpdateRepository) null).superHashCode();
            }
        }
    }

    public final void delete(String key) {
        int i1 = stateB + 89;
        stateA = i1 % 128;

        // The entry leaves the map before the database is checked, so it is gone from memory even
        // when the row cannot be deleted.
        updates.remove(key);

        SQLiteDatabase db = ((DatabaseHelper) dbHelper).getWritableDatabaseSafe();
        if (i1 % 2 != 0) {
            // Counter-guarded branch that faults when taken.
            int fault = 23 / 0;
        }
        if (db == null) {
            LOG.warning(decodeSeeded("")
                    .intern());
            return;
        }

        // key is bound as a selection argument and not joined into the SQL. The logged row count
        // is 0 when no row matched.
        int rows = db.delete(decodeXor("")
                .intern(), decodeXor("")
                .intern(), new String[]{key});
        LOG.fine(decodeSeeded("")
                .intern(), rows, key);
        int i2 = stateB + 125;
        stateA = i2 % 128;
    }

    /**
     * Writes the given values to the row whose id comes from the entry's metadata. The in-memory
     * map is not changed.
     */
    final void update(@NonNull UpdateEntry update, @NonNull ContentValues values) {
        int i1 = stateB + 85;
        stateA = i1 % 128;
        SQLiteDatabase db = ((DatabaseHelper) dbHelper).getWritableDatabaseSafe();
        if (db == null) {
            int i2 = stateB + 5;
            stateA = i2 % 128;
            LOG.warning(decodeSeeded("")
                    .intern());
            return;
        }
        // The number of rows affected, returned by db.update, is ignored.
        db.update(decodeXor("")
                .intern(), values, decodeSeeded("")
                .intern(), new String[]{String.valueOf(UpdateEntry.Metadata.access$1500(update.metadata))});
    }

    public final void update(@NonNull UpdateEntry update, boolean updateTimestamp) {
        // A capacity of 1 is only a sizing hint. Up to two values are put.
        ContentValues values = new ContentValues(1);
        // When updateTimestamp is false, only the active flag is written and the stored timestamp
        // stays as it is.
        if (updateTimestamp) {
            int i1 = stateB + 79;
            stateA = i1 % 128;
            values.put(decodeXor("")
                    .intern(), update.timestamp);
            int i2 = stateA + 29;
            stateB = i2 % 128;
        }
        values.put(decodeXor("")
                .intern(), update.isActive());
        update(update, values);
    }

    private void load() {
        // A new map on each load throws away anything cached before.
        updates = new HashMap<>(10);
        SQLiteDatabase db = ((DatabaseHelper) dbHelper).getReadableDatabaseSafe();
        // Without a readable database the map stays empty.
        if (db == null) {
            LOG.warning(decodeSeeded("")
                    .intern());
        } else {
            Throwable error;
            Cursor cursor = db.query(decodeXor("")
                    .intern(), ColumnNames.ALL, null, null, null, null, null);
            try {
                // Rows are read in query order, so a later row with the same key overwrites an
                // earlier one.
                while (cursor.moveToNext()) {
                    int i2 = stateA + 11;
                    stateB = i2 % 128;
                    UpdateEntry entry = UpdateEntry.fromCursor(cursor);
                    updates.put(UpdateEntry.Metadata.access$700(entry.metadata), entry);
                    if (i2 % 2 == 0) {
                        // Counter-guarded branch that faults when taken.
                        int length = ((Object[]) null).length;
                    }
                }
            } catch (Throwable th) {
                // If reading fails, the cursor is closed, any failure on close is attached as
                // suppressed, and the original throwable is thrown on through rethrow.
                error = th;
                if (cursor != null) {
                	try {
                        cursor.close();
                    } catch (Throwable th2) {
                        error.addSuppressed(th2);
                    }
                }
                throw rethrow(error);
            }
            // On normal completion the cursor is closed here.
            if (cursor != null) {
                int i3 = stateB + 15;
                stateA = i3 % 128;
                cursor.close();
                if (i3 % 2 != 0) {
                    // Counter-guarded branch that faults when taken.
                    int fault = 38 / 0;
                }
            }
        }
    }

    // Decodes a string whose first four chars key the rest, mixed with the seed.
    private static String decodeSeeded(String encoded) {
        char[] array = null;
        if (encoded != null) {
            int i1 = stateB + 23;
            stateA = i1 % 128;
            array = encoded.toCharArray();
            if (i1 % 2 != 0) {
                ((UpdateRepository) null).superHashCode();
            }
        }
        // From index 4, each char is XORed with data[i % 4] and with (i - 4) * seed cut to 16
        // bits. For example, index 6 uses data[2] and 2 * seed. The first four chars are left out
        // of the result.
        char[] data = LocationSettingsRequest.decode(seed, array);
        for (int i = 4; i < data.length; i++) {
            data[i] = (char) (data[i] ^ data[i % 4] ^ ((i - 4) * seed));
        }
        String str = new String(data, 4, data.length - 4);
        int i2 = stateA + 23;
        stateB = i2 % 128;
        return str;
    }

    // Decodes a string whose first char is the XOR key for the rest.
    private static String decodeXor(String encoded) {
        char[] array = null;
        if (encoded != null) {
            int i1 = stateB + 15;
            stateA = i1 % 128;
            array = encoded.toCharArray();
            if (i1 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        char key = array[0];
        char[] result = new char[array.length - 1];
        int i = 1;


        while (i < array.length) {
            // Char i is XORed with i times key and with xorKey, both cut to 16 bits by the char
            // cast. For example, with key 2, index 3 uses 6.
            result[i - 1] = (char) (array[i] ^ (i * key) ^ xorKey);
            i++;
        }

        String str = new String(result);
        int i2 = stateB + 71;
        stateA = i2 % 128;
        return str;
    }

    private static long seed;
    private static long xorKey;
    private static int stateA;
    private static int stateB;


/**
 * Must run before any decode call. The static block calls it after setting the counters and before
 * creating LOG.
 */
static void initKeys() {

seed = 8802896425950785030L;
xorKey = -3384548437979290623L;}

/**
 * The unchecked cast lets a caller throw any Throwable, checked or not, while the compiler sees a
 * RuntimeException being returned.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
			throw (T) x;  
}

private int superHashCode() {
return super.hashCode();
}

static {
// stateA and stateB are static, so every instance and every decode call shares them.
stateA = 0;
stateB = 1;
initKeys();
LOG = JedAILogger.getLogger(UpdateRepository.class);
int i = stateB;
int i2 = i + 23;
stateA = i2 % 128;
if (!((i2 % 2 != 0) | ((i | 0) == 0))) {
}
}
}
