package com.fenronor.jedai.common.poi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.JedAIEvent;

/**
 * Smart poi visit events for JedAI.
 */
public class SmartPoiVisitEvent extends JedAIEvent {

    /**
     * Set only in the constructor and never changed afterwards, since the class has no setters.
     */
    private long mVisitId;
    private Poi mPoi;

    /**
     * SmartPoiVisitEvent constructor passing parameters to {@link JedAIEvent} constructor.
     *
     * @param id             {@link long} id of visit.
     * @param eventTimestamp {@link long} timestamp of event.
     * @param location       {@link Point} location of event.
     * @param smartPoi       {@link Poi} visited.
     * @param isStart        {@link boolean} true if visit was started.
     */
    public SmartPoiVisitEvent(long id, long eventTimestamp, Point location, @Nullable Poi smartPoi, boolean isStart) {
        // Event type: 64 for a visit start, 128 for a visit end.
        super(eventTimestamp, location, isStart ? 64L : 128L);
        mVisitId = id;
        mPoi = smartPoi;
    }

    public long getVisitId() {
        return mVisitId;
    }

    /**
     * Null when the event was built without a poi, so callers must check it before use.
     */
    @Nullable
    public Poi getPoi() {
        return mPoi;
    }

    @NonNull
    @Override
    public String toString() {
        // The visit id is not part of this text, so events from different visits can print the
        // same.
        return "SmartPoiVisitEvent{" +
                "mEventTimestamp=" + getTimestamp() +
                ", mLocation=" + getLocation() +
                ", mEventType=SMART_POI_VISIT_START_EVENT" +
                ", mPoi=" + mPoi +
                '}';
    }
}
