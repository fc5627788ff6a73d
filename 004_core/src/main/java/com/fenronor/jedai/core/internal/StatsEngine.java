package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The stats part of the engine (JedAIApiImpl hands it the API's stats calls): stats are read from
 * the Stats table (StatsTable) by metric, time range and indexes. A computed stat (of a microsegment
 * group with a time interval) that is not there, or was computed more than its group's interval
 * away from the time asked for, is computed again by the stats store (StatsManager), whose stats
 * StatsDatabaseManager keeps in the table, and read back; with no data it is empty (null). The
 * stats set by the app or the SDK's parts (setStats, the user-defined stats, the JeMA stats) are
 * kept for their type's default time range and never computed. A type kept for a single time
 * range, or asked for without one, is read for its default range.
 */
@Singleton
public class StatsEngine {

    private static final JedAILogger logger = JedAILogger.getLogger(StatsEngine.class);

    private final JedAIDatabaseHelper databaseHelper;
    private final SystemTime systemTime;
    private final GeofenceConfig config;
    private final DatabaseHelper statsDatabase;
    private final StatsStore statsStore;
    private final Map<String, Stats.Type> userDefined = new LinkedHashMap<>();

    @Inject
    public StatsEngine(JedAIDatabaseHelper databaseHelper, SystemTime systemTime, GeofenceConfig config,
                       DatabaseHelper statsDatabase, StatsStore statsStore) {
        this.databaseHelper = databaseHelper;
        this.systemTime = systemTime;
        this.config = config;
        this.statsDatabase = statsDatabase;
        this.statsStore = statsStore;
        // The stats the store computes are kept in the Stats table from now on.
        statsDatabase.registerListener();
    }

    // ---- reading ----

    @Nullable
    public Stats getStats(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2,
                          @Nullable TimeRange range) {
        return getStats(type, index1, index2, range, systemTime.currentTimeMillis());
    }

    /**
     * The stat of the type for the indexes over the time range, as of the date.
     */
    @Nullable
    public synchronized Stats getStats(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2,
                                       @Nullable TimeRange range, long date) {
        SQLiteDatabase db = databaseHelper.getWritableDatabaseSafe();
        if (type.getDataType() == null || db == null) {
            return null;
        }
        TimeRange kept = rangeOf(type, range);
        if (type.hasIndex() && isComputed(type)) {
            // The stats of every index are kept together, as of one time.
            refreshIndexed(db, type, kept, date);
            return StatsTable.query(db, type.getValue(), type, kept, index1, index2);
        }
        StatsRecord stored = StatsTable.query(db, type.getValue(), type, kept, index1, index2);
        if (!isComputed(type) || (stored != null && isFresh(type, stored.getTimestamp(), date))) {
            return stored;
        }
        statsStore.update(type, index1, index2, kept, date);
        StatsRecord computed = StatsTable.query(db, type.getValue(), type, kept, index1, index2);
        if (computed != null && computed.getTimestamp() != date) {
            // Computed before, with no data now.
            StatsTable.delete(db, type.getValue(), kept, index1, index2);
            return null;
        }
        return computed;
    }

    /**
     * The stat of the metric: a user-defined stat by its name, else the stat of the type of that
     * key; null for a name that is neither.
     */
    @Nullable
    public synchronized Stats getStats(@NonNull String metricName, @Nullable String index1, @Nullable String index2,
                                       @Nullable TimeRange range, long date) {
        Stats.Type user = userDefined.get(metricName);
        if (user != null) {
            return StatsTable.query(databaseHelper.getWritableDatabaseSafe(), metricName, user, user.getDefaultTimeRange(),
                    index1, index2);
        }
        Stats.Type type = Stats.Type.getByName(metricName);
        return type == null ? null : getStats(type, index1, index2, range, date);
    }

    @Nullable
    public Stats getStats(@NonNull String metricName, @Nullable String index1, @Nullable String index2,
                          @Nullable TimeRange range) {
        return getStats(metricName, index1, index2, range, systemTime.currentTimeMillis());
    }

    @NonNull
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange range) {
        return getAllStatsWithIndexes(type, range, systemTime.currentTimeMillis());
    }

    /**
     * The stats of the type over the time range as of the date, one per index that has data, by
     * their first index ("" for a stat without index).
     */
    @NonNull
    public synchronized Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange range,
                                                                  long date) {
        SQLiteDatabase db = databaseHelper.getWritableDatabaseSafe();
        if (type.getDataType() == null || db == null) {
            return Collections.emptyMap();
        }
        TimeRange kept = rangeOf(type, range);
        if (isComputed(type)) {
            refreshIndexed(db, type, kept, date);
        }
        return byIndex(StatsTable.queryAll(db, type.getValue(), type, kept));
    }

    /**
     * Computes the stats of the type over the time range again for every index, unless all those
     * kept are good as of the date.
     */
    private void refreshIndexed(@NonNull SQLiteDatabase db, @NonNull Stats.Type type, @NonNull TimeRange range, long date) {
        if (!allFresh(type, StatsTable.queryAll(db, type.getValue(), type, range), date)) {
            StatsTable.delete(db, type.getValue(), range);
            statsStore.updateIndexed(type, range, date);
        }
    }

    @NonNull
    public synchronized Map<String, Stats> getAllStatsWithIndexes(@NonNull String metricName, @Nullable TimeRange range,
                                                                  long date) {
        Stats.Type user = userDefined.get(metricName);
        if (user != null) {
            return byIndex(StatsTable.queryAll(databaseHelper.getWritableDatabaseSafe(), metricName, user,
                    user.getDefaultTimeRange()));
        }
        Stats.Type type = Stats.Type.getByName(metricName);
        return type == null ? Collections.<String, Stats>emptyMap() : getAllStatsWithIndexes(type, range, date);
    }

    @NonNull
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull String metricName, @Nullable TimeRange range) {
        return getAllStatsWithIndexes(metricName, range, systemTime.currentTimeMillis());
    }

    // ---- setting ----

    public void setStats(@NonNull Stats.Type type, @Nullable String value, @Nullable String index1, @Nullable String index2) {
        set(type.getValue(), type, DataType.STRING, value == null ? null : new ColumnReader(type, value, 0.0, 0), index1, index2);
    }

    public void setStats(@NonNull Stats.Type type, @Nullable Double value, @Nullable String index1, @Nullable String index2) {
        set(type.getValue(), type, DataType.DECIMAL, value == null ? null : new ColumnReader(type, null, value, 0), index1, index2);
    }

    public void setStats(@NonNull Stats.Type type, @NonNull Integer value, @Nullable String index1, @Nullable String index2) {
        set(type.getValue(), type, DataType.INTEGER, new ColumnReader(type, null, 0.0, value), index1, index2);
    }

    /**
     * The user-defined stats from now on: each name with its type (USER_DEFINED_INTEGER, _DECIMAL or
     * _STRING).
     */
    public synchronized void setupUserDefinedStats(@Nullable Map<String, Stats.Type> names) {
        userDefined.clear();
        if (names == null) {
            return;
        }
        for (Map.Entry<String, Stats.Type> entry : names.entrySet()) {
            if (entry.getValue() != null && entry.getValue().getMicrosegmentGroup() == MicrosegmentGroup.USER_DEFINED) {
                userDefined.put(entry.getKey(), entry.getValue());
            } else {
                logger.warning("Not a user-defined stat type: " + entry.getKey() + " " + entry.getValue());
            }
        }
    }

    @NonNull
    public synchronized Map<String, Stats.Type> getUserDefinedStats() {
        return new HashMap<>(userDefined);
    }

    public void setUserDefinedIntegerStats(@NonNull String name, @Nullable Integer value, @Nullable String index1,
                                           @Nullable String index2) {
        Stats.Type type = userType(name);
        if (type != null) {
            set(name, type, DataType.INTEGER, value == null ? null : new ColumnReader(type, null, 0.0, value), index1, index2);
        }
    }

    public void setUserDefinedDecimalStats(@NonNull String name, @Nullable Double value, @Nullable String index1,
                                           @Nullable String index2) {
        Stats.Type type = userType(name);
        if (type != null) {
            set(name, type, DataType.DECIMAL, value == null ? null : new ColumnReader(type, null, value, 0), index1, index2);
        }
    }

    public void setUserDefinedStringStats(@NonNull String name, @Nullable String value, @Nullable String index1,
                                          @Nullable String index2) {
        Stats.Type type = userType(name);
        if (type != null) {
            set(name, type, DataType.STRING, value == null ? null : new ColumnReader(type, value, 0.0, 0), index1, index2);
        }
    }

    @Nullable
    private synchronized Stats.Type userType(@NonNull String name) {
        Stats.Type type = userDefined.get(name);
        if (type == null) {
            logger.warning("No user-defined stat named " + name);
        }
        return type;
    }

    /**
     * Keeps the value (none: drops the stat) of the metric for the type's default time range, as
     * of now; a value of another kind than the type's is not kept.
     */
    private synchronized void set(@NonNull String metric, @NonNull Stats.Type type, @NonNull DataType kind,
                                  @Nullable ColumnReader value, @Nullable String index1, @Nullable String index2) {
        if (type.getDataType() != kind) {
            logger.warning("A " + kind + " value for the " + type.getDataType() + " stat " + metric + " is not kept");
            return;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabaseSafe();
        if (value == null) {
            StatsTable.delete(db, metric, type.getDefaultTimeRange(), index1, index2);
            return;
        }
        StatsRecord record = new StatsRecord(index1, value);
        record.name = metric;
        record.index2 = index2;
        record.range = type.getDefaultTimeRange();
        record.timestamp = systemTime.currentTimeMillis();
        record.timestampLocal = record.timestamp + TimeZone.getDefault().getOffset(record.timestamp);
        StatsTable.save(db, record);
    }

    // ---- microsegments ----

    public void configureActiveMicrosegmentGroups(@NonNull Collection<MicrosegmentGroup> groups) {
        config.setMicrosegmentGroups(groups);
    }

    public void configureActiveMicrosegmentsConsumer1(@NonNull Collection<Stats.Type> types) {
        config.setStatsTypes(types);
    }

    /**
     * The names of the active profiles go to the local config, where the profiles plug-in reads
     * them.
     */
    public void configureActiveProfiles(@NonNull Collection<String> profiles) {
        config.localConfig().setActiveProfiles(new HashSet<>(profiles));
    }

    /**
     * Brings the stats of the active microsegments (the active groups' types, the user-defined stats
     * of the user-defined group, and the types of consumer 1) up to date for their default time
     * range, as of now.
     *
     * @return the records kept for them
     */
    @NonNull
    public List<StatsRecord> aggregate() {
        Map<String, Pair<Stats.Type, Collection<TimeRange>>> active = activeStats();
        List<StatsRecord> records = statsDatabase.storeStats(active);
        logger.info("Aggregated " + active.size() + " active stats: " + records.size() + " records");
        return records;
    }

    /**
     * Drops every computed stat (the stats set by the app or the SDK's parts stay), so that each is
     * computed again when it is read.
     */
    public synchronized void resetAggregations() {
        SQLiteDatabase db = databaseHelper.getWritableDatabaseSafe();
        for (Stats.Type type : Stats.Type.values()) {
            if (isComputed(type)) {
                StatsTable.delete(db, type.getValue());
            }
        }
    }

    public void forceStatsUpdate() {
        resetAggregations();
        aggregate();
    }

    @NonNull
    private synchronized Map<String, Pair<Stats.Type, Collection<TimeRange>>> activeStats() {
        Map<String, Pair<Stats.Type, Collection<TimeRange>>> active = new LinkedHashMap<>();
        Set<MicrosegmentGroup> groups = config.localConfig().getActiveMicrosegmentGroups();
        if (groups != null) {
            for (MicrosegmentGroup group : groups) {
                if (group == MicrosegmentGroup.USER_DEFINED) {
                    for (Map.Entry<String, Stats.Type> entry : userDefined.entrySet()) {
                        active.put(entry.getKey(), range(entry.getValue()));
                    }
                    continue;
                }
                for (Stats.Type type : group.getMicrosegmentTypes()) {
                    active.put(type.getValue(), range(type));
                }
            }
        }
        Collection<Stats.Type> consumer1 = config.statsTypes();
        if (consumer1 != null) {
            for (Stats.Type type : consumer1) {
                active.put(type.getValue(), range(type));
            }
        }
        return active;
    }

    @NonNull
    private static Pair<Stats.Type, Collection<TimeRange>> range(@NonNull Stats.Type type) {
        return new Pair<Stats.Type, Collection<TimeRange>>(type, Collections.singletonList(type.getDefaultTimeRange()));
    }

    // ---- rules ----

    /**
     * @return whether the type's stats are computed (its group has a time interval), rather than set
     */
    static boolean isComputed(@NonNull Stats.Type type) {
        MicrosegmentGroup group = type.getMicrosegmentGroup();
        return group != null && group.getTimeInterval() != Long.MAX_VALUE;
    }

    /**
     * @return whether a stat computed as of the time kept is still good as of the date: within its
     * group's time interval of it
     */
    static boolean isFresh(@NonNull Stats.Type type, long kept, long date) {
        MicrosegmentGroup group = type.getMicrosegmentGroup();
        return group != null && Math.abs(date - kept) < group.getTimeInterval();
    }

    /**
     * @return the time range the type's stat is kept for, when asked for the range given
     */
    @NonNull
    static TimeRange rangeOf(@NonNull Stats.Type type, @Nullable TimeRange range) {
        return range == null || type.hasSingleTimeRange() || !isComputed(type) ? type.getDefaultTimeRange() : range;
    }

    private static boolean allFresh(@NonNull Stats.Type type, @NonNull List<StatsRecord> records, long date) {
        for (StatsRecord record : records) {
            if (!isFresh(type, record.getTimestamp(), date)) {
                return false;
            }
        }
        return !records.isEmpty();
    }

    @NonNull
    private static Map<String, Stats> byIndex(@NonNull List<StatsRecord> records) {
        Map<String, Stats> stats = new LinkedHashMap<>();
        for (StatsRecord record : records) {
            stats.put(record.getIndex1() == null ? "" : record.getIndex1(), record);
        }
        return stats;
    }
}
