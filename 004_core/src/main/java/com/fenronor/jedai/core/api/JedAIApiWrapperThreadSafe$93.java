package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * Uses the three-string getStats overload, not the Stats.Type one in $87; a swap of these strings
 * would still compile, so keep constructor order.
 */
final class JedAIApiWrapperThreadSafe$93 implements JedAIApiWrapperThreadSafe.executeInternal {
    private String first;
    private String second;
    private String third;
    private TimeRange timeRange;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$93(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, String str, String str2, String str3, TimeRange timeRange) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.timeRange = timeRange;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).getStats(this.first, this.second, this.third, this.timeRange);
    }
}
