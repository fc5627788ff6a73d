package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.common.contracts.PoiContract;
import com.fenronor.jedai.common.contracts.StatsContract;
import com.fenronor.jedai.common.contracts.TripContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.JedAIPoiTypes;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The stats as the SDK computes them from its tables (StatsEngine, StatsManager and the calculators
 * of StatsRepository): the windows of the time ranges, the aggregation rules (counts of what starts
 * in a window, times clipped to it, sums, averages, medians, per-week frequencies), the commute
 * times, the stats kept for their group's interval, the stats set by the app, and empty results.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsAggregationTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    // Monday 1 December 2025, 00:00 UTC (the tests run in UTC local time).
    private static final long MONDAY = 1_764_547_200_000L;
    // Tuesday 2 December 2025, 20:00: "now" of the tests.
    private static final long NOW = MONDAY + DAY + 20 * HOUR;
    private static final double[] HOME = {32.0853, 34.7818};
    private static final double[] WORK = {32.1093, 34.8555};
    // About 330 m from home: not at it.
    private static final double[] NEAR_HOME = {32.0883, 34.7818};

    private JedAIDatabaseHelper database;
    private PlaybackSystemTime clock;
    private StatsEngine stats;

    @Before
    public void setUp() {
        database = new JedAIDatabaseHelper(RuntimeEnvironment.getApplication());
        JedAIApiInternal api = (JedAIApiInternal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JedAIApiInternal.class}, (proxy, method, args) -> database);
        DefaultPersonalPoiManager places = new DefaultPersonalPoiManager(api);
        places.savePersonalPoiWithPoi(places.buildPersonalPoiWithName(null, "Home", JedAIPoiTypes.HOME, new Point(HOME[0], HOME[1])));
        places.savePersonalPoiWithPoi(places.buildPersonalPoiWithName(null, "Office", JedAIPoiTypes.WORK, new Point(WORK[0], WORK[1])));
        clock = new PlaybackSystemTime();
        clock.setTime(NOW);
        stats = new StatsModule().provideStatsEngine(database, clock, new RemoteConfigRepository(), places,
                new HomeOfficeClusterCalculator());
    }

    @After
    public void tearDown() {
        database.close();
    }

    private SQLiteDatabase db() {
        return database.getWritableDatabase();
    }

    private long poi(String type) {
        ContentValues values = new ContentValues();
        values.put(PoiContract.COLUMN_POI_ID, type + "-1");
        values.put(PoiContract.COLUMN_ALGORITHM_TYPE, 1);
        values.put(PoiContract.COLUMN_NAME, "A " + type);
        values.put(PoiContract.COLUMN_TYPE, type);
        return db().insert(PoiContract.TABLE_NAME, null, values);
    }

    private void visit(double[] place, long enter, long exit, Long poiId) {
        ContentValues values = new ContentValues();
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP, exit);
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP_LOCAL, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP_LOCAL, exit);
        values.put(VisitContract.COLUMN_LATITUDE, place[0]);
        values.put(VisitContract.COLUMN_LONGITUDE, place[1]);
        values.put(VisitContract.COLUMN_NETWORK_COUNTRY, "il");
        values.put(VisitContract.COLUMN_POI_ID, poiId);
        db().insert(VisitContract.TABLE_NAME, null, values);
    }

    /**
     * Monday and Tuesday: nights at home, days at the office, the last visit at home going on; and
     * a lunch near home (not at it) on Saturday before.
     */
    private void twoWorkdays() {
        long cafe = poi("cafe");
        long office = poi("office");
        long restaurant = poi("restaurant");
        visit(NEAR_HOME, MONDAY - 2 * DAY + 12 * HOUR, MONDAY - 2 * DAY + 13 * HOUR, restaurant);
        visit(HOME, MONDAY - 4 * HOUR, MONDAY + 8 * HOUR, cafe);
        visit(WORK, MONDAY + 8 * HOUR + 30 * MINUTE, MONDAY + 17 * HOUR + 30 * MINUTE, office);
        visit(HOME, MONDAY + 18 * HOUR, MONDAY + DAY + 8 * HOUR, null);
        visit(WORK, MONDAY + DAY + 8 * HOUR + 40 * MINUTE, MONDAY + DAY + 17 * HOUR, office);
        visit(HOME, MONDAY + DAY + 17 * HOUR + 20 * MINUTE, 0L, null);
    }

    private void trip(long start, long seconds, double meters, double speed, int vehicle, String from, String to) {
        ContentValues values = new ContentValues();
        values.put(TripContract.COLUMN_START_TIMESTAMP, start);
        values.put(TripContract.COLUMN_START_TIMESTAMP_LOCAL, start);
        values.put(TripContract.COLUMN_STOP_TIMESTAMP, start + seconds * 1000);
        values.put(TripContract.COLUMN_STOP_TIMESTAMP_LOCAL, start + seconds * 1000);
        values.put(TripContract.COLUMN_DRIVING_TIME, seconds);
        values.put(TripContract.COLUMN_DRIVING_DISTANCE, meters);
        values.put(TripContract.COLUMN_AVG_SPEED, speed);
        values.put(TripContract.COLUMN_VEHICLE_TYPE, vehicle);
        values.put(TripContract.COLUMN_START_COUNTRY, from);
        values.put(TripContract.COLUMN_STOP_COUNTRY, to);
        db().insert(TripContract.TABLE_NAME, null, values);
    }

    private void activity(int type, long start, long stop) {
        ContentValues values = new ContentValues();
        values.put(ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP, start);
        values.put(ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP_LOCAL, start);
        values.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP, stop);
        values.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP_LOCAL, stop);
        values.put(ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE, type);
        db().insert(ActivityHistoryContract.TABLE_NAME, null, values);
    }

    private Long integer(Stats.Type type, String index, TimeRange range) {
        Stats stat = stats.getStats(type, index, null, range, NOW);
        return stat == null ? null : stat.getIntegerValue();
    }

    private String text(Stats.Type type, String index) {
        Stats stat = stats.getStats(type, index, null, null, NOW);
        return stat == null ? null : stat.getStringValue();
    }

    @Test
    public void timeRangesHaveTheirWindows() {
        TimeRangeWindows windows = new TimeRangeWindows(new TimeWindowCalculator(clock), clock);
        long l = MONDAY + 7 * DAY + 12 * HOUR; // Monday 8 December, 12:00
        assertEquals(new TimeWindow(MONDAY + 7 * DAY, l), windows.windowOf(TimeRange.TODAY, l));
        assertEquals(new TimeWindow(MONDAY + 6 * DAY, MONDAY + 7 * DAY), windows.windowOf(TimeRange.YESTERDAY, l));
        assertEquals(new TimeWindow(MONDAY + 3 * DAY, MONDAY + 4 * DAY), windows.windowOf(TimeRange.FOUR_DAYS_AGO, l));
        assertEquals(new TimeWindow(l - 7 * DAY, l), windows.windowOf(TimeRange.LAST_7_DAYS, l));
        assertEquals(new TimeWindow(l - 14 * DAY, l), windows.windowOf(TimeRange.LAST_2_WEEKS, l));
        assertEquals(new TimeWindow(MONDAY, l), windows.windowOf(TimeRange.THIS_MONTH, l));
        assertEquals(new TimeWindow(MONDAY - 30 * DAY, MONDAY), windows.windowOf(TimeRange.LAST_MONTH, l));
        // 1 January to 1 February 2025.
        assertEquals(new TimeWindow(1_735_689_600_000L, 1_738_368_000_000L), windows.windowOf(TimeRange.JANUARY, l));
        assertEquals(new TimeWindow(MONDAY, l), windows.windowOf(TimeRange.DECEMBER, l));
        assertEquals(new TimeWindow(0L, l), windows.windowOf(TimeRange.ALL_TIME, l));
        try {
            windows.windowOf(TimeRange.LAST_14_WEEKS, l);
            fail("the older ranges have no window");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void aggregatorsSumAverageAndMedian() {
        assertEquals(6.0, new Aggregator(false).aggregate(Arrays.asList(1, 2, 3)), 0.0);
        assertEquals(2.0, new Aggregator(true).aggregate(Arrays.asList(1L, 2L, 3L)), 0.0);
        assertNull(new Aggregator(false).aggregate(Collections.<Long>emptyList()));
        assertEquals(2.0, ListStats.INSTANCE.median(Arrays.asList(3.0, 1.0, 2.0)), 0.0);
        assertEquals(2.5, ListStats.INSTANCE.median(Arrays.asList(4.0, 1.0, 3.0, 2.0)), 0.0);
        // 10 over two weeks, then over 15 days (three started weeks).
        assertEquals(5.0, new AverageProvider(true).perPeriod(10, 0L, 14 * DAY, AverageProvider.WEEK), 0.0);
        assertEquals(10.0 / 3, new AverageProvider(true).perPeriod(10, 0L, 15 * DAY, AverageProvider.WEEK), 1e-9);
        assertEquals(10.0, new AverageProvider(false).perPeriod(10, 0L, 15 * DAY, AverageProvider.WEEK), 0.0);
    }

    @Test
    public void poiVisitsCountWhereTheyStartAndTheirTimeWhereTheyOverlap() {
        twoWorkdays();
        // Today (Tuesday, to 20:00) at home: the night from Monday to 08:00, and from 17:20 on.
        assertEquals(Long.valueOf(8 * 3600 + 2 * 3600 + 40 * 60), integer(Stats.Type.POI_VISIT_DURATION, JedAIPoiTypes.HOME, TimeRange.TODAY));
        assertEquals(Long.valueOf(1), integer(Stats.Type.POI_VISITS, JedAIPoiTypes.HOME, TimeRange.TODAY));
        assertEquals(Long.valueOf(3), integer(Stats.Type.POI_VISITS, JedAIPoiTypes.HOME, TimeRange.LAST_7_DAYS));
        assertEquals(Long.valueOf(8 * 3600 + 20 * 60), integer(Stats.Type.POI_VISIT_DURATION, JedAIPoiTypes.WORK, TimeRange.TODAY));
        assertEquals(Long.valueOf(2), integer(Stats.Type.POI_VISITS, "office", TimeRange.LAST_7_DAYS));

        Map<String, Stats> visits = stats.getAllStatsWithIndexes(Stats.Type.POI_VISITS, TimeRange.ALL_TIME, NOW);
        Map<String, Long> counts = new HashMap<>();
        for (Map.Entry<String, Stats> entry : visits.entrySet()) {
            counts.put(entry.getKey(), entry.getValue().getIntegerValue());
        }
        Map<String, Long> expected = new HashMap<>();
        expected.put("cafe", 1L);
        expected.put("office", 2L);
        expected.put("restaurant", 1L);
        expected.put(JedAIPoiTypes.HOME, 3L);
        expected.put(JedAIPoiTypes.WORK, 2L);
        assertEquals(expected, counts);

        // Single-range types: home visits of 12 h, 14 h and (so far) 2 h 40 min.
        assertEquals(Long.valueOf(12 * 3600), integer(Stats.Type.POI_VISIT_TYPICAL_DURATION, JedAIPoiTypes.HOME, TimeRange.LAST_7_DAYS));
        assertEquals(2.0, stats.getStats(Stats.Type.POI_VISIT_TYPICAL_FREQUENCY, JedAIPoiTypes.WORK, null, null, NOW).getDecimalValue(), 0.0);
        assertEquals("2025-11-30", text(Stats.Type.POI_FIRST_VISIT_DATE, JedAIPoiTypes.HOME));
        assertEquals("2025-12-02", text(Stats.Type.POI_LAST_VISIT_DATE, JedAIPoiTypes.HOME));
        assertNull(stats.getStats(Stats.Type.POI_VISITS, "museum", null, TimeRange.ALL_TIME, NOW));
    }

    @Test
    public void commuteTimesAreTheMediansOfTheCommutes() {
        twoWorkdays();
        assertEquals("08:00", text(Stats.Type.USUALLY_LEAVE_HOME_TO_WORK, null));
        assertEquals("08:35", text(Stats.Type.USUALLY_ENTER_WORK, null));
        assertEquals("17:15", text(Stats.Type.USUALLY_LEAVE_WORK, null));
        assertEquals("17:40", text(Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK, null));
        assertEquals(Long.valueOf(35 * 60), integer(Stats.Type.HOME_TO_WORK_COMMUTE_TIME, null, null));
        assertEquals(Long.valueOf(25 * 60), integer(Stats.Type.WORK_TO_HOME_COMMUTE_TIME, null, null));
    }

    @Test
    public void drivingIsSummedAndFlightsCountedByCountry() {
        long today = MONDAY + DAY;
        trip(today + 8 * HOUR, 1800, 20_000.0, 40.0, ActivityInVehicleEvent.VEHICLE_CAR, "il", "il");
        trip(today + 17 * HOUR, 1200, 10_000.0, 30.0, 0, "il", "il");
        trip(today + 12 * HOUR, 600, 3_000.0, 18.0, ActivityInVehicleEvent.VEHICLE_BUS, "il", "il");
        trip(today - 3 * DAY, 3600, 50_000.0, 50.0, ActivityInVehicleEvent.VEHICLE_CAR, "il", "il");
        trip(today + 2 * HOUR, 14_400, 3_000_000.0, 750.0, ActivityInVehicleEvent.VEHICLE_AIRPLANE, "il", "de");
        trip(today - 2 * DAY, 3_600, 300_000.0, 300.0, ActivityInVehicleEvent.VEHICLE_AIRPLANE, "il", "IL");

        assertEquals(Long.valueOf(3000), integer(Stats.Type.DRIVING_TIME, null, TimeRange.TODAY));
        assertEquals(30_000.0, stats.getStats(Stats.Type.DRIVING_DISTANCE, null, null, TimeRange.TODAY, NOW).getDecimalValue(), 0.0);
        assertEquals(Long.valueOf(2), integer(Stats.Type.DRIVING_EVENTS, null, TimeRange.TODAY));
        assertEquals(35.0, stats.getStats(Stats.Type.DRIVING_AVG_SPEED, null, null, TimeRange.TODAY, NOW).getDecimalValue(), 0.0);
        assertEquals(Long.valueOf(6600), integer(Stats.Type.DRIVING_TIME, null, TimeRange.LAST_7_DAYS));
        assertEquals(Long.valueOf(1), integer(Stats.Type.FLIGHTS_INTERNATIONAL, null, TimeRange.LAST_7_DAYS));
        assertEquals(Long.valueOf(1), integer(Stats.Type.FLIGHTS_DOMESTIC, null, TimeRange.LAST_7_DAYS));
        assertNull(integer(Stats.Type.FLIGHTS_DOMESTIC, null, TimeRange.TODAY));
    }

    @Test
    public void physicalActivitiesAndExerciseDays() {
        long today = MONDAY + DAY;
        activity(ActivityEvent.WALKING, today + 7 * HOUR, today + 7 * HOUR + 30 * MINUTE);
        activity(ActivityEvent.IN_VEHICLE, today + 8 * HOUR, today + 9 * HOUR);
        activity(ActivityEvent.RUNNING, today - DAY + 18 * HOUR, today - DAY + 18 * HOUR + 20 * MINUTE);

        assertEquals(Long.valueOf(1), integer(Stats.Type.PHYSICAL_ACTIVITIES, null, TimeRange.TODAY));
        assertEquals(Long.valueOf(2), integer(Stats.Type.PHYSICAL_ACTIVITIES, null, TimeRange.LAST_7_DAYS));
        assertEquals(Long.valueOf(50 * 60), integer(Stats.Type.PHYSICAL_ACTIVITY_DURATION, null, TimeRange.LAST_7_DAYS));
        // A day's activities count as exercise over 20 minutes: the walk, not the run.
        assertEquals(Long.valueOf(1), integer(Stats.Type.PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT, null, TimeRange.LAST_7_DAYS));
        assertEquals(Long.valueOf(30 * 60), integer(Stats.Type.PHYSICAL_EXERCISE_DURATION, null, TimeRange.LAST_7_DAYS));
    }

    @Test
    public void computedStatsAreKeptForTheirGroupsInterval() {
        twoWorkdays();
        assertEquals(Long.valueOf(2), integer(Stats.Type.POI_VISITS, JedAIPoiTypes.WORK, TimeRange.LAST_7_DAYS));
        visit(WORK, MONDAY + 2 * HOUR, MONDAY + 3 * HOUR, null);
        // Within a minute the kept stat is read; after it, the stat is computed again.
        assertEquals(Long.valueOf(2), integer(Stats.Type.POI_VISITS, JedAIPoiTypes.WORK, TimeRange.LAST_7_DAYS));
        Stats later = stats.getStats(Stats.Type.POI_VISITS, JedAIPoiTypes.WORK, null, TimeRange.LAST_7_DAYS, NOW + MINUTE);
        assertEquals(Long.valueOf(3), later.getIntegerValue());
        assertEquals(NOW + MINUTE, later.getTimestamp());
        // Dropped aggregations are computed again when read.
        stats.resetAggregations();
        assertEquals(Long.valueOf(3), integer(Stats.Type.POI_VISITS, JedAIPoiTypes.WORK, TimeRange.LAST_7_DAYS));
    }

    @Test
    public void statsSetByTheAppAreKeptAsSet() {
        stats.setStats(Stats.Type.JEMA_NOTIFICATIONS, 4, null, null);
        stats.setStats(Stats.Type.JEMA_CLICKS, "not a number", null, null);
        assertEquals(Long.valueOf(4), integer(Stats.Type.JEMA_NOTIFICATIONS, null, TimeRange.LAST_7_DAYS));
        assertNull(stats.getStats(Stats.Type.JEMA_CLICKS, null, null, null, NOW));

        Map<String, Stats.Type> names = new HashMap<>();
        names.put("mood", Stats.Type.USER_DEFINED_STRING);
        names.put("coffees", Stats.Type.USER_DEFINED_INTEGER);
        names.put("driving", Stats.Type.DRIVING_TIME);
        stats.setupUserDefinedStats(names);
        assertEquals(new TreeSet<>(Arrays.asList("coffees", "mood")), new TreeSet<>(stats.getUserDefinedStats().keySet()));
        stats.setUserDefinedStringStats("mood", "happy", "morning", null);
        stats.setUserDefinedIntegerStats("coffees", 3, null, null);
        stats.setUserDefinedIntegerStats("driving", 3, null, null);
        assertEquals("happy", stats.getStats("mood", "morning", null, null, NOW).getStringValue());
        assertEquals("mood", stats.getStats("mood", "morning", null, null, NOW).getName());
        assertEquals(Collections.singleton("morning"), stats.getAllStatsWithIndexes("mood", null, NOW).keySet());
        assertEquals(Long.valueOf(3), stats.getStats("coffees", null, null, TimeRange.TODAY, NOW).getIntegerValue());
        assertNull(stats.getStats("driving", null, null, null, NOW));

        stats.resetAggregations();
        assertEquals(Long.valueOf(3), stats.getStats("coffees", null, null, null, NOW).getIntegerValue());
        stats.setUserDefinedStringStats("mood", null, "morning", null);
        assertNull(stats.getStats("mood", "morning", null, null, NOW));
    }

    @Test
    public void aTypeWithoutDataIsEmpty() {
        twoWorkdays();
        assertNull(stats.getStats(Stats.Type.FLIGHTS_INTERNATIONAL, null, null, TimeRange.ALL_TIME, NOW));
        assertNull(stats.getStats(Stats.Type.DRIVING_TIME, null, null, TimeRange.LAST_30_DAYS, NOW));
        assertTrue(stats.getAllStatsWithIndexes(Stats.Type.BRAND_VISITS, TimeRange.ALL_TIME, NOW).isEmpty());
        assertNull(stats.getStats(Stats.Type.DRIVING_TIME_TODAY, null, null, null, NOW));
        assertNull(stats.getStats(Stats.Type.POI_VISITS, JedAIPoiTypes.HOME, null, TimeRange.LAST_14_WEEKS, NOW));
        assertNull(stats.getStats("NoSuchStat", null, null, null, NOW));
    }

    @Test
    public void aggregateKeepsTheActiveMicrosegmentsInTheStatsTable() {
        twoWorkdays();
        stats.configureActiveMicrosegmentGroups(Collections.singletonList(MicrosegmentGroup.POI_VISITS));
        List<StatsRecord> records = stats.aggregate();
        assertTrue(records.size() > 5);
        // As the microsegments screen lists the POI types: Index1 of the POI stats.
        TreeSet<String> types = new TreeSet<>();
        try (Cursor cursor = db().query(StatsContract.TABLE_NAME, new String[]{StatsContract.COLUMN_INDEX1},
                StatsContract.COLUMN_NAME + " LIKE 'POI%'", null, StatsContract.COLUMN_INDEX1, null, null)) {
            while (cursor.moveToNext()) {
                types.add(cursor.getString(0));
            }
        }
        assertEquals(new TreeSet<>(Arrays.asList("cafe", JedAIPoiTypes.HOME, JedAIPoiTypes.WORK, "office", "restaurant")), types);
    }
}
