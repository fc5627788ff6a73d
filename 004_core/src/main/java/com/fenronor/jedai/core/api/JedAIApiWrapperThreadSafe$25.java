package com.fenronor.jedai.core.api;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.internal.addPlaceDetectorConfigs;

/**
 * Defers getGeofencePlaces to read() with both points in constructor order; swapping first and
 * second changes which argument each becomes.
 */
final class JedAIApiWrapperThreadSafe$25 implements JedAIApiWrapperThreadSafe.executeInternal {
    private Point first;
    private Point second;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$25(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, Point point, Point point2) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.first = point;
        this.second = point2;
    }

    @Override
    public final Object read() {
        return ((addPlaceDetectorConfigs) this.wrapper.TransportationModelExecutorImpl.get()).getGeofencePlaces(this.first, this.second);
    }
}
