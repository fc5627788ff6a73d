package com.fenronor.jedai.core.internal;

import android.util.Pair;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the missing stats database interface that StatsDatabaseManager implements: it keeps
 * the stats the stats store computes in the Stats table while registered, and brings the stats of a
 * map (name to type and time ranges) up to date. Not to be confused with
 * storage.database.DatabaseHelper.
 */
public interface DatabaseHelper {

    void registerListener();

    void unregisterListener();

    List<StatsRecord> storeStats(Map<String, Pair<Stats.Type, Collection<TimeRange>>> stsMap);
}
