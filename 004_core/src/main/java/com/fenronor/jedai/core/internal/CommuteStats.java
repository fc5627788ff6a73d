package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.JedAIPoiTypes;
import com.fenronor.jedai.common.stats.Stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing commute stats of StatsRepository. A commute is a visit at home (the
 * home personal place) followed by a visit at an office (an office personal place), or the other
 * way round (VisitStats). Its typical times are the medians over the window's commutes: the time
 * (s) from leaving the one place to arriving at the other, and the local times of day (HH:mm) of
 * leaving and arriving. The commute distance is the home office segmenter's (HomeOfficeSegmenter).
 */
@Singleton
public class CommuteStats implements StatsQuery {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    private final VisitStats visitStats;
    private final HomeOfficeSegmenter homeOfficeSegmenter;

    @Inject
    public CommuteStats(VisitStats visitStats, HomeOfficeSegmenter homeOfficeSegmenter) {
        this.visitStats = visitStats;
        this.homeOfficeSegmenter = homeOfficeSegmenter;
    }

    @Nullable
    @Override
    public List<StatsRecord> query(@NonNull SQLiteDatabase database, @NonNull Stats.Type type, @NonNull Timestamp from,
                                   @NonNull Timestamp to) {
        if (type == Stats.Type.COMMUTE_DISTANCE) {
            return homeOfficeSegmenter.query(database, type, from, to);
        }
        int kind = StatsTypeOrdinalMap.ordinals[type.ordinal()];
        if (kind == 0) {
            return null;
        }
        List<Double> values = new ArrayList<>();
        List<VisitStats.Stay> stays = visitStats.stays(database, from.millis, to.millis);
        for (int i = 0; i + 1 < stays.size(); i++) {
            VisitStats.Stay left = stays.get(i);
            VisitStats.Stay reached = stays.get(i + 1);
            if (left.isOngoing()) {
                continue;
            }
            boolean toWork = left.types.contains(JedAIPoiTypes.HOME) && reached.types.contains(JedAIPoiTypes.WORK);
            boolean toHome = left.types.contains(JedAIPoiTypes.WORK) && reached.types.contains(JedAIPoiTypes.HOME);
            switch (kind) {
                case 1: // USUALLY_ENTER_HOME_AFTER_WORK
                    if (toHome) {
                        values.add(minuteOfDay(reached.enterLocal));
                    }
                    break;
                case 2: // USUALLY_LEAVE_HOME_TO_WORK
                    if (toWork) {
                        values.add(minuteOfDay(left.exitLocal));
                    }
                    break;
                case 3: // USUALLY_ENTER_WORK
                    if (toWork) {
                        values.add(minuteOfDay(reached.enterLocal));
                    }
                    break;
                case 4: // USUALLY_LEAVE_WORK
                    if (toHome) {
                        values.add(minuteOfDay(left.exitLocal));
                    }
                    break;
                case 5: // HOME_TO_WORK_COMMUTE_TIME
                    if (toWork) {
                        values.add((double) TimeUnit.MILLISECONDS.toSeconds(reached.enter - left.exit));
                    }
                    break;
                case 6: // WORK_TO_HOME_COMMUTE_TIME
                    if (toHome) {
                        values.add((double) TimeUnit.MILLISECONDS.toSeconds(reached.enter - left.exit));
                    }
                    break;
            }
        }
        if (values.isEmpty()) {
            return null;
        }
        long median = Math.round(ListStats.INSTANCE.median(values));
        ColumnReader value = kind <= 4
                ? new ColumnReader(type, String.format(Locale.US, "%02d:%02d", median / 60, median % 60), 0.0, 0)
                : new ColumnReader(type, null, 0.0, (int) median);
        return Collections.singletonList(new StatsRecord(null, value));
    }

    // The minute of the local day of a local time (local times are kept as UTC times of the local clock).
    private static double minuteOfDay(long localMillis) {
        return (double) (Math.floorMod(localMillis, DAY) / MINUTE);
    }
}
