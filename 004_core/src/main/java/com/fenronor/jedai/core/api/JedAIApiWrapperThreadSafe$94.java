/*
 * Defers the String-keyed getAllStatsWithIndexes overload until run(), handing on the key and
 * range unchanged.
 */
package com.fenronor.jedai.core.api;

import java.util.Map;
import com.fenronor.jedai.common.stats.Stats;

import com.fenronor.jedai.common.stats.TimeRange;

final class JedAIApiWrapperThreadSafe$94 implements JedAIApiWrapperThreadSafe.SafeCall<Map<String, Stats>> {
    private String key;
    private TimeRange timeRange;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$94(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, String str, TimeRange timeRange) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.key = str;
        this.timeRange = timeRange;
    }

    @Override
    public final Map<String, Stats> run() {
        // No exception is caught, so a failure inside the engine, or a null provider, surfaces to
        // whoever invokes run().
        return this.wrapper.apiImplProvider.get().getAllStatsWithIndexes(this.key, this.timeRange);
    }
}
