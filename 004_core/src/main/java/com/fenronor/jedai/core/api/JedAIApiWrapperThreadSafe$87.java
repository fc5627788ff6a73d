/*
 * Captures a stats type, two strings and a time range, and in run() passes them in that order to
 * the engine's four-argument getStats.
 */
package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

final class JedAIApiWrapperThreadSafe$87 implements JedAIApiWrapperThreadSafe.SafeCall<Stats> {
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
    public final Stats run() {
        // Order matters: the two strings share one type, so swapping them still compiles but
        // changes which argument each becomes. Exceptions propagate to run()'s caller.
        return this.wrapper.apiImplProvider.get().getStats(this.statsType, this.firstString, this.secondString, this.timeRange);
    }
}
