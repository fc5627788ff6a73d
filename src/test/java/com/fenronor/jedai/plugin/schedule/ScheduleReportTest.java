package com.fenronor.jedai.plugin.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.StreamReport;
import com.fenronor.jedai.stubs.server.BackendStandIn;
import com.fenronor.jedai.stubs.server.ReportHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * The schedule plug-in on the SDK: its JedAISchedule reads the SDK's schedule (getJedAISchedule) of
 * the visits recorded, its inventory gives the schedule report's factory, and the report reaches
 * the report server at the config's URL with its version appended.
 *
 * The SDK is one per process and Robolectric shares static state among the test classes of one
 * sandbox, so this class asks for a sandbox of its own (a package of its own to instrument, which
 * holds no class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenronor.jedai.plugin.schedule.sandbox")
public class ScheduleReportTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final double[] HOME = {32.0853, 34.7818};
    private static final double[] WORK = {32.1093, 34.8555};
    private static final double[] LUNCH = {32.1110, 34.8530};

    private static JedAI jedAI;
    private static JedAIApiWrapperThreadSafe internal;
    private static Context context;

    @Before
    public void setUp() {
        if (jedAI != null) {
            return;
        }
        context = RuntimeEnvironment.getApplication();
        JedAI.setup(context, "schedule-test");
        jedAI = JedAI.getInstance();
        jedAI.getVersion(); // returns once the API component is built
        internal = JedAIApiWrapperThreadSafe.getInstance();
        // Two weeks ending last weekend (the SDK's schedule reads the weeks before the device's
        // time, in UTC here): nights at home, weekdays at work from 08:30 to 17:30 (with lunch out
        // from 12:00 to 13:00 on Wednesdays), weekends home.
        long today = System.currentTimeMillis() / DAY;
        long monday = (today - (today + 3) % 7 - 14) * DAY;
        long homeSince = monday;
        for (int day = 0; day < 14; day++) {
            if (day % 7 >= 5) {
                continue;
            }
            long start = monday + day * DAY;
            visit(HOME, homeSince, start + 8 * HOUR);
            if (day % 7 == 2) {
                visit(WORK, start + 8 * HOUR + 30 * MINUTE, start + 12 * HOUR);
                visit(LUNCH, start + 12 * HOUR, start + 13 * HOUR);
                visit(WORK, start + 13 * HOUR, start + 17 * HOUR + 30 * MINUTE);
            } else {
                visit(WORK, start + 8 * HOUR + 30 * MINUTE, start + 17 * HOUR + 30 * MINUTE);
            }
            homeSince = start + 18 * HOUR;
        }
        visit(HOME, homeSince, monday + 14 * DAY + 8 * HOUR);
        internal.forceClustering();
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
        internal.getJedAIDatabaseHelper().getWritableDatabase().insert(VisitContract.TABLE_NAME, null, values);
    }

    // "Place Home 0-480 100" for a cell.
    private static String describe(JSONObject cell) throws Exception {
        return cell.getString("Object") + " " + cell.optString("Name") + " " + cell.getInt("StartTime") + "-"
                + cell.getInt("EndTime") + " " + cell.getInt("Share");
    }

    private static String describe(JSONArray cells) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < cells.length(); i++) {
            text.append(i == 0 ? "" : ", ").append(describe(cells.getJSONObject(i)));
        }
        return text.toString();
    }

    @Test
    public void theWeekdaysAreHomeWorkHome() throws Exception {
        JSONArray weekdays = new JedAISchedule(context).getEventsJSON(1, 5, 1, 5, 20, 10, 30, true);
        // Slots of 30 minutes, glued: nobody is anywhere between 08:00 and 08:30, nor between
        // 17:30 and 18:00, so those slots are all "Other". Lunch is out on two of ten weekdays:
        // work has 80% of those slots, the other place 20%, as much as the minimum share.
        assertEquals("Place Home 0-480 100, Other Other 480-510 100, Place Work 510-720 100, "
                + "Place Work 720-780 80, Place  720-780 20, Place Work 780-1050 100, "
                + "Other Other 1050-1080 100, Place Home 1080-1440 100", describe(sortedByShare(weekdays)));
        JSONObject home = weekdays.getJSONObject(0);
        assertEquals("Home", home.getString("Type"));
        assertEquals(HOME[0], home.getDouble("Latitude"), 1e-3);
        assertEquals(480, home.getInt("Duration"));
        assertEquals("Work", weekdays.getJSONObject(2).getString("Type"));
        assertTrue(weekdays.getJSONObject(0).getLong("id") != weekdays.getJSONObject(2).getLong("id"));
    }

    @Test
    public void aPlaceBelowTheMinimumShareGoesToOther() throws Exception {
        JSONArray weekdays = new JedAISchedule(context).getEventsJSON(1, 5, 1, 5, 30, 10, 30, true);
        // With a minimum share of 30 the lunch place's 20% joins "Other" for its slots.
        assertEquals("Place Home 0-480 100, Other Other 480-510 100, Place Work 510-720 100, "
                + "Place Work 720-780 80, Other Other 720-780 20, Place Work 780-1050 100, "
                + "Other Other 1050-1080 100, Place Home 1080-1440 100", describe(sortedByShare(weekdays)));
    }

    // The cells by start time, the larger share first among those starting together.
    private static JSONArray sortedByShare(JSONArray cells) throws Exception {
        List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < cells.length(); i++) {
            list.add(cells.getJSONObject(i));
        }
        list.sort((a, b) -> a.optInt("StartTime") != b.optInt("StartTime") ? Integer.compare(a.optInt("StartTime"), b.optInt("StartTime"))
                : Integer.compare(b.optInt("Share"), a.optInt("Share")));
        return new JSONArray(list);
    }

    @Test
    public void theWeekendIsAtHomeAndUngluedSlotsStaySlots() throws Exception {
        JedAISchedule schedule = new JedAISchedule(context);
        assertEquals("Place Home 0-1440 100", describe(schedule.getEventsJSON(6, 0, 1, 5, 20, 10, 30, true)));
        JSONArray slots = schedule.getEventsJSON(6, 0, 1, 5, 20, 10, 60, false);
        assertEquals(24, slots.length());
        assertEquals("Place Home 60-120 100", describe(slots.getJSONObject(1)));
    }

    @Test
    public void theInventoryGivesOneFactoryForTheScheduleReport() throws Exception {
        ScheduleScheduledReportsInventory inventory = new ScheduleScheduledReportsInventory(new JedAISchedule(context), internal);
        inventory.setReportUrl("http://127.0.0.1/reports/schedule");
        IReportFactory factory = inventory.get(ScheduleReportFactory.id);
        assertEquals("ScheduleReportFactory", factory.getId());
        assertSame(factory, inventory.get(ScheduleReportFactory.id));
        assertNull(inventory.get("ProfileReportFactory"));

        StreamReport report = (StreamReport) factory.generate();
        assertEquals("http://127.0.0.1/reports/schedule/v1", report.getUrl());
        JSONObject body = new JSONObject(gunzip(new File(report.getFilePath())));
        assertEquals(1, body.getInt("DataVersion"));
        assertEquals(internal.getReportIDCreator().getUniqueUserId(), body.getString("UUID"));
        assertEquals(8, body.getJSONArray("ScheduleWeekdays").length());
        assertEquals("Place Home 0-1440 100", describe(body.getJSONArray("ScheduleWeekends")));
    }

    @Test
    public void theScheduleReportReachesTheReportServer() throws Exception {
        ReportHandler reportServer = new ReportHandler();
        BackendStandIn backend = new BackendStandIn();
        backend.addHandler(ReportHandler.PATH, reportServer);
        backend.start();
        try {
            ScheduleScheduledReportsInventory inventory = new ScheduleScheduledReportsInventory(new JedAISchedule(context), internal);
            inventory.setReportUrl(backend.getBaseUrl() + ReportHandler.PATH + "/schedule");
            internal.addReportsInventory(inventory);
            internal.scheduleReport(ScheduleReportFactory.id);
            internal.forceReportSend();
            jedAI.getVersion(); // waits for the SDK's thread: the reports went out

            List<ReportHandler.Received> reports = reportServer.getReports();
            assertEquals(1, reports.size());
            assertEquals(ReportHandler.PATH + "/schedule/v1", reports.get(0).path);
            JSONObject body = new JSONObject(reports.get(0).body);
            assertTrue(body.has("SdkVersion"));
            assertEquals("Place Work 510-720 100", describe(body.getJSONArray("ScheduleWeekdays").getJSONObject(2)));
        } finally {
            internal.cancelReport(ScheduleReportFactory.id);
            backend.stop();
        }
    }

    private static String gunzip(File file) throws Exception {
        StringWriter text = new StringWriter();
        try (Reader reader = new InputStreamReader(new GZIPInputStream(new FileInputStream(file)), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.write(buffer, 0, read);
            }
        }
        return text.toString();
    }
}
