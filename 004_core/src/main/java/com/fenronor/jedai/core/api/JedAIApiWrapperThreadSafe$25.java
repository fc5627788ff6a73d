package com.fenronor.jedai.core.api;

import java.util.List;
import com.fenronor.jedai.common.geofence.GeofencePlace;

import com.fenronor.jedai.common.poi.Point;

/**
 * Defers getGeofencePlaces to run() with both points in constructor order; swapping first and
 * second changes which argument each becomes.
 */
final class JedAIApiWrapperThreadSafe$25 implements JedAIApiWrapperThreadSafe.SafeCall<List<GeofencePlace>> {
    private Point first;
    private Point second;

    private JedAIApiWrapperThreadSafe wrapper;

    JedAIApiWrapperThreadSafe$25(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe, Point point, Point point2) {
        this.wrapper = jedAIApiWrapperThreadSafe;
        this.first = point;
        this.second = point2;
    }

    @Override
    public final List<GeofencePlace> run() {
        return this.wrapper.apiImplProvider.get().getGeofencePlaces(this.first, this.second);
    }
}
