package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing stats manager, the StatsStore of the SDK: it computes a stat from the
 * SDK's tables over the window of its time range (TimeRangeWindows) with the calculator of its
 * microsegment group (StatsRepository), and hands each resulting record to its listeners.
 */
@Singleton
public class StatsManager implements StatsStore {

    private static final JedAILogger logger = JedAILogger.getLogger(StatsManager.class);

    private final JedAIDatabaseHelper databaseHelper;
    private final StatsRepository repository;
    private final TimeRangeWindows windows;
    private final SystemTime systemTime;
    private final Set<ContextItemListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public StatsManager(JedAIDatabaseHelper databaseHelper, StatsRepository repository, TimeRangeWindows windows,
                        SystemTime systemTime) {
        this.databaseHelper = databaseHelper;
        this.repository = repository;
        this.windows = windows;
        this.systemTime = systemTime;
    }

    @Override
    public void addListener(@NonNull ContextItemListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull ContextItemListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void update(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2, @NonNull TimeRange range) {
        update(type, index1, index2, range, systemTime.currentTimeMillis());
    }

    @Override
    public void updateIndexed(@NonNull Stats.Type type, @NonNull TimeRange range) {
        updateIndexed(type, range, systemTime.currentTimeMillis());
    }

    @Override
    public void update(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2, @NonNull TimeRange range,
                       long date) {
        for (StatsRecord record : compute(type, range, date)) {
            if (Objects.equals(record.index1, index1) && Objects.equals(record.index2, index2)) {
                deliver(record);
            }
        }
    }

    @Override
    public void updateIndexed(@NonNull Stats.Type type, @NonNull TimeRange range, long date) {
        for (StatsRecord record : compute(type, range, date)) {
            deliver(record);
        }
    }

    private void deliver(StatsRecord record) {
        for (ContextItemListener listener : listeners) {
            listener.onStatsReceived(record);
        }
    }

    /**
     * The records of the type over the window of the time range as of the date; none when the
     * type has no calculator, the range no window or there is no data.
     */
    @NonNull
    synchronized List<StatsRecord> compute(@NonNull Stats.Type type, @NonNull TimeRange range, long date) {
        StatsQuery source = sourceOf(type);
        SQLiteDatabase db = databaseHelper.getReadableDatabaseSafe();
        if (source == null || db == null) {
            return Collections.emptyList();
        }
        TimeWindow window;
        try {
            window = windows.windowOf(range, date);
        } catch (RuntimeException e) {
            logger.warning("No window for the time range " + range.getValue());
            return Collections.emptyList();
        }
        List<StatsRecord> records = source.query(db, type, new Timestamp(window.getFrom()), new Timestamp(window.getTo()));
        if (records == null) {
            return Collections.emptyList();
        }
        List<StatsRecord> computed = new ArrayList<>(records.size());
        long offset = TimeZone.getDefault().getOffset(date);
        for (StatsRecord record : records) {
            record.name = type.getValue();
            record.range = range;
            record.timestamp = date;
            record.timestampLocal = date + offset;
            computed.add(record);
        }
        logger.fine("Computed {0} over {1}: {2} records", type.getValue(), range.getValue(), computed.size());
        return computed;
    }

    /**
     * The calculator of the type's microsegment group; null for the stats the app or the SDK's
     * parts set (JeMA, user-defined) and for the older types without group.
     */
    @Nullable
    StatsQuery sourceOf(@NonNull Stats.Type type) {
        MicrosegmentGroup group = type.getMicrosegmentGroup();
        if (group == null) {
            return null;
        }
        switch (group) {
            case DRIVING_STATS:
            case RIDES:
                return repository.tripStats;
            case FLIGHTS:
                return repository.flightStats;
            case PHYSICAL_ACTIVITIES:
            case PHYSICAL_EXERCISES:
                return repository.activityStats;
            case TYPICAL_STEPS_PER_DAY:
                return repository.stepStats;
            case COMMUTING:
                return repository.commuteStats;
            case POI_VISITS:
                return repository.poiStats;
            case BRANDS:
                return repository.brandStats;
            case BRAND_G_VISIT:
            case POI_G_VISIT:
                return repository.geofenceStats;
            case SOCIALITE_1:
                return repository.socialStats;
            case APP_SESSION:
                return repository.sessionStats;
            default:
                return null;
        }
    }
}
