package com.fenronor.jedai.common.visit;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

/**
 * Defines a specific event for a given visit (enter visit / exit visit)
 */
public class VisitEvent extends JedAIEvent {
    private long mVisitId;
    private Poi mPoiModel;

    /**
     * Types 1 and 2 keep visit events apart from geofence events, which use 4 and 8.
     */
    public VisitEvent(long visitId, long timestamp, Point location, Poi poiModel, boolean isEnter) {
        // event type: 1 = visit enter, 2 = visit exit
        super(timestamp, location, (isEnter ? 1L : 2L));
        mPoiModel = poiModel;
        mVisitId = visitId;
    }

    /**
     * eventType is VISIT_START_EVENT_TYPE or VISIT_END_EVENT_TYPE.
     */
    public VisitEvent(long visitId, long timestamp, Point location, Poi poiModel, long eventType) {
        super(timestamp, location, eventType);
        mPoiModel = poiModel;
        mVisitId = visitId;
    }

    public long getVisitId() {
        return mVisitId;
    }

    /**
     * Returns the poi passed to the constructor, which may be null.
     */
    public Poi getPoi() {
        return mPoiModel;
    }

}
