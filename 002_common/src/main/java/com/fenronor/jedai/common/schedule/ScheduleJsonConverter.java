/*
 * Turns a Schedule into a JSON array with one object per cell, in list order. Each object gets
 * fields chosen by cell type (activity type for activities; id, coordinates and type for places; a
 * fixed "Other" otherwise) plus the shared name, start, end, duration and share.
 */
package com.fenronor.jedai.common.schedule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleJsonConverter {

    private static final String TL_OBJECT = "Object";
    private static final String TL_ID = "id";
    private static final String TL_NAME = "Name";
    private static final String TL_TYPE = "Type";
    private static final String TL_START_TIME = "StartTime";
    private static final String TL_END_TIME = "EndTime";
    private static final String TL_DURATION = "Duration";
    private static final String TL_LATITUDE = "Latitude";
    private static final String TL_LONGITUDE = "Longitude";
    private static final String TL_SHARE = "Share";

    /**
     * create schedule with specific Schedule protocol ({@link Schedule})
     *
     * @return schedule in JSON format
     */
    public static JSONArray toJson(Schedule schedule) throws JSONException {
        JSONArray result = new JSONArray();

        // A null schedule or cell list yields an empty array rather than an exception.
        if (schedule == null || schedule.getCells() == null) return result;

        for (Cell cell : schedule.getCells()) {
            JSONObject object = new JSONObject();
            CellType cellType = cell.getCellType();
                // Picks fields by the cell's reported type and casts on that basis, so a cell
                // whose type does not match its class would fail the cast.
                if (cellType.equals(CellType.ACTIVITY)) {
                    ActivityCell activityCell = (ActivityCell)cell;

                    object.put(TL_OBJECT , "Activity");
                    object.put(TL_TYPE , activityCell.getActivityType());
                } else if (cellType.equals(CellType.PLACE)) {
                    PlaceCell placeCell = (PlaceCell) cell;

                    object.put(TL_OBJECT , "Place");
                    object.put(TL_ID , placeCell.getId());
                    object.put(TL_LATITUDE , placeCell.getLatitude());
                    object.put(TL_LONGITUDE , placeCell.getLongitude());
                    object.put(TL_TYPE , placeCell.getType());
                } else {
                    object.put(TL_OBJECT , "Other");
                    object.put(TL_TYPE , "Other");
                }
                object.put(TL_NAME, cell.getTitle());
                object.put(TL_START_TIME , cell.getStartTime());
                object.put(TL_END_TIME , cell.getEndTime());
                // Derived rather than stored: start 480 and end 540 give a duration of 60, in the
                // same units as the times.
                object.put(TL_DURATION , cell.getEndTime() - cell.getStartTime());
                object.put(TL_SHARE , cell.getShare());

                result.put(object);
        }

        return result;
    }
}
