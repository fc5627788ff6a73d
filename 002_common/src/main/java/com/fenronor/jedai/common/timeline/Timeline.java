/*
 * Groups the Lines of a span between a start time and an end time. Timelines are compared by
 * value, and JSON conversion is handed to TimelineJsonConverter.
 */
package com.fenronor.jedai.common.timeline;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Timeline {
    private long mStartTime;
    private long mEndTime;
    private List<Line> mLines;

    public Timeline(long startTime, long endTime, List<Line> lines) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        // The list is stored as passed, and getLines returns that same reference. Changes the
        // caller makes to the list after construction show up in this timeline and in its hash.
        this.mLines = lines;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public List<Line> getLines() {
        return mLines;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Timeline timeline = (Timeline) o;

        // List equality is order-sensitive and uses each Line's equals, so the same lines in a
        // different order make two timelines unequal.
        if (mLines != null ? !mLines.equals(timeline.getLines()) : timeline.getLines() != null) return false;
        if (mStartTime != timeline.getStartTime()) return false;
        return mEndTime == timeline.getEndTime();
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (int) (mStartTime ^ (mStartTime >>> 32));
        result = 31 * result + (int) (mEndTime ^ (mEndTime >>> 32));
        result = 31 * result + (mLines != null ? mLines.hashCode() : 0);
        return result;
    }

    public JSONArray toJson() throws JSONException {
        // The conversion lives in TimelineJsonConverter. Any JSONException it throws passes
        // straight to the caller.
        return TimelineJsonConverter.toJson(this);
    }
}
