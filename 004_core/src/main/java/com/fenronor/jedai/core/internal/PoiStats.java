package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.stats.Stats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Stand-in for the missing POI stats of StatsRepository: the stats of the visits at each POI type
 * (the index), from the visits of the window (VisitStats). A visit counts for the window it starts
 * in; its time counts where it overlaps the window (a visit that goes on, up to the window's end).
 * Durations are in seconds; the typical duration is the median visit; the typical frequency is
 * visits per week from the first visit of the window on; dates are yyyy-MM-dd in local time.
 */
@Singleton
public class PoiStats implements StatsQuery {

    private final VisitStats visitStats;
    private final Aggregator sumAggregator;
    private final AverageProvider averageProvider;

    @Inject
    public PoiStats(VisitStats visitStats, @Named("SUM") Aggregator sumAggregator,
                    @Named("AVG") AverageProvider averageProvider) {
        this.visitStats = visitStats;
        this.sumAggregator = sumAggregator;
        this.averageProvider = averageProvider;
    }

    @Nullable
    @Override
    public List<StatsRecord> query(@NonNull SQLiteDatabase database, @NonNull Stats.Type type, @NonNull Timestamp from,
                                   @NonNull Timestamp to) {
        Map<String, List<VisitStats.Stay>> byType = new TreeMap<>();
        for (VisitStats.Stay stay : visitStats.stays(database, from.millis, to.millis)) {
            for (String poiType : stay.types) {
                List<VisitStats.Stay> stays = byType.get(poiType);
                if (stays == null) {
                    stays = new ArrayList<>();
                    byType.put(poiType, stays);
                }
                stays.add(stay);
            }
        }
        List<StatsRecord> records = new ArrayList<>();
        for (Map.Entry<String, List<VisitStats.Stay>> entry : byType.entrySet()) {
            ColumnReader value = valueOf(type, entry.getValue(), from.millis, to.millis);
            if (value != null) {
                records.add(new StatsRecord(entry.getKey(), value));
            }
        }
        return records;
    }

    @Nullable
    private ColumnReader valueOf(@NonNull Stats.Type type, @NonNull List<VisitStats.Stay> stays, long from, long to) {
        List<Long> started = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        List<Double> fullDurations = new ArrayList<>();
        for (VisitStats.Stay stay : stays) {
            durations.add(TimeUnit.MILLISECONDS.toSeconds(stay.durationWithin(from, to)));
            if (stay.startsWithin(from, to)) {
                started.add(stay.enterLocal);
                fullDurations.add((double) TimeUnit.MILLISECONDS.toSeconds(stay.durationWithin(stay.enter, to)));
            }
        }
        switch (type) {
            case POI_VISITS:
                return started.isEmpty() ? null : new ColumnReader(type, null, 0.0, started.size());
            case POI_VISIT_DURATION:
                Double total = sumAggregator.aggregate(durations);
                return total == null ? null : new ColumnReader(type, null, 0.0, total.intValue());
            case POI_VISIT_TYPICAL_DURATION:
                return fullDurations.isEmpty() ? null
                        : new ColumnReader(type, null, 0.0, (int) Math.round(ListStats.INSTANCE.median(fullDurations)));
            case POI_VISIT_TYPICAL_FREQUENCY:
                if (started.isEmpty()) {
                    return null;
                }
                long first = Math.max(from, stays.get(0).enter);
                return new ColumnReader(type, null, averageProvider.perPeriod(started.size(), first, to, AverageProvider.WEEK), 0);
            case POI_FIRST_VISIT_DATE:
                return started.isEmpty() ? null : new ColumnReader(type, date(started.get(0)), 0.0, 0);
            case POI_LAST_VISIT_DATE:
                return started.isEmpty() ? null : new ColumnReader(type, date(started.get(started.size() - 1)), 0.0, 0);
            default:
                return null;
        }
    }

    // The date of a local time (local times are kept as UTC times of the local clock).
    @NonNull
    static String date(long localMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(localMillis));
    }
}
