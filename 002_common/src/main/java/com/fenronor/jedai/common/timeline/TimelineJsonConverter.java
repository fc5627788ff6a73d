/*
 * Turns a Timeline into a JSON array with one object per line, in list order. toJson writes the
 * timing fields shared by every line, then adds activity or place fields depending on the line's
 * runtime subtype. getVisitType renames two visit type values for output. All members are static
 * and no instance can be created, so calls share no state.
 */
package com.fenronor.jedai.common.timeline;

import com.fenronor.jedai.common.activity.ActivityEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineJsonConverter {

    private TimelineJsonConverter() {
    }

    private static final String TL_OBJECT = "Object";
    private static final String TL_ID = "id";
    private static final String TL_NAME = "Name";
    private static final String TL_TYPE = "Type";
    private static final String TL_TAGS = "Tags";
    private static final String TL_VEHICLE_TYPE = "VehicleType";
    private static final String TL_ROLE = "Role";
    private static final String TL_START_TIME = "StartTime";
    private static final String TL_END_TIME = "EndTime";
    private static final String TL_START_TIME_LOCAL = "StartTimeLocal";
    private static final String TL_END_TIME_LOCAL = "EndTimeLocal";
    private static final String TL_DURATION = "Duration";

    private static final String TL_LATITUDE = "Latitude";
    private static final String TL_LONGITUDE = "Longitude";

    private static final String TL_START_LATITUDE = "StartLatitude";
    private static final String TL_START_LONGITUDE = "StartLongitude";
    private static final String TL_END_LATITUDE = "EndLatitude";
    private static final String TL_END_LONGITUDE = "EndLongitude";

    private static final String TL_POI_ID = "PoiId";
    private static final String TL_POI_ALGORITHM_TYPE = "PoiAlgorithmType";



    /**
     * Returns an empty array, never null, when the timeline or its line list is null or empty. A
     * line that is neither ActivityLine nor VisitLine is still appended, but only with the shared
     * fields and no Object or Type key. The JSONException comes from the JSONObject puts, for
     * example a NaN or infinite coordinate.
     */
    public static JSONArray toJson(Timeline timeline) throws JSONException {

        JSONArray result = new JSONArray();

        if (timeline != null) {

            List<Line> lines = timeline.getLines();

            if (timeline.getLines() != null && !timeline.getLines().isEmpty()) {

                for (int index = 0; index < lines.size(); index++) {

                    Line line = lines.get(index);
                    JSONObject object = new JSONObject();

                    object.put(TL_ID, line.getId());
                    object.put(TL_START_TIME, line.getStartTimestamp());
                    object.put(TL_END_TIME, line.getStopTimestamp());
                    object.put(TL_DURATION, line.getDuration());
                    object.put(TL_START_TIME_LOCAL, line.getStartTimestampLocal());
                    object.put(TL_END_TIME_LOCAL, line.getStopTimestampLocal());
                    // Written as the four-letter text, not JSON null. Only VisitLine entries
                    // overwrite it below, so activity entries keep this text.
                    object.put(TL_TAGS,"null");
                    object.put(TL_NAME, line.getName());

                    if (line instanceof ActivityLine) {

                        ActivityLine activityLine = (ActivityLine)line;
                        // The numeric activity type is turned into its label through
                        // ActivityEvent, so the output carries a string rather than a code.
                        String type = ActivityEvent.activityToString(activityLine.getActivityType());

                        object.put(TL_OBJECT, "Activity");
                        object.put(TL_TYPE, type);
                        object.put(TL_VEHICLE_TYPE, activityLine.getVehicleType());
                        object.put(TL_ROLE, activityLine.getRole());
                        object.put(TL_START_LATITUDE, activityLine.getStartLocationLatitude());
                        object.put(TL_START_LONGITUDE, activityLine.getStartLocationLongitude());
                        object.put(TL_END_LATITUDE, activityLine.getStopLocationLatitude());
                        object.put(TL_END_LONGITUDE, activityLine.getStopLocationLongitude());

                    } else if (line instanceof VisitLine) {

                        VisitLine visitLine = (VisitLine)line;

                        object.put(TL_OBJECT, "Place");
                        object.put(TL_POI_ID, visitLine.getPoiId());
                        object.put(TL_POI_ALGORITHM_TYPE, visitLine.getPoiAlgorithmType());
                        // getVisitType calls equals on its argument, so a VisitLine built with a
                        // null type makes this line throw NullPointerException.
                        object.put(TL_TYPE, getVisitType(visitLine.getType()));
                        // Replaces the Tags text written above with the visit's extra text.
                        object.put(TL_TAGS, visitLine.getExtra());
                        object.put(TL_LATITUDE, visitLine.getLatitude());
                        object.put(TL_LONGITUDE, visitLine.getLongitude());
                    }

                    result.put(object);
                }
            }
        }

        return result;
    }

    /**
     * Maps "my_home" to "Home" and "my_work" to "Work". Any other value is returned unchanged, so
     * "gym" stays "gym". The argument must not be null.
     */
    private static String getVisitType(String originType) {

        if (originType.equals("my_home")) {
            return "Home";
        } else if (originType.equals("my_work")) {
            return "Work";
        } else {
            return originType;
        }
    }
}
