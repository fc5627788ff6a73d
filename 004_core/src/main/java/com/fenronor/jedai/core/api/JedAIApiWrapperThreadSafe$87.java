package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * Passes the stats type, both strings and the range to getStats in that order; the two strings
 * share a type, so swapping them still compiles.
 */
final class JedAIApiWrapperThreadSafe$87 implements JedAIApiWrapperThreadSafe.executeInternal {
    private Stats.Type statsType;
    private String firstString;
    private String secondString;
    private TimeRange timeRange;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$87(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, Stats.Type type, String str, String str2, TimeRange timeRange) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.statsType = type;
        this.firstString = str;
        this.secondString = str2;
        this.timeRange = timeRange;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).getStats(this.statsType, this.firstString, this.secondString, this.timeRange);
    }
}
