package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * Calls the getAllStatsWithIndexes overload that takes a Stats.Type; $94 reaches the String
 * overload, so the field type decides which one runs.
 */
final class JedAIApiWrapperThreadSafe$86 implements JedAIApiWrapperThreadSafe.executeInternal {
    private Stats.Type statsType;
    private TimeRange timeRange;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$86(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, Stats.Type type, TimeRange timeRange) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.statsType = type;
        this.timeRange = timeRange;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).getAllStatsWithIndexes(this.statsType, this.timeRange);
    }
}
