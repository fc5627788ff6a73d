package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

/**
 * Stand-in for the missing stats store that StatsDatabaseManager listens to: it computes stats
 * (StatsManager) and hands each to its listeners (ContextItemListener), which keep them.
 */
public interface StatsStore {

    void addListener(@NonNull ContextItemListener listener);

    void removeListener(@NonNull ContextItemListener listener);

    /**
     * Computes the stat of the type for the indexes (both null for a stat without index) over the
     * time range, as of now.
     */
    void update(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2, @NonNull TimeRange range);

    /**
     * Computes the stats of the type over the time range for every index that has data, as of now.
     */
    void updateIndexed(@NonNull Stats.Type type, @NonNull TimeRange range);

    /**
     * As update, as of the time given.
     */
    void update(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2, @NonNull TimeRange range, long date);

    /**
     * As updateIndexed, as of the time given.
     */
    void updateIndexed(@NonNull Stats.Type type, @NonNull TimeRange range, long date);
}
