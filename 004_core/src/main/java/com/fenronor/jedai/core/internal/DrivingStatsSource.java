/*
 * Reads driving-statistics rows from SQLite for one stats type and time range and folds them into
 * four summary records. query() builds a raw SQL statement around the type's metric column, binds
 * the range bounds and the metric key as arguments, then splits each row's delimited value to sum
 * time, distance and events and to average speed over the row count. The SQL fragments, column
 * name, separator and log messages all come from decode(), which needs decodeKey set by
 * initDecodeKey(); the static initializer does that before anything else can call it.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DrivingStatsSource implements StatsSource {
    private static final com.fenronor.jedai.core.logger.JedAILogger LOGGER;
    /**
     * Read by decode() on every call, so it must be set before the first decode(); the static
     * initializer calls initDecodeKey() first for this reason.
     */
    private static long decodeKey;
    private static int stepCount = 0;
    private static int stepState;

    static {
        stepState = 1;
        initDecodeKey();
        LOGGER = com.fenronor.jedai.core.logger.JedAILogger.getLogger(DrivingStatsSource.class);
        int i = stepCount + 91;
        stepState = i % 128;
        if (i % 2 == 0) {
            int i1 = 25 / 0;
        }
    }

    @Inject
    public DrivingStatsSource() {
    }

    @Override
    @Nullable
    public final List<StatsRecord> query(@NonNull SQLiteDatabase database, Stats.Type type, Timestamp from, Timestamp to) {
        int i2 = 2 % 2;
        String column = StatsMetricProperty.forType(type).definition.column.name;
        // rawQuery binds these to the statement's ? placeholders in order: range start millis,
        // range end millis, then the metric key.
        String[] args = {String.valueOf(from.millis), String.valueOf(to.millis),
                StatsMetricProperty.forType(type).key};
        String clause = decode("").intern();
        // Try-with-resources closes the cursor on every return below; it also accepts a null
        // cursor and skips close in that case.
        try (Cursor cursor = database.rawQuery(new StringBuilder()
                .append(decode("").intern()).append(column)
                .append(decode("").intern()).append(clause)
                .append(decode("").intern()).toString(), args)) {
            List<StatsRecord> list = new ArrayList<>();
            // A null cursor and an empty result both return null rather than an empty list, so
            // callers must handle null; only the level of the log entry differs.
            if (cursor == null) {
                int i4 = stepCount + 33;
                stepState = i4 % 128;
                LOGGER.error(decode("").intern());
                return null;
            } else if (cursor.getCount() == 0) {
                LOGGER.fine(decode("").intern(), TextUtils.join(decode("").intern(), args));
                return null;
            } else {
                int drivingTime = 0;
                double distance = 0.0d;
                int events = 0;
                double speedSum = 0.0d;
                // Taken before the loop as the divisor for the average speed; it is never zero
                // here because the empty case returned earlier.
                int count = cursor.getCount();
                while (cursor.moveToNext()) {
                    int i4 = stepState + 11;
                    stepCount = i4 % 128;
                    // Each row holds time, distance, events and speed in one delimited value
                    String[] split = cursor.getString(cursor.getColumnIndex(decode("").intern()))
                            .split(decode("").intern());
                    // Time and events are added as long and cast back to int, so totals past the
                    // int range wrap. For rows with fields (120, 1.5, 2, 40.0) and (60, 0.5, 1,
                    // 20.0), the totals come out as time 180, distance 2.0, events 3 and average
                    // speed 30.0. A row with fewer than four fields or a non-numeric field throws.
                    drivingTime = (int) (drivingTime + Long.valueOf(split[0]).longValue());
                    distance += Double.valueOf(split[1]).doubleValue();
                    events = (int) (events + Long.valueOf(split[2]).longValue());
                    speedSum += Double.valueOf(split[3]).doubleValue();
                }
                // Integer stats go in the last StatsValue argument and the double stat in the
                // third; the unused slot is zero. The type argument to query() does not limit
                // which four records are returned.
                list.add(new StatsRecord(null, new StatsValue(Stats.Type.DRIVING_TIME, null, 0.0d, drivingTime)));
                list.add(new StatsRecord(null, new StatsValue(Stats.Type.DRIVING_DISTANCE, null, distance, 0)));
                list.add(new StatsRecord(null, new StatsValue(Stats.Type.DRIVING_EVENTS, null, 0.0d, events)));
                // This is the mean of the per-row speeds, not total distance divided by total
                // time.
                list.add(new StatsRecord(null, new StatsValue(Stats.Type.DRIVING_AVG_SPEED, null, speedSum / count, 0)));
                int i4 = stepState + 39;
                stepCount = i4 % 128;
                return list;
            }
        }
    }

    // Decodes an obfuscated string literal; the first char is the per-string key
    private static String decode(String s) {
        // The result is one char shorter than the input because the leading key char is dropped.
        int i = 2 % 2;
        int i1 = stepCount + 99;
        stepState = i1 % 128;
        char[] chars = null;
        if (s != null) {
            int i2 = stepCount + 93;
            stepState = i2 % 128;
            chars = s.toCharArray();
        }
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length) {
            int i3 = stepState + 35;
            stepCount = i3 % 128;
            if (i3 % 2 != 0) {
                result[index * 1] = (char) (int) ((chars[index] | index * key) * decodeKey);
                index += 9;
            } else {
                // Each char after the first is XORed with index*key and decodeKey and stored one
                // position earlier; the char cast keeps only the low 16 bits, so only those bits
                // of decodeKey matter.
                result[index - 1] = (char) (int) (chars[index] ^ index * key ^ decodeKey);
                index++;
            }
        }
        return new String(result);
    }

    static void initDecodeKey() {
        decodeKey = 1060170143093215671L;
    }
}
