/*
 * Builds a JSON timeline of closed visits and activities for a time window, and tracks the visit
 * and activity that are still open. A single instance is created through setup once JedAI is
 * initialised; its listener receives smart POI and in-vehicle activity events and writes the open
 * visit or activity into the "Timeline" shared preferences. getEventsJSON reads visits and
 * activities from two SQLite queries sorted by start time and merges them into one list. It labels
 * places near the home or a work cluster as Home or Work, appends the open items rebuilt from the
 * preferences, and finally has fixTimelineOffset trim overlaps and drop entries of a minute or
 * less.
 */
package com.fenronor.jedai.plugin.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;
import com.fenronor.jedai.core.smartpoi.SmartPoiVisitEvent;
import com.fenronor.jedai.plugin.utils.JedAIDatabaseFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the common timeline interface; every method that builds entries reads from the
 * readable database of mJedAIDatabaseFactory and writes into a JSONArray owned by the caller.
 */
public class JedAITimeline implements com.fenronor.jedai.common.timeline.JedAITimeline {

    /**
     * Keys of every JSON timeline entry; fixTimelineOffset reads StartTime, EndTime and the local
     * variants back from these names, so renaming one changes the output format and the trimming
     * logic at once.
     */
    public static final String TL_OBJECT = "Object";
    public static final String TL_ID = "id";
    public static final String TL_NAME = "Name";
    public static final String TL_TYPE = "Type";
    public static final String TL_TAGS = "Tags";
    public static final String TL_VEHICLE_TYPE = "VehicleType";
    public static final String TL_ROLE = "Role";
    public static final String TL_START_TIME = "StartTime";
    public static final String TL_END_TIME = "EndTime";
    public static final String TL_START_TIME_LOCAL = "StartTimeLocal";
    public static final String TL_END_TIME_LOCAL = "EndTimeLocal";
    public static final String TL_DURATION = "Duration";
    public static final String TL_LATITUDE = "Latitude";
    public static final String TL_LONGITUDE = "Longitude";
    public static final String TL_START_LATITUDE = "StartLatitude";
    public static final String TL_START_LONGITUDE = "StartLongitude";
    public static final String TL_END_LATITUDE = "EndLatitude";
    public static final String TL_END_LONGITUDE = "EndLongitude";
    public static final String TL_POI_ID = "PoiId";
    public static final String TL_POI_ALGORITHM_TYPE = "PoiAlgorithmType";
    /**
     * Shared-preference keys for the open visit and activity; the listener writes them and
     * getEventsJSON reads them back, so both sides must use the same key and the same value type
     * for each key.
     */
    private static final String LAST_VISIT_TIMESTAMP = "timeLine_last_visit_timestamp";
    private static final String LAST_VISIT_RAW_TYPE = "timeLine_last_visit_type";
    private static final String LAST_VISIT_SUBTYPE = "timeLine_last_visit_subtype";
    private static final String LAST_VISIT_TYPE = "timeline_last_visit_jedai_type";
    private static final String LAST_VISIT_CATEGORY = "timeline_last_visit_jedai_type_category";
    private static final String LAST_VISIT_POI_TYPE = "timeLine_last_visit_poi_type";
    private static final String LAST_VISIT_POI_NAME = "timeLine_last_visit_poi_name";
    private static final String LAST_VISIT_POI_ID = "timeLine_last_visit_poi_id";
    private static final String LAST_VISIT_POI_EXTRA = "timeLine_last_visit_poi_extra";
    private static final String LAST_VISIT_POI_BRAND_ID = "timeLine_last_visit_poi_brand_id";
    private static final String LAST_VISIT_POI_BRAND_NAME = "timeLine_last_visit_poi_brand_name";
    private static final String LAST_VISIT_LATITUDE = "timeLine_last_visit_Latitude";
    private static final String LAST_VISIT_LONGITUDE = "timeLine_last_visit_Longitude";
    private static final String LAST_VISIT_START = "timeLine_last_visit_start";
    private static final String LAST_VISIT_ALGORITHM_TYPE = "timeLine_last_visit_algorithm_type";
    private static final String LAST_ACTIVITY_TIMESTAMP = "timeLine_last_activity_timestamp";
    private static final String LAST_ACTIVITY_TYPE = "timeLine_last_activity_type";
    private static final String LAST_VEHICLE_TYPE = "timeLine_last_vehicle_type";
    private static final String LAST_ROLE = "timeLine_last_role";
    private static final String LAST_ACTIVITY_LATITUDE = "timeLine_last_activity_Latitude";
    private static final String LAST_ACTIVITY_LONGITUDE = "timeLine_last_activity_Longitude";
    private static final String LAST_ACTIVITY_START = "timeLine_last_activity_start";
    /**
     * Radius in metres: a place whose distance to home or to the nearest work location is under
     * this value is relabelled Home or Work.
     */
    private static final long HOME_OFFICE_MAX_DISTANCE = 100;

    /**
     * Set once by setup and afterwards returned by both getInstance variants; it stays null if the
     * constructor throws.
     */
    private static JedAITimeline sInstance;
    private final SharedPreferences mPreferences;

    private static final JedAILogger sLogger = JedAILogger.getLogger(JedAITimeline.class);
    private final JedAIDatabaseFactory mJedAIDatabaseFactory = new JedAIDatabaseFactory();
    private final HomeOfficeClusterCalculator mHomeOfficeClusterCalculator;

