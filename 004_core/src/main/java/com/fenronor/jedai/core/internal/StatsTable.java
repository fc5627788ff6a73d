package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.StatsContract;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the missing helpers of the Stats table (StatsContract; StatsDatabaseManager saves
 * the stats the stats store computes through it). The table keeps one row per name, so a stat is
 * kept under the name "metric|time range|index1|index2" (metric: the type's key or the name of a
 * user-defined stat; an index that is null is empty there), with its indexes in their own columns
 * and its value in the column of its data type.
 */
public final class StatsTable {

    static final String SEPARATOR = "|";

    /** Rows kept at most; trim drops the oldest beyond it. */
    static final int MAX_ROWS = 5000;

    private static final String NAME_PREFIX = "substr(" + StatsContract.COLUMN_NAME + ", 1, length(?)) = ?";

    private StatsTable() {
    }

    @NonNull
    static String key(@NonNull String metric, @NonNull TimeRange range, @Nullable String index1, @Nullable String index2) {
        return prefix(metric, range) + (index1 == null ? "" : index1) + SEPARATOR + (index2 == null ? "" : index2);
    }

    @NonNull
    private static String prefix(@NonNull String metric, @NonNull TimeRange range) {
        return metric + SEPARATOR + range.getValue() + SEPARATOR;
    }

    /**
     * Keeps the stat in the table, in place of the one kept under the same name, metric, time
     * range and indexes. A stat that is not a StatsRecord is kept for its type's default range.
     */
    public static void save(@Nullable SQLiteDatabase db, @NonNull Stats stats) {
        if (db == null) {
            return;
        }
        TimeRange range = stats instanceof StatsRecord ? ((StatsRecord) stats).range : null;
        if (range == null) {
            range = TimeRange.ALL_TIME;
        }
        ContentValues values = new ContentValues();
        values.put(StatsContract.COLUMN_NAME, key(stats.getName(), range, stats.getIndex1(), stats.getIndex2()));
        values.put(StatsContract.COLUMN_TIMESTAMP, stats.getTimestamp());
        values.put(StatsContract.COLUMN_TIMESTAMP_LOCAL, stats.getTimestampLocal());
        values.put(StatsContract.COLUMN_INDEX1, stats.getIndex1());
        values.put(StatsContract.COLUMN_INDEX2, stats.getIndex2());
        values.put(StatsContract.COLUMN_STRING_VALUE, stats.getStringValue());
        values.put(StatsContract.COLUMN_DECIMAL_VALUE, stats.getDecimalValue());
        values.put(StatsContract.COLUMN_INTEGER_VALUE, stats.getIntegerValue());
        db.insertWithOnConflict(StatsContract.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The records the table holds for the stats the map names (a name with its type and time
     * ranges), as the stats store has just inserted them: one per name, time range and index.
     */
    @NonNull
    public static List<StatsRecord> insert(@Nullable SQLiteDatabase db,
                                           @NonNull Map<String, Pair<Stats.Type, Collection<TimeRange>>> stats) {
        List<StatsRecord> records = new ArrayList<>();
        for (Map.Entry<String, Pair<Stats.Type, Collection<TimeRange>>> entry : stats.entrySet()) {
            for (TimeRange range : entry.getValue().second) {
                records.addAll(queryAll(db, entry.getKey(), entry.getValue().first, range));
            }
        }
        return records;
    }

    /**
     * Keeps the table to its MAX_ROWS newest rows.
     */
    public static void trim(@Nullable SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        db.delete(StatsContract.TABLE_NAME, StatsContract.COLUMN_NAME + " NOT IN (SELECT " + StatsContract.COLUMN_NAME
                + " FROM " + StatsContract.TABLE_NAME + " ORDER BY " + StatsContract.COLUMN_TIMESTAMP + " DESC LIMIT ?)",
                new String[]{String.valueOf(MAX_ROWS)});
    }

    /**
     * The stat of the metric kept for the time range and indexes, read as the type's data type;
     * null when there is none.
     */
    @Nullable
    static StatsRecord query(@Nullable SQLiteDatabase db, @NonNull String metric, @NonNull Stats.Type type,
                             @NonNull TimeRange range, @Nullable String index1, @Nullable String index2) {
        if (db == null) {
            return null;
        }
        try (Cursor cursor = db.query(StatsContract.TABLE_NAME, StatsContract.PROJECTION_ALL, StatsContract.COLUMN_NAME + " = ?",
                new String[]{key(metric, range, index1, index2)}, null, null, null)) {
            return cursor.moveToFirst() ? restore(cursor, metric, type, range) : null;
        }
    }

    /**
     * The stats of the metric kept for the time range, one per index, by their first index.
     */
    @NonNull
    static List<StatsRecord> queryAll(@Nullable SQLiteDatabase db, @NonNull String metric, @NonNull Stats.Type type,
                                      @NonNull TimeRange range) {
        List<StatsRecord> records = new ArrayList<>();
        if (db == null) {
            return records;
        }
        String prefix = prefix(metric, range);
        try (Cursor cursor = db.query(StatsContract.TABLE_NAME, StatsContract.PROJECTION_ALL, NAME_PREFIX,
                new String[]{prefix, prefix}, null, null, StatsContract.COLUMN_INDEX1 + ", " + StatsContract.COLUMN_INDEX2)) {
            while (cursor.moveToNext()) {
                records.add(restore(cursor, metric, type, range));
            }
        }
        return records;
    }

    /**
     * Drops the stat of the metric kept for the time range and indexes.
     */
    static int delete(@Nullable SQLiteDatabase db, @NonNull String metric, @NonNull TimeRange range,
                      @Nullable String index1, @Nullable String index2) {
        return db == null ? 0 : db.delete(StatsContract.TABLE_NAME, StatsContract.COLUMN_NAME + " = ?",
                new String[]{key(metric, range, index1, index2)});
    }

    /**
     * Drops the stats of the metric kept for the time range, of every index.
     */
    static int delete(@Nullable SQLiteDatabase db, @NonNull String metric, @NonNull TimeRange range) {
        String prefix = prefix(metric, range);
        return db == null ? 0 : db.delete(StatsContract.TABLE_NAME, NAME_PREFIX, new String[]{prefix, prefix});
    }

    /**
     * Drops the stats of the metric, of every time range and index.
     */
    static int delete(@Nullable SQLiteDatabase db, @NonNull String metric) {
        String prefix = metric + SEPARATOR;
        return db == null ? 0 : db.delete(StatsContract.TABLE_NAME, NAME_PREFIX, new String[]{prefix, prefix});
    }

    @NonNull
    private static StatsRecord restore(@NonNull Cursor cursor, @NonNull String metric, @NonNull Stats.Type type,
                                       @NonNull TimeRange range) {
        ColumnReader value = new ColumnReader(type);
        if (type.getDataType() != null) {
            value.readColumn(cursor);
        }
        StatsRecord record = new StatsRecord(cursor.getString(StatsContract.COLUMN_ID_INDEX1), value);
        record.name = metric;
        record.range = range;
        record.index2 = cursor.getString(StatsContract.COLUMN_ID_INDEX2);
        record.timestamp = cursor.getLong(StatsContract.COLUMN_ID_TIMESTAMP);
        record.timestampLocal = cursor.getLong(StatsContract.COLUMN_ID_TIMESTAMP_LOCAL);
        return record;
    }
}
