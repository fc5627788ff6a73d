package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.activity.FlightType;

/**
 * Holds the count and flight type until run(), where getNumOfFlights gets them in that order from
 * whatever engine the wrapper then holds.
 */
final class JedAIApiWrapperThreadSafe$37 implements JedAIApiWrapperThreadSafe.SafeCall<Integer> {
    private int count;
    private FlightType flightType;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$37(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, int i, FlightType flightType) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.count = i;
        this.flightType = flightType;
    }

    @Override
    public final Integer run() {
        return this.wrapper.apiImplProvider.get().getNumOfFlights(this.count, this.flightType);
    }
}