    /**
     * Records the latest event state in preferences rather than the database, so getEventsJSON can
     * show an item that has started but is not yet stored as a closed row.
     */
    private JedAIEventListener mJedAIEventListener = new JedAIEventListener() {

        @Override
        public void onEvent(JedAIEvent event) {

            sLogger.fine("received JedAIEvent event: {0}", new Object[]{event.getType()});

            // smart POI visit start
            if (event.getType() == 64L) {

                // The cast relies on type 64 events arriving only as SmartPoiVisitEvent, which
                // comes from the JedAISmartPoi registration in registerSmartPoiListener.
                SmartPoiVisitEvent visitEvent = (SmartPoiVisitEvent) event;

                SharedPreferences.Editor editor = mPreferences.edit();

                // Every start overwrites all visit fields, so only the most recent open visit is
                // ever kept.
                editor.putLong(LAST_VISIT_TIMESTAMP, visitEvent.getTimestamp());
                editor.putLong(LAST_VISIT_RAW_TYPE, visitEvent.getType());

                // A missing POI is stored as empty strings and algorithm type 0 instead of being
                // skipped, so getEventsJSON can still rebuild a Poi from these keys.
                editor.putString(LAST_VISIT_TYPE, visitEvent.getPoi() != null ? visitEvent.getPoi().getType() : "");
                editor.putString(LAST_VISIT_CATEGORY, visitEvent.getPoi() != null ? visitEvent.getPoi().getCategory() : "");
                editor.putString(LAST_VISIT_POI_TYPE, visitEvent.getPoi() != null ? visitEvent.getPoi().getRawType() : "");
                editor.putString(LAST_VISIT_POI_NAME, visitEvent.getPoi() != null ? visitEvent.getPoi().getName() : "");
                editor.putString(LAST_VISIT_POI_ID, visitEvent.getPoi() != null ? visitEvent.getPoi().getPoiId() : "");
                editor.putString(LAST_VISIT_POI_EXTRA, visitEvent.getPoi() != null ? visitEvent.getPoi().getExtra() : "");

                // A missing location is stored as 0,0; coordinates go in as floats, so they lose
                // precision against the double latitude and longitude.
                editor.putFloat(LAST_VISIT_LATITUDE, visitEvent.getLocation() != null ? (float) visitEvent.getLocation().getLatitude() : 0);
                editor.putFloat(LAST_VISIT_LONGITUDE, visitEvent.getLocation() != null ? (float) visitEvent.getLocation().getLongitude() : 0);

                // The start flag is what getEventsJSON checks; the stored values are only read
                // while it is true.
                editor.putBoolean(LAST_VISIT_START, true);

                editor.putInt(LAST_VISIT_ALGORITHM_TYPE, visitEvent.getPoi() != null ? visitEvent.getPoi().getAlgorithmType() : 0);

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a getEventsJSON call right after the event already sees the new
                // values.
                editor.apply();
            } else if (event.getType() == 128L) {
                // smart POI visit end
                SharedPreferences.Editor editor = mPreferences.edit();
                // Only the flag is cleared; the old visit fields stay in place and are overwritten
                // by the next start event.
                editor.putBoolean(LAST_VISIT_START, false);
                editor.apply();
            } else if (event.getType() == 16L && event instanceof ActivityInVehicleEvent) {

                // Type 16 is handled only when the event is an ActivityInVehicleEvent; other type
                // 16 events fall through and change nothing.
                ActivityInVehicleEvent activityEvent = (ActivityInVehicleEvent) event;

                SharedPreferences.Editor editor = mPreferences.edit();

                editor.putLong(LAST_ACTIVITY_TIMESTAMP, activityEvent.getTimestamp());
                editor.putInt(LAST_ACTIVITY_TYPE, activityEvent.getActivityType());
                editor.putInt(LAST_VEHICLE_TYPE, activityEvent.getVehicleType());
                editor.putInt(LAST_ROLE, activityEvent.getRole());

                // As for visits, a missing location is stored as 0,0; addOpenActivity later uses
                // these values as the start coordinates.
                editor.putFloat(LAST_ACTIVITY_LATITUDE, activityEvent.getLocation() != null ? (float) activityEvent.getLocation().getLatitude() : 0);
                editor.putFloat(LAST_ACTIVITY_LONGITUDE, activityEvent.getLocation() != null ? (float) activityEvent.getLocation().getLongitude() : 0);

                editor.putBoolean(LAST_ACTIVITY_START, true);

                editor.apply();

            } else if (event.getType() == 32L && event instanceof ActivityInVehicleEvent) {
                // Ending an activity only clears the flag, which stops getEventsJSON from adding
                // an open activity.
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean(LAST_ACTIVITY_START, false);
                editor.apply();
            }
        }
    };

    /**
     * Throws IllegalStateException when JedAI has no instance, so setup must run after JedAI is
     * initialised; the listener is registered with both JedAI and JedAISmartPoi before the
     * constructor finishes.
     */
    private JedAITimeline(Context context) {
        mPreferences = context.getSharedPreferences("Timeline", Context.MODE_PRIVATE);

        EventConfig.Builder builder = new EventConfig.Builder();

        // 48 equals 16 + 32, the two activity event types the listener handles; smart POI types 64
        // and 128 come through the separate JedAISmartPoi registration.
        builder.onEventTypes(48L);

        JedAI jedAI = JedAI.getInstance();
        if (jedAI != null) {
            jedAI.registerEvents(mJedAIEventListener, builder.build());
            registerSmartPoiListener();
        } else {
            throw new IllegalStateException("You must initialize JedAI before instance claiming");
        }

        // Assigned after the listener registration; the listener does not touch it, while
        // getEventsJSON and getHomeLocation depend on it.
        mHomeOfficeClusterCalculator = new HomeOfficeClusterCalculator();
    }

    /**
     * Lazy creation: the context is used only on the first call, and later calls return the
     * existing instance whatever context they pass.
     */
    public static JedAITimeline setup(Context context) {
        if (sInstance == null) {
            sInstance = new JedAITimeline(context);
        }
        return sInstance;
    }

    private void registerSmartPoiListener() {
        JedAISmartPoi.getInstance().registerEvents(mJedAIEventListener);
    }

    /**
     * Delegates to setup, so the first call here has the same JedAI precondition and may throw
     * IllegalStateException.
     */
    public static JedAITimeline getInstance(Context context) {
        if (sInstance == null) {
            sInstance = setup(context);
        }
        return sInstance;
    }

    /**
     * The timeline once it is set up, else null; JedAI.getJedAITimeline hands it out.
     */
    @Nullable
    public static JedAITimeline getInstance() {
        return sInstance;
    }

    /**
     * Returns null when no readable database is available; the caller closes the cursor.
     */
    private Cursor timeLineVisits(long startDate, long endDate) {
        Cursor cursorVisits;

        SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();
        if (db != null) {
            // Selects only closed visits (ExitTimestamp > 0) that overlap the window: they start
            // inside it, end inside it, or start before and end after it. All bounds are strict,
            // so a visit entering exactly at startDate and leaving after endDate matches none of
            // the three tests. The ascending enter-time order is what the merge loop in
            // getEventsJSON relies on. Column positions 0 to 11 are read by index in addVisit.
            String query = String.format(Locale.ENGLISH,
                    "SELECT v.PoiId, EnterTimestamp, ExitTimestamp, v.Latitude, v.Longitude, Name, Type, Extra, v._id, AlgorithmType, EnterTimestampLocal, ExitTimestampLocal  FROM Visit as v LEFT JOIN VisitedPois as p ON p._id=v.PoiId WHERE (ExitTimestamp > 0) and ( (EnterTimestamp>%d and  EnterTimestamp<%d) or (ExitTimestamp>%d and  ExitTimestamp<%d) or (EnterTimestamp<%d and  ExitTimestamp>%d)) ORDER BY v.EnterTimestamp ASC",
                    startDate, endDate, startDate, endDate, startDate, endDate);
            cursorVisits = db.rawQuery(query, new String[]{});
        } else {
            cursorVisits = null;
        }
        return cursorVisits;
    }

    /**
     * Returns null when no readable database is available; columns are read by position in
     * addActivity and getEventsJSON.
     */
    private Cursor timeLineActivities(long startDate, long endDate) {
        Cursor cursorActivities;

        SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();
        if (db != null) {
            // Leaves out activity type 2 and activities lasting 5 minutes or less (300,000 ms),
            // with the same strict three-way overlap test as the visit query. Results are ordered
            // by StartTimestamp, which addActivity needs to merge neighbouring rows.
            final String query = String.format(Locale.ENGLISH,
                    "SELECT StartTimestamp, StopTimestamp, ActivityType, VehicleType, StartLocationId, StopLocationId, StartTimestampLocal, StopTimestampLocal, _id, Role from Activity WHERE (ActivityType != 2) and (StopTimestamp - StartTimestamp > 5*60*1000) and ((StartTimestamp>%d and  StartTimestamp<%d) or (StopTimestamp>%d and  StopTimestamp<%d) or (StartTimestamp<%d and StopTimestamp>%d)) ORDER BY StartTimestamp ASC",
                    startDate, endDate, startDate, endDate, startDate, endDate);
            cursorActivities = db.rawQuery(query, new String[]{});
        } else {
            cursorActivities = null;
        }
        return cursorActivities;
    }

