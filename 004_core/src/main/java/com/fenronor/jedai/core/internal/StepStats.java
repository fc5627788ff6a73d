package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.StepsContract;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.common.JedAIWeekData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Stand-in for the missing step stats of StatsRepository: the steps (Steps table) of the window
 * per workweek day (JedAIWeekData), averaged over the workweek days that have steps.
 */
@Singleton
public class StepStats implements StatsQuery {

    private final Aggregator avgAggregator;

    @Inject
    public StepStats(@Named("AVG") Aggregator avgAggregator) {
        this.avgAggregator = avgAggregator;
    }

    @Nullable
    @Override
    public List<StatsRecord> query(@NonNull SQLiteDatabase database, @NonNull Stats.Type type, @NonNull Timestamp from,
                                   @NonNull Timestamp to) {
        if (type != Stats.Type.STEPS_AVG_PER_WEEKDAY) {
            return null;
        }
        String day = "(" + StepsContract.COLUMN_START_TIMESTAMP_LOCAL + " / 1000)";
        int begin = JedAIWeekData.getInstance().getSQLiteWorkweekBegin();
        int end = JedAIWeekData.getInstance().getSQLiteWorkweekEnd();
        List<Long> perDay = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT CAST(strftime('%w', " + day + ", 'unixepoch') AS INTEGER), SUM("
                        + StepsContract.COLUMN_NUMBER_OF_STEPS + ") FROM " + StepsContract.TABLE_NAME + " WHERE "
                        + StepsContract.COLUMN_START_TIMESTAMP + " >= ? AND " + StepsContract.COLUMN_START_TIMESTAMP
                        + " < ? GROUP BY date(" + day + ", 'unixepoch')",
                new String[]{String.valueOf(from.millis), String.valueOf(to.millis)})) {
            while (cursor.moveToNext()) {
                int weekday = cursor.getInt(0);
                boolean workday = begin <= end ? weekday >= begin && weekday <= end : weekday >= begin || weekday <= end;
                if (workday) {
                    perDay.add(cursor.getLong(1));
                }
            }
        }
        Double average = avgAggregator.aggregate(perDay);
        return average == null ? null : Collections.singletonList(
                new StatsRecord(null, new ColumnReader(type, null, 0.0, (int) Math.round(average))));
    }
}
