/*
 * Defers the getStats overload that takes three strings and a time range until run(). The engine
 * is looked up from the wrapper's provider only then.
 */
package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.stats.Stats;

import com.fenronor.jedai.common.stats.TimeRange;

final class JedAIApiWrapperThreadSafe$93 implements JedAIApiWrapperThreadSafe.SafeCall<Stats> {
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
    public final Stats run() {
        // The three strings share one type, so only field order keeps them in place; mixing them
        // up still compiles. Any exception reaches run()'s caller.
        return this.wrapper.apiImplProvider.get().getStats(this.first, this.second, this.third, this.timeRange);
    }
}
