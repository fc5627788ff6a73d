package com.fenronor.jedai.core.api;

import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * Holds a start and end time for getTripsByRange; TransportationModelExecutorImpl is looked up
 * only when read() runs.
 */
final class JedAIApiWrapperThreadSafe$13 implements JedAIApiWrapperThreadSafe.executeInternal {
    private long startTime;
    private long endTime;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$13(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, long j, long j2) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).getTripsByRange(this.startTime, this.endTime);
    }
}