    /**
     * Fills Start/End latitude and longitude of an activity from the Location table. It first
     * takes the earliest and the latest row by LocationTime whose _id lies between startId and
     * stopId and whose Accuracy is below maxAccuracy. If nothing matches, it falls back to the
     * rows with exactly those ids; if that also fails, the entry is left without coordinates.
     */
    private void updatePlaceWithStartStopLocations(JSONObject place, long startId, long stopId, long maxAccuracy) throws JSONException {

        SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();

        if (db != null) {
            // The two single-row subqueries are cross-joined, so if either of them is empty the
            // join has zero rows and the fallback runs.
            String query = "select startLocation.Latitude, startLocation.Longitude, stopLocation.Latitude, stopLocation.Longitude\n" +
                    "from \n" + String.format(Locale.ENGLISH, "(SELECT * FROM Location where _id >= %d and _id <= %d and Accuracy < %d order by LocationTime ASC limit 1) as startLocation, \n", startId, stopId, maxAccuracy) +
                    String.format(Locale.ENGLISH, "(SELECT * FROM Location where _id >= %d and _id <= %d and Accuracy < %d order by LocationTime DESC limit 1) as stopLocation ", startId, stopId, maxAccuracy);
            // try-with-resources closes each cursor even when a JSONException is thrown while
            // filling the place.
            try (Cursor cursorLocation = db.rawQuery(query, new String[]{})) {
                if (cursorLocation != null && cursorLocation.getCount() > 0) {
                    updatePlaceWithStartStopLocations(place, cursorLocation);
                } else {
                    // no accurate enough location, fall back to the exact start/stop locations
                    query = "select startLocation.Latitude, startLocation.Longitude, stopLocation.Latitude, stopLocation.Longitude\n" +
                            "from \n" + String.format(Locale.ENGLISH, "(SELECT * FROM Location where _id = %d) as startLocation, \n", startId) +
                            String.format(Locale.ENGLISH, "(SELECT * FROM Location where _id = %d) as stopLocation ", stopId);
                    try (Cursor cursorLocation2 = db.rawQuery(query, new String[]{})) {
                        if (cursorLocation2 != null && cursorLocation2.getCount() > 0) {
                            updatePlaceWithStartStopLocations(place, cursorLocation2);
                        }
                    }
                }

            }
        }
    }

    /**
     * Expects columns 0 to 3 in the order start latitude, start longitude, stop latitude, stop
     * longitude; only the first row is read.
     */
    private void updatePlaceWithStartStopLocations(JSONObject place, @NonNull Cursor cursorLocation) throws JSONException {
        cursorLocation.moveToFirst();
        place.put(TL_START_LATITUDE, cursorLocation.getDouble(0));
        place.put(TL_START_LONGITUDE, cursorLocation.getDouble(1));
        place.put(TL_END_LATITUDE, cursorLocation.getDouble(2));
        place.put(TL_END_LONGITUDE, cursorLocation.getDouble(3));
    }

    /**
     * Turns the current visit row into a Place entry, appends it to main and moves the cursor
     * forward by exactly one row. It returns the visit's exit timestamp, which getEventsJSON keeps
     * as previousVisitEnd to drop activities that end before it. Columns by index: 0 PoiId, 1
     * enter, 2 exit, 3/4 latitude and longitude, 5 Name, 6 Type, 7 Extra, 8 visit _id, 9
     * AlgorithmType, 10/11 local enter and exit.
     */
    private long addVisit(
            Cursor cursorVisits,
            Location homeLocation,
            List<Location> workLocations,
            JSONArray main) throws JSONException {

        // Defaults cover a visit without a POI: Name and Type are "Visit" and Tags is the string
        // "null".
        JSONObject place = new JSONObject();

        place.put(TL_OBJECT, "Place");
        place.put(TL_ID, cursorVisits.getLong(8));

        long visitBegin = cursorVisits.getLong(1);
        long visitEnd = cursorVisits.getLong(2);
        long visitBeginLocal = cursorVisits.getLong(10);
        long visitEndLocal = cursorVisits.getLong(11);

        place.put(TL_NAME, "Visit");
        place.put(TL_TYPE, "Visit");
        place.put(TL_TAGS, "null");

        // The LEFT JOIN leaves POI columns null when no POI row matches; getInt returns 0 for a
        // null value, which keeps this block from running.
        int poiId = cursorVisits.getInt(0);
        int algorithmType = cursorVisits.getInt(9);
        // POI data is used only when both the POI id and the algorithm type are positive;
        // otherwise the Visit defaults stay.
        if (poiId > 0 && algorithmType > 0) {
            String name = cursorVisits.getString(5);
            String type = cursorVisits.getString(6);
            String tags = cursorVisits.getString(7);
            if (TextUtils.isEmpty(name) || name.equalsIgnoreCase("null")) {
                name = "Visit";
            }
            if (type == null || type.equalsIgnoreCase("null")) {
                type = "";
            }
            // For algorithm types 5, 6, 7, 11 and 12 the number is appended to the name, e.g. a
            // POI named "Cafe" with type 6 becomes "Cafe (6)".
            if (algorithmType == 5
                    || algorithmType == 6
                    || algorithmType == 7
                    || algorithmType == 11
                    || algorithmType == 12) {
                name += " (" + algorithmType + ")";
            }
            place.put(TL_POI_ID, poiId);
            place.put(TL_POI_ALGORITHM_TYPE, algorithmType);
            place.put(TL_NAME, name);
            place.put(TL_TYPE, type);
            place.put(TL_TAGS, tags);
        }

        // An empty provider is enough here; the Location only carries coordinates for distanceTo.
        Location loc = new Location("");
        loc.setLatitude(cursorVisits.getDouble(3));
        loc.setLongitude(cursorVisits.getDouble(4));

        // Without a home location the distance is Integer.MAX_VALUE, so the Home test fails.
        // Example: home 80 m away gives "Home"; home 150 m away with work locations at 300 m and
        // 60 m gives "Work", since the smallest work distance is under 100 m. Home wins whenever
        // both are close enough, and either label replaces a POI name.
        float distanceInMeters = homeLocation != null ? homeLocation.distanceTo(loc) : Integer.MAX_VALUE;
        if (distanceInMeters < HOME_OFFICE_MAX_DISTANCE) {
            place.put(TL_NAME, "Home");
            place.put(TL_TYPE, "Home");
        } else {
            // Reset so the loop below finds the minimum work distance; with an empty list it stays
            // at Integer.MAX_VALUE and no label is set.
            distanceInMeters = Integer.MAX_VALUE;
            for (Location workLocation : workLocations) {
                float currentDistanceInMeters = workLocation.distanceTo(loc);
                if (currentDistanceInMeters < distanceInMeters) {
                    distanceInMeters = currentDistanceInMeters;
                }
            }
            if (distanceInMeters < HOME_OFFICE_MAX_DISTANCE) {
                place.put(TL_NAME, "Work");
                place.put(TL_TYPE, "Work");
            }
        }
        // Duration is end minus begin in the same unit as the timestamps; local times come
        // straight from the table, not from the device's time zone.
        place.put(TL_START_TIME, visitBegin);
        place.put(TL_END_TIME, visitEnd);
        place.put(TL_DURATION, visitEnd - visitBegin);
        place.put(TL_START_TIME_LOCAL, visitBeginLocal);
        place.put(TL_END_TIME_LOCAL, visitEndLocal);
        place.put(TL_LATITUDE, cursorVisits.getDouble(3));
        place.put(TL_LONGITUDE, cursorVisits.getDouble(4));

        // Advancing here is what moves the merge loop on; without it the same visit would be added
        // again and again.
        cursorVisits.moveToNext();

        main.put(place);
        return visitEnd;
    }

