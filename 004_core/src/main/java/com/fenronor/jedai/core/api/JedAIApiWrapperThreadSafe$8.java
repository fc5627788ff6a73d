package com.fenronor.jedai.core.api;

import java.util.List;
import com.fenronor.jedai.common.trip.ClusteredTrip;


/**
 * Passes start time, end time and count to getClusteredTrips in that order;
 * the engine is looked up only when run() runs.
 */
final class JedAIApiWrapperThreadSafe$8 implements JedAIApiWrapperThreadSafe.SafeCall<List<ClusteredTrip>> {
    private long startTime;
    private long endTime;
    private int count;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$8(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, long j, long j2, int i) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.startTime = j;
        this.endTime = j2;
        this.count = i;
    }

    @Override
    public final List<ClusteredTrip> run() {
        return this.wrapper.apiImplProvider.get().getClusteredTrips(this.startTime, this.endTime, this.count);
    }
}
