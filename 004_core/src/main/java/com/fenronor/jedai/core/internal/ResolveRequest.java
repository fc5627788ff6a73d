package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.common.SystemTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The visit the remote resolver is asked about: its event (start or end), place and times, the
 * POI the SDK gave it, and the device's network state (roaming, network and SIM countries) when
 * asked.
 */
public class ResolveRequest {

    private final VisitEvent mEvent;
    private final boolean mRoaming;
    private final long mRequestTime;
    private final long mStartTime;
    private final long mEndTime;
    private final String mNetworkCountry;
    private final String mSimCountry;

    public ResolveRequest(@NonNull VisitEvent event, boolean roaming, @NonNull SystemTime systemTime, long startTime,
                          long endTime, @Nullable String networkCountry, @Nullable String simCountry) {
        mEvent = event;
        mRoaming = roaming;
        mRequestTime = systemTime.currentTimeMillis();
        mStartTime = startTime;
        mEndTime = endTime;
        mNetworkCountry = networkCountry;
        mSimCountry = simCountry;
    }

    /**
     * @return the visit's id
     */
    public long getId() {
        return mEvent.getVisitId();
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject visit = new JSONObject()
                .put("id", mEvent.getVisitId())
                .put("event", mEvent.getType() == VisitEvent.VISIT_START_EVENT_TYPE ? "start" : "end")
                .put("timestamp", mEvent.getTimestamp())
                .put("start", mStartTime)
                .put("end", mEndTime)
                .put("requestTime", mRequestTime)
                .put("roaming", mRoaming)
                .put("networkCountry", mNetworkCountry)
                .put("simCountry", mSimCountry);
        Point location = mEvent.getLocation();
        if (location != null) {
            visit.put("latitude", location.getLatitude()).put("longitude", location.getLongitude());
        }
        if (mEvent.getPoi() != null) {
            visit.put("poi", ResolveResult.toJson(mEvent.getPoi()));
        }
        return visit;
    }
}