    /**
     * Builds the still-open visit from the preferences snapshot. Its end and local end are 0, its
     * duration runs to the current time, and its id is the one the caller passes (-1). An end time
     * of 0 is what fixTimelineOffset uses to keep it and to skip trimming against it.
     */
    private void addOpenVisit(VisitEvent visit, long id, JSONArray main, Location homeLocation, List<Location> workLocations) throws JSONException {

        JSONObject place = new JSONObject();

        place.put(TL_OBJECT, "Place");
        place.put(TL_ID, id);
        long visitBegin = visit.getTimestamp();
        long visitEnd = 0;
        // The local start adds the default time zone's offset at the current moment, not at the
        // visit's start. For example, UTC+2 adds 7,200,000 ms even if a daylight-saving change
        // lies between the two.
        long visitBeginLocal = visitBegin + TimeZone.getDefault().getOffset(System.currentTimeMillis());
        long visitEndLocal = 0;

        // getPoi is never null here because getEventsJSON always builds a Poi, even from empty
        // strings.
        long poiId = visit.getPoi().getId();
        String name = visit.getPoi().getName();
        if (TextUtils.isEmpty(name) || name.equalsIgnoreCase("null")) {
            name = "Visit";
        }
        String type = visit.getPoi().getType();
        // Unlike addVisit, an empty type becomes "Visit" instead of an empty string, and an empty
        // extra becomes the string "null".
        if (TextUtils.isEmpty(type) || type.equalsIgnoreCase("null")) {
            type = "Visit";
        }
        String extra = visit.getPoi().getExtra();
        if (TextUtils.isEmpty(extra) || extra.equalsIgnoreCase("null")) {
            extra = "null";
        }
        int algorithmType = visit.getPoi().getAlgorithmType();
        if (algorithmType == 5
                || algorithmType == 6
                || algorithmType == 7
                || algorithmType == 11
                || algorithmType == 12) {
            name += " (" + algorithmType + ")";
        }

        place.put(TL_POI_ID, poiId);
        place.put(TL_POI_ALGORITHM_TYPE, algorithmType);
        place.put(TL_NAME, name);
        place.put(TL_TYPE, type);
        place.put(TL_TAGS, extra);

        Location loc = new Location("");
        loc.setLatitude(visit.getLocation().getLatitude());
        loc.setLongitude(visit.getLocation().getLongitude());

        // Uses the same Home-then-Work labelling as addVisit, with the same 100 m radius.
        float distanceInMeters = homeLocation != null ? homeLocation.distanceTo(loc) : Integer.MAX_VALUE;
        if (distanceInMeters < HOME_OFFICE_MAX_DISTANCE) {
            place.put(TL_NAME, "Home");
            place.put(TL_TYPE, "Home");
        } else {
            distanceInMeters = Integer.MAX_VALUE;
            for (Location workLocation : workLocations) {
                float currentDistanceInMeters = workLocation.distanceTo(loc);
                if (currentDistanceInMeters < distanceInMeters) {
                    distanceInMeters = currentDistanceInMeters;
                }
            }
            if (distanceInMeters < HOME_OFFICE_MAX_DISTANCE) {
                place.put(TL_NAME, "Work");
                place.put(TL_TYPE, "Work");
            }
        }
        place.put(TL_START_TIME, visitBegin);
        // The duration is measured against System.currentTimeMillis(), so repeated calls give
        // growing values for the same open visit.
        place.put(TL_END_TIME, visitEnd);
        place.put(TL_DURATION, System.currentTimeMillis() - visitBegin);
        place.put(TL_START_TIME_LOCAL, visitBeginLocal);
        place.put(TL_END_TIME_LOCAL, visitEndLocal);
        place.put(TL_LATITUDE, visit.getLocation().getLatitude());
        place.put(TL_LONGITUDE, visit.getLocation().getLongitude());

        main.put(place);
    }

    /**
     * Maps activity and vehicle codes to display names; only activity 4 looks at vehicleType, and
     * any unknown code gives "Undefined" or "In a Vehicle".
     */
    private String activityToString(int activity, int vehicleType) {
        switch (activity) {
            case 32:
                return "Running";
            case 16:
                return "Walking";
            case 8:
                return "Cycling";
            case 2:
                return "Stationary";
            case 4:
                // in a vehicle
                switch (vehicleType) {
                    case 4:
                        return "In a Bus";
                    case 2:
                        return "In a Car";
                    case 32:
                        return "In a Plane";
                    case 16:
                        return "On a Boat";
                    case 8:
                        return "On a Train";
                    default:
                        return "In a Vehicle";
                }
            case 64:
                return "Sleeping";
            default:
                return "Undefined";
        }
    }

