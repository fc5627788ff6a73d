package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * Holds the count and flight type until read(), where getNumOfFlights gets them in that order from
 * whatever TransportationModelExecutorImpl then holds.
 */
final class JedAIApiWrapperThreadSafe$37 implements JedAIApiWrapperThreadSafe.executeInternal {
    private int count;
    private FlightType flightType;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$37(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, int i, FlightType flightType) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.count = i;
        this.flightType = flightType;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).getNumOfFlights(this.count, this.flightType);
    }
}
