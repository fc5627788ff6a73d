package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * The result of getAllStatsWithIndexes comes back as a plain Object, so callers must cast it to
 * whatever that overload returns.
 */
final class JedAIApiWrapperThreadSafe$94 implements JedAIApiWrapperThreadSafe.executeInternal {
    private String key;
    private TimeRange timeRange;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$94(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, String str, TimeRange timeRange) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.key = str;
        this.timeRange = timeRange;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).getAllStatsWithIndexes(this.key, this.timeRange);
    }
}