    /**
     * Turns the current activity row into an Activity entry and merges the following rows into it
     * when they have the same activity type, vehicle type and role and start less than 180 s after
     * the merged end. It leaves the cursor on the first row that was not merged, or after the last
     * row, and returns the merged end for previousActivityEnd.
     */
    private long addActivity(Cursor cursorActivity, JSONArray main) throws JSONException {

        // Columns by index: 0 start, 1 stop, 2 ActivityType, 3 VehicleType, 4/5 start and stop
        // location ids, 6/7 local start and stop, 8 _id, 9 Role.
        long activityBegin = cursorActivity.getLong(0);
        long activityEnd = cursorActivity.getLong(1);
        long activityBeginLocal = cursorActivity.getLong(6);
        long activityEndLocal = cursorActivity.getLong(7);
        long activityId = cursorActivity.getLong(8);
        int activityType = cursorActivity.getInt(2);
        long startLocationId = cursorActivity.getLong(4);
        long stopLocationId = cursorActivity.getLong(5);
        int vehicleType = cursorActivity.getInt(3);
        int role = cursorActivity.getInt(9);

        Location currVisLocation = null;
        boolean currVisitAirport = false;
        // Join consecutive activities of the same type, vehicle and role if they are less than 3 minutes apart
        cursorActivity.moveToNext();

        // Example: walking 10:00–10:20 followed by walking 10:22–10:40 starts 2 minutes after the
        // end, so the entry becomes 10:00–10:40 with the second row's stop location. A third walk
        // starting at 10:45 is 5 minutes later, so the loop stops there.
        while (!cursorActivity.isAfterLast()) {
            long nextActivityBegin = cursorActivity.getLong(0);
            long nextActivityEnd = cursorActivity.getLong(1);
            long nextActivityLocal = cursorActivity.getLong(7);
            int nextActivityType = cursorActivity.getInt(2);
            long nextStopLocationId = cursorActivity.getLong(5);
            int nextVehicleType = cursorActivity.getInt(3);
            int nextRole = cursorActivity.getInt(9);
            // Merging compares against the growing activityEnd, so a chain of short gaps can join
            // many rows; the id and start values stay those of the first row.
            if (nextActivityType == activityType && nextVehicleType == vehicleType && nextRole == role && nextActivityBegin < activityEnd + 180 * 1000) {
                activityEnd = nextActivityEnd;
                activityEndLocal = nextActivityLocal;
                stopLocationId = nextStopLocationId;
            } else {
                break;
            }
            cursorActivity.moveToNext();
        }

        // Type comes from ActivityEvent's own mapping of the activity code, while Name uses the
        // local switch that also looks at the vehicle type.
        String Type = ActivityEvent.activityToString(activityType);
        String Name = activityToString(activityType, vehicleType);

        JSONObject place = new JSONObject();
        place.put(TL_OBJECT, "Activity");
        place.put(TL_ID, activityId);
        place.put(TL_NAME, Name);
        place.put(TL_TYPE, Type);
        place.put(TL_TAGS, "null");
        place.put(TL_VEHICLE_TYPE, vehicleType);
        place.put(TL_ROLE, role);
        place.put(TL_START_TIME, activityBegin);
        place.put(TL_END_TIME, activityEnd);
        place.put(TL_DURATION, activityEnd - activityBegin);
        place.put(TL_START_TIME_LOCAL, activityBeginLocal);
        place.put(TL_END_TIME_LOCAL, activityEndLocal);

        // 200 is the accuracy limit passed as maxAccuracy, so only location rows with Accuracy
        // below 200 are used on the first try.
        updatePlaceWithStartStopLocations(place, startLocationId, stopLocationId, 200);

        main.put(place);
        // The returned end is the merged end, which can lie well beyond the first row's stop time.
        return activityEnd;
    }

    /**
     * Builds the still-open activity from the preferences snapshot: the end is 0, the duration
     * runs to now, and the end coordinates are 0 because no stop location exists yet.
     */
    private void addOpenActivity(EventValuesHolder eventValuesHolder, long id, JSONArray main) throws JSONException {

        long activityBegin = eventValuesHolder.activityTimestamp;
        long activityEnd = 0;
        // The local start uses the same current-offset rule as addOpenVisit.
        long activityBeginLocal = activityBegin + TimeZone.getDefault().getOffset(System.currentTimeMillis());
        long activityEndLocal = 0;
        long activityId = id;
        int activityType = eventValuesHolder.activityType;
        int vehicleType = eventValuesHolder.vehicleType;

        JSONObject place = new JSONObject();
        place.put(TL_OBJECT, "Activity");
        place.put(TL_ID, activityId);
        place.put(TL_NAME, activityToString(activityType, vehicleType));
        place.put(TL_TYPE, ActivityEvent.activityToString(activityType));
        place.put(TL_TAGS, "null");
        place.put(TL_VEHICLE_TYPE, vehicleType);
        place.put(TL_ROLE, eventValuesHolder.role);
        place.put(TL_START_TIME, activityBegin);
        place.put(TL_END_TIME, activityEnd);
        place.put(TL_DURATION, System.currentTimeMillis() - activityBegin);
        place.put(TL_START_TIME_LOCAL, activityBeginLocal);
        place.put(TL_END_TIME_LOCAL, activityEndLocal);
        // The start coordinates are the float values stored by the listener, widened to double in
        // EventValuesHolder.
        place.put(TL_START_LATITUDE, eventValuesHolder.startLatitude);
        place.put(TL_START_LONGITUDE, eventValuesHolder.startLongitude);
        place.put(TL_END_LATITUDE, 0);
        place.put(TL_END_LONGITUDE, 0);
        main.put(place);
    }

    /**
     * Walks adjacent pairs in the merged list and removes overlaps. If the current entry runs past
     * the next one's start by less than 5 minutes, the current end is pulled back to that start.
     * If the overlap is larger and the current entry ends before the next one ends, the next start
     * is pushed forward to the current end. The changed next entry is the same object read as
     * current in the following round, so a shifted start carries on. Entries of 60 s or less are
     * dropped, and open ones (end 0) are always kept.
     */
    private JSONArray fixTimelineOffset(JSONArray main, long startDate, long endDate) throws JSONException {
        int length = main.length();
        JSONArray jsonArray = new JSONArray();
        JSONObject currentObject;
        JSONObject nextobject = null;
        long nextDuration = 0;
        long nextEndTime = -1;
        // A single entry is returned unchanged, even if it is shorter than a minute.
        if (length == 1) {
            jsonArray.put(main.get(0));
            return jsonArray;
        }
        // For an empty input the loop does not run; nextEndTime stays -1 and nextDuration 0, so
        // the final check adds nothing and an empty array is returned.
        for (int i = 0; i < length - 1; i++) {
            currentObject = main.getJSONObject(i);
            nextobject = main.getJSONObject(i + 1);

            long currentStartTime = currentObject.getLong(TL_START_TIME);
            long currentEndTime = currentObject.getLong(TL_END_TIME);

            long nextStartTime = nextobject.getLong(TL_START_TIME);
            nextEndTime = nextobject.getLong(TL_END_TIME);
            nextDuration = nextEndTime - nextStartTime;
            // Open entries (end 0) are never used to trim their predecessor, and an open current
            // entry fails currentEndTime > nextStartTime, so open items are never trimmed.
            if (currentEndTime > nextStartTime && nextEndTime != 0) {
                // Example: current ends 10:03 and next starts 10:00. The overlap is 3 min, under
                // 5, so the current entry is cut to 10:00, keeping its local end at the same
                // offset from UTC.
                if (currentEndTime < nextStartTime + 5 * 60 * 1000) {
                    long offset = currentObject.getLong(TL_END_TIME_LOCAL) - currentObject.getLong(TL_END_TIME);
                    currentEndTime = nextStartTime;
                    currentObject.put(TL_END_TIME, currentEndTime);
                    currentObject.put(TL_END_TIME_LOCAL, currentEndTime + offset);
                    currentObject.put(TL_DURATION, currentEndTime - currentStartTime);
                } else if (currentEndTime < nextEndTime) {
                    long offset = currentObject.getLong(TL_START_TIME_LOCAL) - currentObject.getLong(TL_START_TIME);
                    nextStartTime = currentEndTime;
                    nextDuration = nextEndTime - nextStartTime;
                    nextobject.put(TL_START_TIME, nextStartTime);
                    nextobject.put(TL_START_TIME_LOCAL, nextStartTime + offset);
                    nextobject.put(TL_DURATION, nextDuration);
                }
            }
            // The length test uses the possibly trimmed end; an entry cut to one minute or less
            // disappears even though it had been longer.
            if (currentEndTime - currentStartTime > 60 * 1000 || currentEndTime == 0) {
                jsonArray.put(currentObject);
            }
        }
        // The last entry is handled after the loop; nextEndTime == 0 keeps an open last entry even
        // though its computed duration is negative.
        if (nextDuration > 60 * 1000 || nextEndTime == 0) {
            jsonArray.put(nextobject);
        }

        JSONArray flights = null;
        if (flights == null){
            return jsonArray;
        }

        for (int i = 0; i < flights.length(); i++) {
            main = jsonArray;
            JSONObject flight = flights.getJSONObject(i);
            jsonArray = addFlightsToTimeline(flight, main);
        }

        return jsonArray;
    }

