package com.fenronor.jedai.plugin.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.common.contracts.PoiContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.clustering.VisitCluster;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmImpl;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;
import com.fenronor.jedai.core.smartpoi.SmartPoiVisitEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The timeline plug-in on the SDK's database: the visits and activities of a range merged into
 * one timeline, labelled Home and Work from the visit clusters, activities joined, left out and
 * trimmed by its rules, and the open visit and in-vehicle activity taken from the events it
 * listens to. JedAI.getJedAITimeline hands the plug-in out.
 *
 * The SDK is one per process, so this class asks for a sandbox of its own (a package of its own
 * to instrument, which holds no class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenronor.jedai.plugin.timeline.sandbox")
public class JedAITimelineTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    // A Monday, 00:00 UTC (the tests run in UTC local time).
    private static final long MONDAY = 1_764_547_200_000L;
    private static final double[] HOME = {32.0853, 34.7818};
    private static final double[] WORK = {32.1093, 34.8555};

    private static JedAI jedAI;
    private static JedAITimeline timeline;
    private static JedAIDatabaseHelper database;

    @Before
    public void setUp() throws Exception {
        if (jedAI == null) {
            Context context = RuntimeEnvironment.getApplication();
            JedAI.setup(context, "timeline-test");
            jedAI = JedAI.getInstance();
            jedAI.getVersion(); // returns once the API component is built
            // The timeline registers with the smart POI service, which is set up before it.
            JedAISmartPoi.setup(context);
            timeline = JedAITimeline.setup(context);
            database = JedAIApiWrapperThreadSafe.getInstance().getJedAIDatabaseHelper();
        }
        SQLiteDatabase db = database.getWritableDatabase();
        for (String table : new String[]{"Visit", "Activity", "Location", "VisitedPois", "Cluster", "ClusteredVisits"}) {
            db.delete(table, null, null);
        }
        // No visit or in-vehicle activity is open.
        listener().onEvent(smartPoiVisit(false, MONDAY, HOME, null));
        listener().onEvent(new ActivityInVehicleEvent(MONDAY, new Point(HOME[0], HOME[1]), false, 2,
                ActivityInVehicleEvent.VEHICLE_CAR, 2, ActivityInVehicleEvent.ROLE_DRIVER));
    }

    @Test
    public void theSdkHandsOutTheTimeline() {
        assertSame(timeline, jedAI.getJedAITimeline());
        assertSame(timeline, JedAITimeline.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void visitsAreLabelledHomeAndWorkFromTheClusters() throws Exception {
        long end = twoWeeks();
        new VisitCluster(new ClusteringAlgorithmImpl(), database).updateClusters(3);

        JSONArray entries = timeline.getEventsJSON(MONDAY, end);
        // Two weeks: ten work days, each with the night at home after it, and the first night.
        assertEquals(21, entries.length());
        JSONObject first = entries.getJSONObject(0);
        assertEquals("Place", first.getString("Object"));
        assertEquals("Home", first.getString("Name"));
        assertEquals("Home", first.getString("Type"));
        assertEquals(MONDAY, first.getLong("StartTime"));
        JSONObject work = entries.getJSONObject(1);
        assertEquals("Work", work.getString("Name"));
        assertEquals(MONDAY + 8 * HOUR + 30 * MINUTE, work.getLong("StartTime"));
        assertEquals(9 * HOUR, work.getLong("Duration"));
        assertEquals(WORK[0], work.getDouble("Latitude"), 1e-4);
        for (int i = 1; i < entries.length(); i++) {
            assertEquals(i % 2 == 1 ? "Work" : "Home", entries.getJSONObject(i).getString("Type"));
            assertTrue(entries.getJSONObject(i - 1).getLong("EndTime") < entries.getJSONObject(i).getLong("StartTime"));
        }

        // A range holds the visits that overlap it: the Tuesday holds the night before, the
        // working day and the night after.
        JSONArray tuesday = timeline.getEventsJSON(MONDAY + DAY, MONDAY + 2 * DAY);
        assertEquals(3, tuesday.length());
        assertEquals("Work", tuesday.getJSONObject(1).getString("Type"));

        Location home = timeline.getHomeLocation();
        assertNotNull(home);
        assertEquals(HOME[0], home.getLatitude(), 1e-3);
        assertEquals(HOME[1], home.getLongitude(), 1e-3);
    }

    @Test
    public void activitiesAreJoinedLeftOutAndTrimmed() throws Exception {
        long homeLocation = location(HOME, MONDAY + 8 * HOUR);
        long workLocation = location(WORK, MONDAY + 9 * HOUR);
        visit(HOME, MONDAY, MONDAY + 8 * HOUR, 0);
        // Two walks less than three minutes apart make one.
        activity(ActivityEvent.WALKING, 0, MONDAY + 8 * HOUR, MONDAY + 8 * HOUR + 10 * MINUTE, homeLocation, homeLocation);
        activity(ActivityEvent.WALKING, 0, MONDAY + 8 * HOUR + 12 * MINUTE, MONDAY + 8 * HOUR + 20 * MINUTE, homeLocation, homeLocation);
        // Standing still, and an activity of five minutes or less, are left out.
        activity(ActivityEvent.STATIONARY, 0, MONDAY + 8 * HOUR + 20 * MINUTE, MONDAY + 8 * HOUR + 40 * MINUTE, homeLocation, homeLocation);
        activity(ActivityEvent.CYCLING, 0, MONDAY + 8 * HOUR + 40 * MINUTE, MONDAY + 8 * HOUR + 44 * MINUTE, homeLocation, homeLocation);
        // The drive starts two minutes before the walk ends: the walk ends when the drive starts.
        activity(ActivityEvent.IN_VEHICLE, ActivityInVehicleEvent.VEHICLE_CAR, MONDAY + 8 * HOUR + 18 * MINUTE, MONDAY + 9 * HOUR,
                homeLocation, workLocation);
        // A visit with a POI takes its name, with the algorithm type for the smart POI ones. It
        // starts ten minutes before the drive ends, so it starts when the drive ends.
        visit(WORK, MONDAY + 8 * HOUR + 50 * MINUTE, MONDAY + 17 * HOUR, poi("Office Tower", "office", 6));

        JSONArray entries = timeline.getEventsJSON(MONDAY - HOUR, MONDAY + DAY);
        assertEquals(4, entries.length());
        assertEquals("Visit", entries.getJSONObject(0).getString("Name"));
        JSONObject walk = entries.getJSONObject(1);
        assertEquals("Activity", walk.getString("Object"));
        assertEquals("Walking", walk.getString("Name"));
        assertEquals("WALKING", walk.getString("Type"));
        assertEquals(MONDAY + 8 * HOUR, walk.getLong("StartTime"));
        assertEquals(MONDAY + 8 * HOUR + 18 * MINUTE, walk.getLong("EndTime"));
        assertEquals(18 * MINUTE, walk.getLong("Duration"));
        JSONObject drive = entries.getJSONObject(2);
        assertEquals("In a Car", drive.getString("Name"));
        assertEquals("IN_VEHICLE", drive.getString("Type"));
        assertEquals(ActivityInVehicleEvent.VEHICLE_CAR, drive.getInt("VehicleType"));
        assertEquals(HOME[0], drive.getDouble("StartLatitude"), 1e-6);
        assertEquals(WORK[1], drive.getDouble("EndLongitude"), 1e-6);
        JSONObject office = entries.getJSONObject(3);
        assertEquals("Office Tower (6)", office.getString("Name"));
        assertEquals("office", office.getString("Type"));
        assertEquals(6, office.getInt("PoiAlgorithmType"));
        assertEquals(MONDAY + 9 * HOUR, office.getLong("StartTime"));
        assertEquals(8 * HOUR, office.getLong("Duration"));
    }

    @Test
    public void theOpenVisitAndDriveComeFromTheEvents() throws Exception {
        visit(HOME, MONDAY, MONDAY + 8 * HOUR, 0);
        Poi cafe = new Poi("cafe-1", "Corner Cafe", "coffee_shop", "", "cafe", "food", "", WORK[0], WORK[1], null, 1, "", "");
        listener().onEvent(new ActivityInVehicleEvent(MONDAY + 8 * HOUR, new Point(HOME[0], HOME[1]), true, 2,
                ActivityInVehicleEvent.VEHICLE_BUS, 2, ActivityInVehicleEvent.ROLE_PASSENGER));
        listener().onEvent(smartPoiVisit(true, MONDAY + 9 * HOUR, WORK, cafe));

        JSONArray entries = timeline.getEventsJSON(MONDAY, MONDAY + DAY);
        assertEquals(3, entries.length());
        JSONObject visit = entries.getJSONObject(1);
        assertEquals(-1, visit.getLong("id"));
        assertEquals("Corner Cafe", visit.getString("Name"));
        assertEquals("cafe", visit.getString("Type"));
        assertEquals(MONDAY + 9 * HOUR, visit.getLong("StartTime"));
        assertEquals(0, visit.getLong("EndTime"));
        JSONObject drive = entries.getJSONObject(2);
        assertEquals(-1, drive.getLong("id"));
        assertEquals("In a Bus", drive.getString("Name"));
        assertEquals(MONDAY + 8 * HOUR, drive.getLong("StartTime"));
        assertEquals(0, drive.getLong("EndTime"));
        assertEquals(HOME[0], drive.getDouble("StartLatitude"), 1e-4);

        // An open entry belongs to a range that ends after it started.
        JSONArray morning = timeline.getEventsJSON(MONDAY - 1, MONDAY + 8 * HOUR + 30 * MINUTE);
        assertEquals(2, morning.length());
        assertEquals("In a Bus", morning.getJSONObject(1).getString("Name"));

        // Once they end, their rows in the database stand for them.
        listener().onEvent(smartPoiVisit(false, MONDAY + 17 * HOUR, WORK, cafe));
        listener().onEvent(new ActivityInVehicleEvent(MONDAY + 9 * HOUR, new Point(WORK[0], WORK[1]), false, 2,
                ActivityInVehicleEvent.VEHICLE_BUS, 2, ActivityInVehicleEvent.ROLE_PASSENGER));
        assertEquals(1, timeline.getEventsJSON(MONDAY, MONDAY + DAY).length());
    }

    /** The listener through which the plug-in hears of the SDK's and the smart POI service's events. */
    private static JedAIEventListener listener() throws Exception {
        Field field = JedAITimeline.class.getDeclaredField("mJedAIEventListener");
        field.setAccessible(true);
        return (JedAIEventListener) field.get(timeline);
    }

    private static SmartPoiVisitEvent smartPoiVisit(boolean start, long time, double[] place, Poi poi) {
        SmartPoiVisitEvent event = new SmartPoiVisitEvent(7L, time, new Point(place[0], place[1]), poi, start);
        assertEquals(7L, event.getVisitId());
        return event;
    }

    /**
     * Two weeks as a recording holds them: nights at home, working hours (08:30-17:30) on
     * weekdays at work. Returns the end of the last visit.
     */
    private static long twoWeeks() {
        long homeSince = MONDAY;
        for (int day = 0; day < 14; day++) {
            if (day % 7 < 5) {
                long morning = MONDAY + day * DAY;
                visit(HOME, homeSince, morning + 8 * HOUR, 0);
                visit(WORK, morning + 8 * HOUR + 30 * MINUTE, morning + 17 * HOUR + 30 * MINUTE, 0);
                homeSince = morning + 18 * HOUR;
            }
        }
        long end = MONDAY + 14 * DAY - HOUR;
        visit(HOME, homeSince, end, 0);
        return end;
    }

    private static void visit(double[] place, long enter, long exit, long poiId) {
        ContentValues values = new ContentValues();
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP, exit);
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP_LOCAL, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP_LOCAL, exit);
        values.put(VisitContract.COLUMN_LATITUDE, place[0] + (enter % 7) * 1e-5);
        values.put(VisitContract.COLUMN_LONGITUDE, place[1]);
        values.put(VisitContract.COLUMN_NETWORK_COUNTRY, "il");
        values.put(VisitContract.COLUMN_POI_ID, poiId);
        database.getWritableDatabase().insert(VisitContract.TABLE_NAME, null, values);
    }

    private static long poi(String name, String type, int algorithmType) {
        ContentValues values = new ContentValues();
        values.put(PoiContract.COLUMN_POI_ID, name);
        values.put(PoiContract.COLUMN_NAME, name);
        values.put(PoiContract.COLUMN_TYPE, type);
        values.put(PoiContract.COLUMN_ALGORITHM_TYPE, algorithmType);
        values.put(PoiContract.COLUMN_LATITUDE, WORK[0]);
        values.put(PoiContract.COLUMN_LONGITUDE, WORK[1]);
        return database.getWritableDatabase().insert(PoiContract.TABLE_NAME, null, values);
    }

    private static long location(double[] place, long time) {
        ContentValues values = new ContentValues();
        values.put(LocationHistoryContract.COLUMN_NAME_LATITUDE, place[0]);
        values.put(LocationHistoryContract.COLUMN_NAME_LONGITUDE, place[1]);
        values.put(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME, time);
        values.put(LocationHistoryContract.COLUMN_NAME_ACCURACY, 10);
        return database.getWritableDatabase().insert(LocationHistoryContract.TABLE_NAME, null, values);
    }

    private static void activity(int type, int vehicleType, long start, long stop, long startLocation, long stopLocation) {
        ContentValues values = new ContentValues();
        values.put(ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE, type);
        values.put(ActivityHistoryContract.COLUMN_NAME_VEHICLE_TYPE, vehicleType);
        values.put(ActivityHistoryContract.COLUMN_NAME_ROLE, 0);
        values.put(ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP, start);
        values.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP, stop);
        values.put(ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP_LOCAL, start);
        values.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP_LOCAL, stop);
        values.put(ActivityHistoryContract.COLUMN_NAME_START_LOCATION_ID, startLocation);
        values.put(ActivityHistoryContract.COLUMN_NAME_STOP_LOCATION_ID, stopLocation);
        database.getWritableDatabase().insert(ActivityHistoryContract.TABLE_NAME, null, values);
    }
}
