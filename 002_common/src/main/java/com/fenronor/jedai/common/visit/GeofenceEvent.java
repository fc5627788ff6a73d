/*
 * Carries a geofence enter or exit as a timestamped, located event, tagged with the point of
 * interest whose fence was crossed.
 */
package com.fenronor.jedai.common.visit;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

public class GeofenceEvent extends JedAIEvent {

    /**
     * Stored exactly as passed to the constructor, with no null check.
     */
    private Poi mPoiModel;

    public GeofenceEvent(long timestamp, Point location, Poi poiModel, boolean isEnter) {
        // event type: 4 = geofence enter, 8 = geofence exit
        super(timestamp, location, (isEnter ? 4L : 8L));
        mPoiModel = poiModel;
    }

    public Poi getPoiModel() {
        return mPoiModel;
    }
}
