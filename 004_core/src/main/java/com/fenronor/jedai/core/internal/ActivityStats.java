package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.common.stats.Stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Stand-in for the missing activity stats of StatsRepository. Physical activities: the cycling,
 * walking and running activities (Activity table) that start in the window, and their time (s)
 * within it. Physical exercise: the days of the window with exercise, as the activity segmenter
 * finds it in the steps and the physical activities (ActivitySegmenter: a day's segments of each
 * kind count when their time meets the kind's threshold); their number, the total time (s), the
 * median time of an exercise day (s), and the exercise days per week from the first one on.
 */
@Singleton
public class ActivityStats implements StatsQuery {

    private static final String PHYSICAL = ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE + " IN ("
            + ActivityEvent.CYCLING + ", " + ActivityEvent.WALKING + ", " + ActivityEvent.RUNNING + ")";

    private final ActivityHistoryStore2 segmenter;
    private final Aggregator sumAggregator;
    private final AverageProvider averageProvider;

    @Inject
    public ActivityStats(ActivityHistoryStore2 segmenter, @Named("SUM") Aggregator sumAggregator,
                         @Named("AVG") AverageProvider averageProvider) {
        this.segmenter = segmenter;
        this.sumAggregator = sumAggregator;
        this.averageProvider = averageProvider;
    }

    @Nullable
    @Override
    public List<StatsRecord> query(@NonNull SQLiteDatabase database, @NonNull Stats.Type type, @NonNull Timestamp from,
                                   @NonNull Timestamp to) {
        ColumnReader value;
        switch (type) {
            case PHYSICAL_ACTIVITIES:
            case PHYSICAL_ACTIVITY_DURATION:
                value = activities(database, type, from.millis, to.millis);
                break;
            case PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT:
            case PHYSICAL_EXERCISE_DURATION:
            case PHYSICAL_EXERCISE_TYPICAL_DURATION:
            case PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY:
                value = exercise(type, from.millis, to.millis);
                break;
            default:
                return null;
        }
        return value == null ? null : Collections.singletonList(new StatsRecord(null, value));
    }

    @Nullable
    private ColumnReader activities(SQLiteDatabase database, Stats.Type type, long from, long to) {
        String start = ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP;
        String stop = ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP;
        int started = 0;
        List<Long> durations = new ArrayList<>();
        try (Cursor cursor = database.query(ActivityHistoryContract.TABLE_NAME, new String[]{start, stop},
                PHYSICAL + " AND " + start + " < ? AND (IFNULL(" + stop + ", 0) = 0 OR " + stop + " > ?)",
                new String[]{String.valueOf(to), String.valueOf(from)}, null, null, start)) {
            while (cursor.moveToNext()) {
                long begin = cursor.getLong(0);
                long end = cursor.getLong(1) == 0L ? to : Math.min(cursor.getLong(1), to);
                durations.add(TimeUnit.MILLISECONDS.toSeconds(Math.max(0L, end - Math.max(begin, from))));
                if (begin >= from) {
                    started++;
                }
            }
        }
        if (type == Stats.Type.PHYSICAL_ACTIVITIES) {
            return started == 0 ? null : new ColumnReader(type, null, 0.0, started);
        }
        Double total = sumAggregator.aggregate(durations);
        return total == null ? null : new ColumnReader(type, null, 0.0, total.intValue());
    }

    @Nullable
    private ColumnReader exercise(Stats.Type type, long from, long to) {
        SortedMap<Integer, List<TimeRange2>> days = segmenter.getHistory(from, to);
        if (days == null) {
            return null;
        }
        List<Double> exerciseDays = new ArrayList<>();
        long first = -1L;
        for (List<TimeRange2> segments : days.values()) {
            Map<Integer, List<TimeRange2>> byKind = new TreeMap<>();
            for (TimeRange2 segment : segments) {
                List<TimeRange2> kind = byKind.get(segment.getIndex());
                if (kind == null) {
                    kind = new ArrayList<>();
                    byKind.put(segment.getIndex(), kind);
                }
                kind.add(segment);
            }
            long time = 0L;
            for (Map.Entry<Integer, List<TimeRange2>> kind : byKind.entrySet()) {
                time += segmenter.saveRanges(kind.getKey(), kind.getValue());
            }
            if (time > 0L) {
                exerciseDays.add((double) TimeUnit.MILLISECONDS.toSeconds(time));
                if (first < 0L) {
                    first = segments.get(0).getStartMillis();
                }
            }
        }
        if (exerciseDays.isEmpty()) {
            return null;
        }
        switch (type) {
            case PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT:
                return new ColumnReader(type, null, 0.0, exerciseDays.size());
            case PHYSICAL_EXERCISE_DURATION:
                return new ColumnReader(type, null, 0.0, sumAggregator.aggregate(exerciseDays).intValue());
            case PHYSICAL_EXERCISE_TYPICAL_DURATION:
                return new ColumnReader(type, null, 0.0, (int) Math.round(ListStats.INSTANCE.median(exerciseDays)));
            default:
                return new ColumnReader(type, null,
                        averageProvider.perPeriod(exerciseDays.size(), Math.max(from, first), to, AverageProvider.WEEK), 0);
        }
    }
}
