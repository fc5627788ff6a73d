/*
 * Defers the Stats.Type overload of getAllStatsWithIndexes until run(). The engine is fetched from
 * the wrapper's provider only then, so the call reaches whichever engine the wrapper holds at that
 * time.
 */
package com.fenronor.jedai.core.api;

import java.util.Map;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;

final class JedAIApiWrapperThreadSafe$86 implements JedAIApiWrapperThreadSafe.SafeCall<Map<String, Stats>> {
    private Stats.Type statsType;
    private TimeRange timeRange;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$86(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, Stats.Type type, TimeRange timeRange) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.statsType = type;
        this.timeRange = timeRange;
    }

    @Override
    public final Map<String, Stats> run() {
        // Nothing is caught here, so engine failures, or a null provider, propagate to whoever
        // invokes run().
        return this.wrapper.apiImplProvider.get().getAllStatsWithIndexes(this.statsType, this.timeRange);
    }
}
