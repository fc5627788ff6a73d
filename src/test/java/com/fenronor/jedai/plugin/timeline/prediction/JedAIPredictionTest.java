package com.fenronor.jedai.plugin.timeline.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.clustering.VisitCluster;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmImpl;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The prediction plug-in on the SDK's database: where the user goes next, from the clustered
 * visits at the same time of the week in the weeks before, and the rules by which it leaves a
 * prediction out (invalid, late, repeated, or a visit end after a prediction during the visit).
 *
 * The SDK is one per process, so this class asks for a sandbox of its own (a package of its own
 * to instrument, which holds no class). Each test has places of its own, so that a prediction is
 * never a repeat of another test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenronor.jedai.plugin.timeline.prediction.sandbox")
public class JedAIPredictionTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;
    // A Monday, 00:00 UTC (the tests run in UTC local time).
    private static final long MONDAY = 1_764_547_200_000L;

    private static JedAIPrediction prediction;
    private static JedAIDatabaseHelper database;

    @Before
    public void setUp() {
        if (prediction == null) {
            Context context = RuntimeEnvironment.getApplication();
            JedAI.setup(context, "prediction-test");
            JedAI.getInstance().getVersion(); // returns once the API component is built
            JedAIPrediction.setup(context);
            prediction = JedAIPrediction.getInstance();
            database = JedAIApiWrapperThreadSafe.getInstance().getJedAIDatabaseHelper();
        }
        SQLiteDatabase db = database.getWritableDatabase();
        for (String table : new String[]{"Visit", "Location", "VisitedPois", "Cluster", "ClusteredVisits"}) {
            db.delete(table, null, null);
        }
        prediction.setAllowProcessPreviousData(true);
    }

    @Test
    public void invalidArgumentsGiveNoPrediction() {
        Point here = new Point(32.0853, 34.7818);
        assertNull(prediction.getPrediction(PredictionType.VisitStart, here, MONDAY, "il"));
        assertNull(prediction.getPrediction(null, here, MONDAY, "il"));
        assertNull(prediction.getPrediction(PredictionType.VisitEnd, null, MONDAY, "il"));
        assertNull(prediction.getPrediction(PredictionType.VisitEnd, here, -1L, "il"));
        assertNull(prediction.getPrediction(PredictionType.OnDemand, here, MONDAY, ""));
    }

    @Test
    public void leavingHomeOnAWorkdayMorningPredictsTheOfficeOnce() {
        double[] home = {32.0853, 34.7818};
        double[] work = {32.1093, 34.8555};
        weeks(2, home, work);
        location(home, MONDAY + 2 * WEEK - HOUR);
        long morning = MONDAY + 2 * WEEK + 8 * HOUR;
        Point leaving = new Point(home[0], home[1]);

        // An event of the past is late unless past data may be processed.
        prediction.setAllowProcessPreviousData(false);
        assertNull(prediction.getPrediction(PredictionType.VisitEnd, leaving, morning, "il"));
        prediction.setAllowProcessPreviousData(true);

        Prediction office = prediction.getPrediction(PredictionType.VisitEnd, leaving, morning, "il");
        assertNotNull(office);
        assertTrue(office.isIsOffice());
        assertFalse(office.isIsHome());
        assertEquals(work[0], office.getLocation().getLatitude(), 1e-3);
        assertEquals(work[1], office.getLocation().getLongitude(), 1e-3);
        assertNull(office.getPoi());
        // The same prediction again is left out.
        assertNull(prediction.getPrediction(PredictionType.VisitEnd, leaving, morning, "il"));
    }

    @Test
    public void drivingOffFromWorkInTheEveningPredictsHome() {
        double[] home = {32.0700, 34.7700};
        double[] work = {32.0800, 34.8000};
        weeks(2, home, work);

        Prediction next = prediction.getPrediction(PredictionType.InVehicleActivityStart, new Point(work[0], work[1]),
                MONDAY + 2 * WEEK + 17 * HOUR + 30 * MINUTE, "il");
        assertNotNull(next);
        assertTrue(next.isIsHome());
        assertFalse(next.isIsOffice());
        assertEquals(home[0], next.getLocation().getLatitude(), 1e-3);
    }

    @Test
    public void aVisitEndAfterAPredictionDuringTheVisitIsLeftOutOnce() throws Exception {
        double[] home = {32.0500, 34.7600};
        double[] work = {32.0600, 34.8100};
        weeks(2, home, work);
        location(home, MONDAY + 2 * WEEK - HOUR);
        listener().onEvent(new VisitEvent(1L, MONDAY + 2 * WEEK, new Point(work[0], work[1]), null, true));

        assertNotNull(prediction.getPrediction(PredictionType.InVehicleActivityStart, new Point(work[0], work[1]),
                MONDAY + 2 * WEEK + 17 * HOUR + 30 * MINUTE, "il"));
        Point leaving = new Point(home[0], home[1]);
        long morning = MONDAY + 2 * WEEK + DAY + 8 * HOUR;
        assertNull(prediction.getPrediction(PredictionType.VisitEnd, leaving, morning, "il"));
        Prediction office = prediction.getPrediction(PredictionType.VisitEnd, leaving, morning, "il");
        assertNotNull(office);
        assertTrue(office.isIsOffice());
        listener().onEvent(new VisitEvent(1L, MONDAY + 2 * WEEK + HOUR, new Point(work[0], work[1]), null, false));
    }

    @Test
    public void onDemandPredictsTheUsualNextPlaceInTheSimCountry() {
        double[] home = {32.0300, 34.7500};
        double[] work = {32.0400, 34.7900};
        weeks(3, home, work);
        Point here = new Point(home[0], home[1]);
        long monday = MONDAY + 3 * WEEK + 7 * HOUR;

        // On demand, a prediction is neither late nor a repeat.
        prediction.setAllowProcessPreviousData(false);
        Prediction next = prediction.getPrediction(PredictionType.OnDemand, here, monday, "il");
        assertNotNull(next);
        assertTrue(next.isIsOffice());
        assertEquals(work[1], next.getLocation().getLongitude(), 1e-3);
        assertEquals(next, prediction.getPrediction(PredictionType.OnDemand, here, monday, "il"));
        // Only the visits in the SIM's country count.
        assertNull(prediction.getPrediction(PredictionType.OnDemand, here, monday, "de"));
    }

    @Test
    public void aPredictionIsKeptAsTextAndReadBack() {
        Poi poi = new Poi("office-1", "Office Tower", "office_building", "", "office", "other", "", 32.1093, 34.8555, null, 1, "", "");
        Prediction kept = new Prediction(poi, new Point(32.1093, 34.8555), false, true, 30);
        String text = ObjectSerializerHelper.objectToString(kept);
        Prediction read = (Prediction) ObjectSerializerHelper.stringToObject(text);
        assertEquals(kept, read);
        assertEquals("Office Tower", read.getPoi().getName());
        assertEquals(Integer.valueOf(30), read.getTimeLeftOnCurrentVisit());
        assertNull(ObjectSerializerHelper.stringToObject("not a prediction"));
    }

    /** The listener through which the plug-in hears of the SDK's visit events. */
    private static JedAIEventListener listener() throws Exception {
        Field field = JedAIPrediction.class.getDeclaredField("mJedAIEventListener");
        field.setAccessible(true);
        return (JedAIEventListener) field.get(prediction);
    }

    /**
     * Weeks as a recording holds them: nights at home, working hours (08:30-17:30) on weekdays
     * at work, each visit clustered.
     */
    private static void weeks(int count, double[] home, double[] work) {
        long homeSince = MONDAY;
        for (int day = 0; day < 7 * count; day++) {
            if (day % 7 < 5) {
                long morning = MONDAY + day * DAY;
                visit(home, homeSince, morning + 8 * HOUR);
                visit(work, morning + 8 * HOUR + 30 * MINUTE, morning + 17 * HOUR + 30 * MINUTE);
                homeSince = morning + 18 * HOUR;
            }
        }
        visit(home, homeSince, MONDAY + count * WEEK - HOUR);
        new VisitCluster(new ClusteringAlgorithmImpl(), database).updateClusters(3);
    }

    private static void visit(double[] place, long enter, long exit) {
        ContentValues values = new ContentValues();
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP, exit);
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP_LOCAL, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP_LOCAL, exit);
        values.put(VisitContract.COLUMN_LATITUDE, place[0] + (enter % 7) * 1e-5);
        values.put(VisitContract.COLUMN_LONGITUDE, place[1]);
        values.put(VisitContract.COLUMN_NETWORK_COUNTRY, "il");
        database.getWritableDatabase().insert(VisitContract.TABLE_NAME, null, values);
    }

    private static void location(double[] place, long time) {
        ContentValues values = new ContentValues();
        values.put(LocationHistoryContract.COLUMN_NAME_LATITUDE, place[0]);
        values.put(LocationHistoryContract.COLUMN_NAME_LONGITUDE, place[1]);
        values.put(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME, time);
        values.put(LocationHistoryContract.COLUMN_NAME_ACCURACY, 10);
        database.getWritableDatabase().insert(LocationHistoryContract.TABLE_NAME, null, values);
    }
}
