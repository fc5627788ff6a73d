package com.fenronor.jedai.core.api;

import java.util.List;
import com.fenronor.jedai.common.trip.TripModel;


/**
 * Holds a start and end time for getTripsByRange; the engine is looked up
 * only when run() runs.
 */
final class JedAIApiWrapperThreadSafe$13 implements JedAIApiWrapperThreadSafe.SafeCall<List<TripModel>> {
    private long startTime;
    private long endTime;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$13(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, long j, long j2) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override
    public final List<TripModel> run() {
        return this.wrapper.apiImplProvider.get().getTripsByRange(this.startTime, this.endTime);
    }
}
