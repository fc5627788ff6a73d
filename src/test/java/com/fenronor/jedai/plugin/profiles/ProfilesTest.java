package com.fenronor.jedai.plugin.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.common.contracts.PoiContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.clustering.VisitCluster;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmImpl;
import com.fenronor.jedai.core.internal.ExternalUserIdHolder;
import com.fenronor.jedai.core.internal.RemoteConfigRepository;
import com.fenronor.jedai.core.internal.SharedPreferencesFactory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.plugin.profiles.profile.AutomotiveProfile;
import com.fenronor.jedai.plugin.profiles.profile.CarParkUserProfile;
import com.fenronor.jedai.plugin.profiles.profile.CommuterProfile;
import com.fenronor.jedai.plugin.profiles.profile.Profile;
import com.fenronor.jedai.plugin.profiles.profile.TimeSpentAtHomeProfile;
import com.fenronor.jedai.plugin.profiles.profile.WorkStatusProfile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The profiles plug-in on the SDK's database: its state (home, offices, workweek), the rules of
 * the Work Status and Commuter profiles, every profile scoring the same two weeks, and the profile
 * report of the active profiles only.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    // A Monday, 00:00 UTC (the tests run in UTC local time).
    private static final long MONDAY = 1_764_547_200_000L;
    private static final double[] HOME = {32.0853, 34.7818};
    private static final double[] WORK = {32.1093, 34.8555};
    private static final double[] OTHER_WORK = {32.0700, 34.7700};

    private JedAIDatabaseHelper database;

    @Before
    public void setUp() {
        database = new JedAIDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        database.close();
    }

    private void visit(double[] place, long enter, long exit) {
        visit(place, enter, exit, null);
    }

    private void visit(double[] place, long enter, long exit, Long poiId) {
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

    /**
     * Two weeks: nights at home; on workdays home is left at 08:00 and work (the second place on
     * Tuesdays and Thursdays, if asked) entered the commute's minutes later, left at 17:30, and home
     * entered the commute's minutes after that; weekends at home.
     */
    private void twoWeeks(long commuteMinutes, boolean twoOffices) {
        long homeSince = MONDAY;
        for (int day = 0; day < 14; day++) {
            if (day % 7 >= 5) {
                continue;
            }
            long start = MONDAY + day * DAY;
            visit(HOME, homeSince, start + 8 * HOUR);
            double[] office = twoOffices && (day % 7 == 1 || day % 7 == 3) ? OTHER_WORK : WORK;
            visit(office, start + 8 * HOUR + commuteMinutes * MINUTE, start + 17 * HOUR + 30 * MINUTE);
            homeSince = start + 17 * HOUR + (30 + commuteMinutes) * MINUTE;
        }
        visit(HOME, homeSince, MONDAY + 14 * DAY + 8 * HOUR);
        new VisitCluster(new ClusteringAlgorithmImpl(), database).updateClusters(3);
    }

    private ProfileState state() {
        return new ProfileState(database.getReadableDatabase());
    }

    private static JSONObject generate(Profile profile, ProfileState state) {
        profile.setProfileState(state);
        return profile.generate();
    }

    @Test
    public void theStateHasHomeOfficesAndTheWorkweek() {
        twoWeeks(30, true);
        ProfileState state = state();
        assertEquals(HOME[1], state.getHomeCluster().longitude, 1e-3);
        assertEquals("il", state.getHomeCluster().country);
        assertEquals(2, state.getOfficeClusters().size());
        assertEquals(WORK[1], state.getOfficeClusters().get(0).longitude, 1e-3);
        assertEquals(1, state.getFirstWorkingDay());
        assertEquals(5, state.getLastWorkingDay());
    }

    @Test
    public void workStatusGradesTheNumberOfOffices() throws Exception {
        JSONObject none = generate(new WorkStatusProfile(), state());
        assertEquals("No Location", none.getString("Score"));
        assertEquals(0, none.getInt("Grade"));

        twoWeeks(30, false);
        JSONObject one = generate(new WorkStatusProfile(), state());
        assertEquals("Profile", one.getString("Object"));
        assertEquals(WorkStatusProfile.PROFILE_NAME, one.getString("Profile"));
        assertEquals("Single Location", one.getString("Score"));
        assertEquals(50, one.getInt("Grade"));
        assertEquals("Because you work in one location during the working week", one.getJSONArray("Criteria").getString(0));
    }

    @Test
    public void workStatusWithTwoOffices() throws Exception {
        twoWeeks(30, true);
        JSONObject two = generate(new WorkStatusProfile(), state());
        assertEquals("Multiple Locations", two.getString("Score"));
        assertEquals(100, two.getInt("Grade"));
        assertEquals("Because you work in 2 locations during the working week", two.getJSONArray("Criteria").getString(0));
    }

    @Test
    public void commuterNeedsAHomeAndAnOffice() {
        assertNull(generate(new CommuterProfile(), state()));
    }

    @Test
    public void aShortCommuteIsMinimal() throws Exception {
        twoWeeks(30, false);
        JSONObject commuter = generate(new CommuterProfile(), state());
        // 7.4 km as the crow flies, times 1.4; half an hour each way.
        assertEquals(10.4, commuter.getDouble("Distance"), 0.1);
        assertEquals(30 * MINUTE, commuter.getLong("Duration"));
        assertEquals("Minimal Commuter", commuter.getString("Score"));
        assertEquals(33, commuter.getInt("Grade"));
        assertEquals(Arrays.asList("Because you travel on average 0-20 km per commute",
                "Because you spend up to 30 minutes per commute"), strings(commuter.getJSONArray("Criteria")));
    }

    @Test
    public void theLongerOfDistanceAndTimeDecides() throws Exception {
        twoWeeks(45, false);
        JSONObject commuter = generate(new CommuterProfile(), state());
        assertEquals(45 * MINUTE, commuter.getLong("Duration"));
        assertEquals("Commuter", commuter.getString("Score"));
        assertEquals(66, commuter.getInt("Grade"));
        assertTrue(strings(commuter.getJSONArray("Criteria")).contains("Because you spend 31-60 minutes per commute"));
    }

    @Test
    public void commutesToEitherOfTwoOfficesCount() throws Exception {
        twoWeeks(30, true);
        JSONObject commuter = generate(new CommuterProfile(), state());
        assertEquals(30 * MINUTE, commuter.getLong("Duration"));
    }

    /**
     * Car park visits away from home and work, each entered during a drive, are counted by month:
     * four in one month make an occasional car park user.
     */
    @Test
    public void everyParkingInACarCounts() throws Exception {
        ContentValues park = new ContentValues();
        park.put(PoiContract.COLUMN_NAME, "Car Park");
        park.put(PoiContract.COLUMN_TYPE, "parking");
        park.put(PoiContract.COLUMN_SUBTYPE, "parking");
        long parkId = database.getWritableDatabase().insert(PoiContract.TABLE_NAME, null, park);
        for (int day = 1; day <= 4; day++) {
            long enter = MONDAY + day * DAY + 19 * HOUR;
            visit(OTHER_WORK, enter, enter + HOUR, parkId);
            ContentValues drive = new ContentValues();
            drive.put(ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP, enter - 20 * MINUTE);
            drive.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP, enter + MINUTE);
            drive.put(ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE, ActivityEvent.IN_VEHICLE);
            drive.put(ActivityHistoryContract.COLUMN_NAME_VEHICLE_TYPE, ActivityInVehicleEvent.VEHICLE_CAR);
            database.getWritableDatabase().insert(ActivityHistoryContract.TABLE_NAME, null, drive);
        }
        twoWeeks(30, false);
        JSONObject user = generate(new CarParkUserProfile(), state());
        assertEquals("Occasional", user.getString("Score"));
    }

    /** Home all day on two of the ten workdays, away on the others: not a homebody. */
    @Test
    public void workdaysAwayFromHomeCountAsNoTimeAtHome() throws Exception {
        for (int day = 1; day <= 2; day++) {
            visit(HOME, MONDAY + day * DAY + 10 * HOUR, MONDAY + day * DAY + 18 * HOUR);
        }
        twoWeeks(30, false);
        assertEquals("Usually not at home", generate(new TimeSpentAtHomeProfile(), state()).getString("Score"));
    }

    /**
     * Automotive counts the weeks of the last sixteen (before the database's clock, the device's
     * time) in hours driven by car: a median of five hours a week makes a car user.
     */
    @Test
    public void automotiveNeedsFiveHoursOfDrivingAWeek() throws Exception {
        JSONObject none = generate(new AutomotiveProfile(), state());
        assertEquals("Not a Car User", none.getString("Score"));
        assertEquals(0, none.getInt("Grade"));

        long now = System.currentTimeMillis();
        for (int week = 0; week < 16; week++) {
            long start = now - week * 7 * DAY - DAY;
            ContentValues values = new ContentValues();
            values.put(ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP, start);
            values.put(ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP_LOCAL, start);
            values.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP, start + 6 * HOUR);
            values.put(ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP_LOCAL, start + 6 * HOUR);
            values.put(ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE, ActivityEvent.IN_VEHICLE);
            values.put(ActivityHistoryContract.COLUMN_NAME_VEHICLE_TYPE, ActivityInVehicleEvent.VEHICLE_CAR);
            database.getWritableDatabase().insert(ActivityHistoryContract.TABLE_NAME, null, values);
        }
        JSONObject driver = generate(new AutomotiveProfile(), state());
        assertEquals("Car User", driver.getString("Score"));
        assertEquals(100, driver.getInt("Grade"));
        assertEquals("Because you drive a car often", driver.getJSONArray("Criteria").getString(0));
    }

    @Test
    public void everyProfileScoresTheDatabase() throws Exception {
        twoWeeks(30, false);
        ProfileState state = state();
        List<Profile> profiles = JedAIProfiles.getAllProfiles();
        assertEquals(14, profiles.size());
        for (Profile profile : profiles) {
            JSONObject generated = generate(profile, state);
            assertNotNull(profile.getProfileName(), generated);
            assertEquals(profile.getProfileName(), generated.getString("Profile"));
            assertTrue(generated.toString(), generated.has("Score") && generated.has("Criteria") && generated.has("Grade"));
        }
    }

    @Test
    public void theReportHoldsTheActiveProfilesOnly() throws Exception {
        twoWeeks(30, false);
        Context context = RuntimeEnvironment.getApplication();
        final JedAISDKLocalConfig localConfig = new JedAISDKLocalConfig();
        localConfig.setActiveProfiles(new HashSet<>(Arrays.asList(WorkStatusProfile.PROFILE_NAME, "No Such Profile")));
        final JedAISDKConfig config = new JedAISDKConfig();
        config.getFenronorDefaultConfig().getReport().getUserProfile().setUrl("http://127.0.0.1/reports/profiles");
        final ReportIDCreator ids = new ReportIDCreator(context, new SharedPreferencesFactory(),
                new ExternalUserIdHolder(new SharedPreferencesFactory()), new RemoteConfigRepository());
        JedAIApiInternal api = (JedAIApiInternal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JedAIApiInternal.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLocalConfig":
                            return localConfig;
                        case "getRemoteConfig":
                            return config;
                        case "getJedAIDatabaseHelper":
                            return database;
                        case "getReportIDCreator":
                            return ids;
                        default:
                            return null;
                    }
                });
        JedAIProfiles plugin = new JedAIProfiles(api);
        assertEquals(plugin, plugin.get(JedAIProfiles.REPORT_ID));
        assertNull(plugin.get("ScheduleReportFactory"));

        JSONArray active = plugin.getActiveProfiles();
        assertEquals(1, active.length());
        assertEquals(WorkStatusProfile.PROFILE_NAME, active.getJSONObject(0).getString("Profile"));

        JsonReport report = (JsonReport) plugin.generate();
        assertEquals("http://127.0.0.1/reports/profiles", report.getUrl());
        JSONObject body = new JSONObject(report.getData());
        assertEquals(1, body.getInt("DataVersion"));
        assertEquals(ids.getUniqueUserId(), body.getString("UUID"));
        assertEquals("Single Location", body.getJSONArray("Profiles").getJSONObject(0).getString("Score"));

        localConfig.setActiveProfiles(new HashSet<String>());
        assertNull(plugin.generate());
    }

    private static List<String> strings(JSONArray array) throws Exception {
        String[] strings = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            strings[i] = array.getString(i);
        }
        return Arrays.asList(strings);
    }
}
