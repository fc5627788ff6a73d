package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * Passes start time, end time and count to getClusteredTrips in that order;
 * TransportationModelExecutorImpl is looked up only when read() runs.
 */
final class JedAIApiWrapperThreadSafe$8 implements JedAIApiWrapperThreadSafe.executeInternal {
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
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).getClusteredTrips(this.startTime, this.endTime, this.count);
    }
}
