/*
 * Static helpers that read, add and remove rows in a SQLite table, each taking a database that may
 * be null. A null database is logged as a warning and answered with a fixed value: null from
 * query, -1 from insert and 0 from deleteAll. The table name, where clause and log messages come
 * from decrypt, which needs key set by the static initializer at class load.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.StepsContract;
import com.fenronor.jedai.core.logger.JedAILogger;

public class SyncRecordDao {
    private static final JedAILogger LOG = JedAILogger.getLogger(SyncRecordDao.class);

    /**
     * Selects rows whose start timestamp is at least logicalFrom and below logicalTo, a half-open
     * range, sorted by start time ascending. The bounds go in as bind arguments.
     */
    @Nullable
    public static Cursor query(@Nullable SQLiteDatabase db, long logicalFrom, long logicalTo) {
        if (db == null) {
            LOG.warning(decrypt("").intern(), logicalFrom, logicalTo);
            return null;
        }
        // The table's and columns' names are hidden in this build; they are the steps table's (StepsContract).
        return db.query(StepsContract.TABLE_NAME, StepsContract.PROJECTION_ALL, StepsContract.COLUMN_START_TIMESTAMP + " >= ? AND "
                + StepsContract.COLUMN_START_TIMESTAMP + " < ?", new String[]{String.valueOf(logicalFrom), String.valueOf(logicalTo)}, null, null, StepsContract.COLUMN_START_TIMESTAMP);
    }

    public static long insert(@Nullable SQLiteDatabase db, @Nullable SyncRecord record) {
        if (db == null) {
            LOG.warning(decrypt("").intern());
            return -1L;
        }
        long row = db.insert(decrypt("").intern(), null, record.toContentValues());
        // SQLiteDatabase.insert returns -1 on failure. Any row id below 1 is logged with the
        // record but still returned.
        if (row < 1L) {
            LOG.warning(decrypt("").intern(), record.toString());
        }
        return row;
    }

    public static int deleteAll(@Nullable SQLiteDatabase db) {
        if (db == null) {
            LOG.warning(decrypt("").intern());
            return 0;
        }
        return db.delete(decrypt("").intern(), decrypt("").intern(), null);
    }

    // The first character seeds the XOR applied to every following character.
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length) {
            // XOR with the long key makes the result a long, and the cast keeps only its low 16
            // bits. Input index 1 lands in decoded[0].
            decoded[index - 1] = (char) (chars[index] ^ index * seed ^ key);
            index++;
        }
        return new String(decoded);
    }

    private static long key;

    static {
        initKey();
    }

    static void initKey() {
        key = 748123009734860242L;
    }

}