    /**
     * Returns a new array with the flight placed among the entries by time. Entries ending at or
     * before the flight start are copied. Entries lying strictly inside the flight window are
     * dropped. Others are cut at the flight start or end, and the flight entry is inserted once
     * before the first such entry.
     */
    private JSONArray addFlightsToTimeline(JSONObject flight, JSONArray jsonArray) throws JSONException {
        long flightStartTime = flight.getLong(TL_START_TIME);
        long flightEndTime = flight.getLong(TL_END_TIME);

        boolean flightAdded = false;
        JSONArray result = new JSONArray();
        // The input must be in time order for the single flight insertion to land in the right
        // place.
        for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject object = jsonArray.getJSONObject(j);
            long startTime = object.getLong(TL_START_TIME);
            long endTime = object.getLong(TL_END_TIME);

            // Entries that end at or before the flight start are kept as they are.
            if (endsBefore(flightStartTime, flightEndTime, startTime, endTime)) {
                result.put(object);
            } else if (flightInsideEvent(flightStartTime, flightEndTime, startTime, endTime)) {
                continue;
            } else {
                // The part of an entry before the flight is kept with its end moved to the flight
                // start; TL_END_TIME_LOCAL is not changed here.
                if (flightStartsDuringEvent(flightStartTime, flightEndTime, startTime, endTime)) {
                    object.put(TL_END_TIME, flightStartTime);
                    object.put(TL_DURATION, flightStartTime - startTime);
                    result.put(object);
                }
                // The flag makes sure the flight is inserted only once, at the first entry that is
                // not wholly before it.
                if (!flightAdded) {
                    JSONObject place = createFlightActivity(flight);
                    result.put(place);
                    flightAdded = true;
                }
                if (flightEndsDuringEvent(flightStartTime, flightEndTime, startTime, endTime)) {
                    object.put(TL_START_TIME, flightEndTime);
                    object.put(TL_DURATION, endTime - flightEndTime);
                    result.put(object);
                }
                // Entries starting after the flight end are copied after the flight.
                if (startsAfter(flightStartTime, flightEndTime, startTime, endTime)) {
                    result.put(object);
                    continue;
                }
            }
        }
        return result;
    }

    /**
     * Returns null when no readable database is available, otherwise the merged and trimmed
     * timeline for the window. Closed rows come from the database in start order. The open visit
     * and open activity are rebuilt from the preferences and appended at the end, and
     * fixTimelineOffset gets the whole list. The JSONException thrown by any entry builder is
     * passed on to the caller.
     */
    public JSONArray getEventsJSON(long startDate, long endDate) throws JSONException {

        long visitBegin = 0, activityBegin = 0, visitEnd = 0, activityEnd = 0;

        long previousVisitEnd = 0, previousActivityEnd = 0;

        JSONArray main = new JSONArray();

        SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();

        // Home and work locations are read once per call and shared by every addVisit and
        // addOpenVisit below.
        Location homeLocation = mHomeOfficeClusterCalculator.getHomeLocation(db);
        List<Location> workLocations = mHomeOfficeClusterCalculator.getWorkLocations(db);

        if (db != null) {
            Cursor cursorVisits = timeLineVisits(startDate, endDate);
            Cursor cursorActivities = timeLineActivities(startDate, endDate);

            int numRow;
            // numRow is the larger of the two counts, so the merge loop runs whenever either
            // cursor has at least one row.
            numRow = cursorVisits.getCount();
            int nba = cursorActivities.getCount();
            numRow = Math.max(numRow, nba);

            cursorVisits.moveToFirst();
            cursorActivities.moveToFirst();

            VisitEvent lastVisitEvent = null;
            EventValuesHolder eventValuesHolder = null;

            // The open visit is rebuilt only while the start flag is set; the POI id stored as a
            // long is first turned into a string so that getString does not throw.
            if (mPreferences.getBoolean(LAST_VISIT_START, false)) {
                fixLastVisitPoiIdIfNeed();
                lastVisitEvent = new VisitEvent(0,
                        mPreferences.getLong(LAST_VISIT_TIMESTAMP, 0),
                        new Point(mPreferences.getFloat(LAST_VISIT_LATITUDE, 0), mPreferences.getFloat(LAST_VISIT_LONGITUDE, 0)),
                        new Poi(
                                mPreferences.getString(LAST_VISIT_POI_ID, ""),
                                mPreferences.getString(LAST_VISIT_POI_NAME, ""),
                                mPreferences.getString(LAST_VISIT_POI_TYPE, ""),
                                mPreferences.getString(LAST_VISIT_SUBTYPE, ""),
                                mPreferences.getString(LAST_VISIT_TYPE, ""),
                                mPreferences.getString(LAST_VISIT_CATEGORY, ""),
                                mPreferences.getString(LAST_VISIT_POI_EXTRA, ""),
                                0.0,
                                0.0,
                                null,
                                mPreferences.getInt(LAST_VISIT_ALGORITHM_TYPE, 0),
                                mPreferences.getString(LAST_VISIT_POI_BRAND_ID, ""),
                                mPreferences.getString(LAST_VISIT_POI_BRAND_NAME, "")),
                        true);
            }

            // The open activity values are copied into an EventValuesHolder; type 2 is filtered
            // out later, not here.
            if (mPreferences.getBoolean(LAST_ACTIVITY_START, false)) {
                long activityTimestamp = mPreferences.getLong(LAST_ACTIVITY_TIMESTAMP, 0);
                double startLatitude = mPreferences.getFloat(LAST_ACTIVITY_LATITUDE, 0);
                double startLongitude = mPreferences.getFloat(LAST_ACTIVITY_LONGITUDE, 0);
                int activityType = mPreferences.getInt(LAST_ACTIVITY_TYPE, 0);
                int vehicleType = mPreferences.getInt(LAST_VEHICLE_TYPE, 0);
                int role = mPreferences.getInt(LAST_ROLE, 0);
                eventValuesHolder = new EventValuesHolder(activityTimestamp, startLatitude, startLongitude, activityType, vehicleType, role);
            }

            // Merge loop: while both cursors have rows, the one with the earlier start is added,
            // with ties going to the activity. Once one cursor is exhausted, the rest of the other
            // is drained with fewer checks.
            if (numRow > 0) {
                while (!cursorVisits.isAfterLast() || !cursorActivities.isAfterLast()) {

                    // At least one cursor is exhausted here, so only the other one is handled.
                    if (cursorVisits.isAfterLast() || cursorActivities.isAfterLast()) {
                        if (!cursorVisits.isAfterLast()) {
                            previousVisitEnd = addVisit(cursorVisits, homeLocation, workLocations, main);
                        } else {
                            // Remaining activities are added only if they end after the last added
                            // visit and start before the open visit. Example: with an open visit
                            // since 18:00, an activity starting at 18:30 is skipped. With no open
                            // visit currentVisitStart stays 0, which disables that test.
                            if (!cursorActivities.isAfterLast()) {
                                long currentVisitStart = 0;
                                activityBegin = cursorActivities.getLong(0);
                                activityEnd = cursorActivities.getLong(1);
                                if (lastVisitEvent != null) {
                                    currentVisitStart = lastVisitEvent.getTimestamp();
                                }
                                // Skipped rows are moved past with moveToNext; addActivity moves
                                // the cursor itself and may consume several rows.
                                if (activityEnd > previousVisitEnd && (activityBegin < currentVisitStart || currentVisitStart == 0)) {
                                    previousActivityEnd = addActivity(cursorActivities, main);
                                } else {
                                    cursorActivities.moveToNext();
                                }
                            }
                        }
                    } else {
                        // Both cursors have rows; their start and end times decide which one goes
                        // next.
                        visitBegin = cursorVisits.getLong(1);
                        visitEnd = cursorVisits.getLong(2);
                        activityBegin = cursorActivities.getLong(0);
                        activityEnd = cursorActivities.getLong(1);

                        // Visit starts first; visits shorter than 15 minutes that end inside the previous activity are skipped
                        if (visitBegin < activityBegin) {
                            // A visit shorter than 15 minutes (900,000 ms) that ends before the
                            // last added activity's end is dropped. Example: a 10-minute visit
                            // ending at 12:05 inside an activity ending at 12:20 is skipped.
                            if ((visitEnd - visitBegin < 900000) && visitEnd < previousActivityEnd) {
                                cursorVisits.moveToNext();
                            } else {
                                previousVisitEnd = addVisit(cursorVisits, homeLocation, workLocations, main);
                            }
                        } else {
                            activityEnd = cursorActivities.getLong(1);
                            // An activity that ends at or before the last added visit's end is
                            // skipped, which hides movement fully covered by a visit.
                            if (activityEnd > previousVisitEnd) {
                                previousActivityEnd = addActivity(cursorActivities, main);
                            } else {
                                cursorActivities.moveToNext();
                            }
                        }
                    }
                }
            }

            // The open visit is added only if it started before endDate; it is appended after
            // every closed row, whatever its start time.
            if (lastVisitEvent != null) {
                if (endDate > lastVisitEvent.getTimestamp()) {
                    addOpenVisit(lastVisitEvent, -1, main, homeLocation, workLocations);
                }
            }
            // Open activities of type 2 are never added, matching the database query, which also
            // leaves type 2 out.
            if (eventValuesHolder != null) {
                if (eventValuesHolder.activityType != 2) {
                    if (endDate > eventValuesHolder.activityTimestamp) {
                        addOpenActivity(eventValuesHolder, -1, main);
                    }
                }
            }

            // Both cursors are closed here; an exception thrown earlier in the method leaves them
            // open.
            cursorVisits.close();
            cursorActivities.close();

            // fixTimelineOffset returns a new array, so the array built above is not what the
            // caller receives.
            return fixTimelineOffset(main, startDate, endDate);
        } else {
            return null;
        }
    }

    /**
     * Rewrites the stored POI id as a string when getAll reports it as a Long, since
     * SharedPreferences.getString throws ClassCastException on a key stored with another type.
     * apply changes the in-memory map at once, so the getString call that follows in getEventsJSON
     * already sees the string.
     */
    private void fixLastVisitPoiIdIfNeed() {
        Map<String, ?> values = mPreferences.getAll();
        if (values.containsKey(LAST_VISIT_POI_ID)) {
            if (values.get(LAST_VISIT_POI_ID) instanceof Long) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString(LAST_VISIT_POI_ID, String.valueOf(values.get(LAST_VISIT_POI_ID)));
                editor.apply();
            }
        }
    }

    /**
     * True when the event lies wholly at or before the flight start.
     */
    private boolean endsBefore(long flightStart, long flightEnd, long eventStart, long eventEnd) {
        return eventStart <= flightStart && eventEnd <= flightStart;
    }

    /**
     * True when the event starts and ends strictly after the flight end.
     */
    private boolean startsAfter(long flightStart, long flightEnd, long eventStart, long eventEnd) {
        return eventStart > flightEnd && eventEnd > flightEnd;
    }

    /**
     * True when the flight start lies strictly inside the event.
     */
    private boolean flightStartsDuringEvent(long flightStart, long flightEnd, long eventStart, long eventEnd) {
        return eventStart < flightStart && eventEnd > flightStart;
    }

    /**
     * True when the flight end lies strictly inside the event.
     */
    private boolean flightEndsDuringEvent(long flightStart, long flightEnd, long eventStart, long eventEnd) {
        return eventStart < flightEnd && eventEnd > flightEnd;
    }

    /**
     * True when the event lies strictly inside the flight window, i.e. starts after the flight
     * start and ends before the flight end.
     */
    private boolean flightInsideEvent(long flightStart, long flightEnd, long eventStart, long eventEnd) {
        return eventStart > flightStart && eventEnd < flightEnd;
    }

    /**
     * Copies the flight through a toString round trip, so the changes below do not touch the
     * flight object itself; the copy keeps its times, coordinates and Type.
     */
    private JSONObject createFlightActivity(JSONObject flight) throws JSONException {
        JSONObject place = new JSONObject(flight.toString());
        place.put("Object", "Activity");
        place.put("id", 0);
        place.put("Name", "Airplane");
        place.put("Tags", "null");

        return place;
    }

    /**
     * Returns the distance in kilometres: Location.distanceTo gives metres, which are divided by
     * 1000.
     */
    private float vincenty(double lat1, double lon1, double lat2, double lon2) {
        Location location1 = new Location("Point 1");
        location1.setLatitude(lat1);
        location1.setLongitude(lon1);

        Location location2 = new Location("Point 2");
        location2.setLatitude(lat2);
        location2.setLongitude(lon2);

        float distanceInKm = location1.distanceTo(location2) / 1000;
        return distanceInKm;
    }

    /**
     * Scans all location fixes in the window in time order and looks for long, fast jumps between
     * stationary periods. A run of fixes within 20 km of an anchor point counts as stationary once
     * it has more than 5 fixes that arrive over 60 s after the previous one with a changed
     * latitude. When a fix leaves the anchor, or the last fix is reached, a finished stationary
     * run is compared with the previous one. Returns null when there is no database or no fix.
     */
    @Nullable
    private JSONArray getFlights(long startDate, long endDate) throws JSONException {
        JSONArray flights = new JSONArray();
        SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();
        if (db == null) {
            return null;
        }

        // The total count lets the loop tell when it reaches the last fix: counter <
        // totalLocations fails there, which forces the closing branch so the last run is
        // evaluated.
        long totalLocations = getTotalLocations(db, startDate, endDate);

        final String query = String.format(Locale.ENGLISH,
                "SELECT Latitude, Longitude, LocationTime, Accuracy, Provider, NetCountry, SimCountry FROM Location WHERE LocationTime >= %d and LocationTime <= %d ORDER BY LocationTime ASC",
                startDate, endDate);
        try (Cursor c = db.rawQuery(query, new String[]{})) {
            if (!c.moveToFirst()) {
                return null;
            }

            long stationaryStart = 0, lastStationaryEnd = 0;
            float dist;
            long lastTime = 0, time;
            float lastLat = 0, lastLon = 0, lastStationaryLat = 0, lastStationaryLon = 0;
            float potentialStationaryLat = 0, potentialStationaryLon = 0;
            int sameLocationCount = 0, counter = 0;
            boolean domestic = true;
            float speed = 0;

            // Columns are read by name; the first fix starts the anchor, the last position and the
            // last stationary point at the same spot.
            do {
                float lat = c.getFloat(c.getColumnIndex("Latitude"));
                float lon = c.getFloat(c.getColumnIndex("Longitude"));
                time = c.getLong(c.getColumnIndex("LocationTime"));
                String netCountry = c.getString(c.getColumnIndex("NetCountry"));
                String simCountry = c.getString(c.getColumnIndex("SimCountry"));

                if (counter == 0) {
                    potentialStationaryLat = lastStationaryLat = lastLat = lat;
                    potentialStationaryLon = lastStationaryLon = lastLon = lon;
                    lastTime = time;
                }
                counter++;

                if (netCountry.compareToIgnoreCase(simCountry) != 0) {
                    domestic = false;
                }

                // The distance is in kilometres, so the 20 below means 20 km from the current
                // anchor.
                dist = vincenty(lat, lon, potentialStationaryLat, potentialStationaryLon);

                // A fix near the anchor extends the run; stationaryStart records the time of its
                // first fix.
                if (dist < 20 && counter < totalLocations) {
                    if (stationaryStart == 0) {
                        stationaryStart = time;
                    }
                    // Only fixes more than a minute after the previous fix and with a different
                    // latitude count towards the stationary test.
                    if (time > (lastTime + 60000)) {
                        if (lastLat != lat) {
                            sameLocationCount += 1;
                        }
                    }
                } else {
                    // More than 5 counted fixes make the run stationary; the speed is computed
                    // only when the gap since the previous stationary period exceeds 10 minutes,
                    // otherwise it stays 0.
                    if (sameLocationCount > 5) {
                        speed = 0;

                        dist = vincenty(potentialStationaryLat, potentialStationaryLon, lastStationaryLat, lastStationaryLon);

                        // Speed in km/h is km × 3,600,000 / gap in ms. Example: 600 km over a
                        // 90-minute gap (5,400,000 ms) gives 400 km/h.
                        if ((stationaryStart - lastStationaryEnd) > 10 * 60 * 1000) {
                            speed = (3600 * 1000 * dist) / (stationaryStart - lastStationaryEnd); // km/h
                        }

                        lastStationaryLat = potentialStationaryLat;
                        lastStationaryLon = potentialStationaryLon;

                        // A jump counts as a flight only if the speed is between 120 and 1000 km/h
                        // and the distance is over 120 km; the entry spans from the end of the
                        // previous stationary period to the start of this one.
                        if (speed > 120 && speed < 1000 && dist > 120) {
                            JSONObject object = new JSONObject();
                            object.put("StartTime", lastStationaryEnd);
                            object.put("EndTime", stationaryStart);
                            object.put("EndLatitude", potentialStationaryLat);
                            object.put("EndLongitude", potentialStationaryLon);
                            object.put("StartLatitude", lastStationaryLat);
                            object.put("StartLongitude", lastStationaryLon);
                            object.put("Duration", stationaryStart - lastStationaryEnd);
                            object.put("Type", ActivityEvent.activityToString(4));
                            flights.put(object);
                        }

                        // The end of this stationary period is the time of the last fix inside it,
                        // which becomes the start of the next gap.
                        lastStationaryEnd = lastTime;
                    }
                    // Any fix outside the anchor radius starts a new candidate run at that fix.
                    sameLocationCount = 0;
                    potentialStationaryLat = lat;
                    potentialStationaryLon = lon;
                    stationaryStart = 0;
                }

                lastTime = time;
                lastLat = lat;
                lastLon = lon;
            }
            while (c.moveToNext());
        }
        return flights;
    }

    /**
     * Counts the location rows in the same inclusive window getFlights queries, so both see the
     * same number of rows; 0 if the cursor has no row.
     */
    private long getTotalLocations(SQLiteDatabase db, long startDate, long endDate) {
        long totalLocations = 0;
        final String query = String.format(Locale.ENGLISH,
                "SELECT count(_id) as id_count FROM Location WHERE LocationTime >= %d and LocationTime <= %d ORDER BY LocationTime ASC",
                startDate, endDate);
        try (Cursor c = db.rawQuery(query, new String[]{})) {
            if (c != null) {
                if (c.moveToFirst()) {
                    totalLocations = c.getLong(c.getColumnIndex("id_count"));
                }
            }
        }
        return totalLocations;
    }

    /**
     * Counts the points that lie within 100 m of the median point and reports valid when more than
     * 2 do, i.e. at least 3. The two lists are read in parallel by index, so lonArray must be at
     * least as long as latArray.
     */
    private boolean validateMedianLocation(ArrayList<Double> latArray, ArrayList<Double> lonArray, double medianLat, double medianLon) {
        int matchingLocations = 0;
        float distance = 0;
        Location medianLocation = new Location("");
        Location loc1 = new Location("");

        medianLocation.setLatitude(medianLat);
        medianLocation.setLongitude(medianLon);

        for (int i = 0; i < latArray.size(); i++) {
            loc1.setLatitude(latArray.get(i));
            loc1.setLongitude(lonArray.get(i));

            distance = medianLocation.distanceTo(loc1);

            if (distance < 100) {
                matchingLocations++;
            }
        }

        // Example: five points at 20, 40, 90, 150 and 300 m give 3 matches, which is valid.
        boolean isValid = matchingLocations > 2;
        return isValid;
    }

    /**
     * Returns the home cluster centre as a Location with an empty provider, or null when there is
     * no readable database or no home cluster.
     */
    public Location getHomeLocation() {
        SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();
        if (db == null) {
            return null;
        }
        HomeOfficeClusterCalculator.ClusterData homeCluster = mHomeOfficeClusterCalculator.getHomeClusterData(db);
        if (homeCluster == null) {
            return null;
        }

        Location location = new Location("");
        location.setLatitude(homeCluster.latitude);
        location.setLongitude(homeCluster.longitude);

        return location;
    }

    /**
     * Holds the open activity read from preferences for one getEventsJSON call; the latitude and
     * longitude were stored as floats and are only widened to double here.
     */
    private static final class EventValuesHolder {
        long activityTimestamp;
        double startLatitude;
        double startLongitude;
        int activityType;
        int vehicleType;
        int role;

        public EventValuesHolder(long activityTimestamp, double startLatitude, double startLongitude, int activityType, int vehicleType, int role) {
            this.activityTimestamp = activityTimestamp;
            this.startLatitude = startLatitude;
            this.startLongitude = startLongitude;
            this.activityType = activityType;
            this.vehicleType = vehicleType;
            this.role = role;

        }
    }
}
