package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.common.contracts.PoiContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsMainActivity;
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment;
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment;
import com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The microsegments viewer on the SDK's stats: a week of visits to an office and a cafe, shown for
 * the default time ranges of the POI visits as of the last location; a time range added and a POI
 * type filter set, both kept in the options database when the viewer starts again, and when the
 * database is opened again (the defaults then fill in only the groups it lacks).
 *
 * The SDK is one per process and Robolectric shares static state among the test classes of one
 * sandbox, so this class asks for a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenronor.jedai.debugging.microsegments.sandbox")
public class MicrosegmentsViewerTest {

    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;
    // Monday 1 December 2025, 00:00 UTC.
    private static final long MONDAY = 1_764_547_200_000L;

    private final Context context = RuntimeEnvironment.getApplication();

    /** Monday to Friday at the office from 9 to 17, Tuesday and Thursday at the cafe after work; the last location on Friday at 20:00. */
    private void aWorkWeek() {
        SQLiteDatabase db = JedAI.getInstance().getJedAIDb();
        long office = poi(db, "office");
        long cafe = poi(db, "cafe");
        for (int day = 0; day < 5; day++) {
            visit(db, MONDAY + day * DAY + 9 * HOUR, MONDAY + day * DAY + 17 * HOUR, office);
            if (day == 1 || day == 3) {
                visit(db, MONDAY + day * DAY + 18 * HOUR, MONDAY + day * DAY + 19 * HOUR, cafe);
            }
        }
        ContentValues location = new ContentValues();
        location.put(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME, MONDAY + 4 * DAY + 20 * HOUR);
        location.put(LocationHistoryContract.COLUMN_NAME_LATITUDE, 32.0853);
        location.put(LocationHistoryContract.COLUMN_NAME_LONGITUDE, 34.7818);
        db.insert(LocationHistoryContract.TABLE_NAME, null, location);
    }

    private static long poi(SQLiteDatabase db, String type) {
        ContentValues values = new ContentValues();
        values.put(PoiContract.COLUMN_POI_ID, type + "-1");
        values.put(PoiContract.COLUMN_ALGORITHM_TYPE, 1);
        values.put(PoiContract.COLUMN_NAME, "A " + type);
        values.put(PoiContract.COLUMN_TYPE, type);
        return db.insert(PoiContract.TABLE_NAME, null, values);
    }

    private static void visit(SQLiteDatabase db, long enter, long exit, long poiId) {
        ContentValues values = new ContentValues();
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP, exit);
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP_LOCAL, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP_LOCAL, exit);
        values.put(VisitContract.COLUMN_LATITUDE, 32.1093);
        values.put(VisitContract.COLUMN_LONGITUDE, 34.8555);
        values.put(VisitContract.COLUMN_NETWORK_COUNTRY, "il");
        values.put(VisitContract.COLUMN_POI_ID, poiId);
        db.insert(VisitContract.TABLE_NAME, null, values);
    }

    @Test
    public void theViewerShowsTheStatsAndKeepsATimeRangeAndAPoiTypeFilter() throws Exception {
        JedAI.setup(context, "microsegments-test");
        aWorkWeek();

        ActivityController<MicrosegmentsMainActivity> viewer = Robolectric.buildActivity(MicrosegmentsMainActivity.class).setup();
        MicrosegmentsMainActivity activity = viewer.get();
        RecyclerView list = shown(activity, MicrosegmentsFragment.class, R.id.microsegments_list);
        assertEquals("Dec, 05 2025", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        Map<String, String> poiVisits = values(find(list, "PoiVisits"));
        assertEquals("1", poiVisits.get("today | office"));
        assertEquals("1", poiVisits.get("yesterday | office"));
        assertEquals("1", poiVisits.get("yesterday | cafe"));
        assertEquals("5", poiVisits.get("last3Months | office"));
        assertEquals("2", poiVisits.get("last3Months | cafe"));
        assertEquals(null, poiVisits.get("last7Days | office"));

        // The POI visits get the last 7 days.
        find(list, "PoiVisits").findViewById(R.id.edit).performClick();
        RecyclerView ranges = shown(activity, TimerangesFragment.class, R.id.timeranges_list);
        assertEquals("POI_VISITS", ((TextView) activity.findViewById(R.id.timeranges_title)).getText().toString());
        click(ranges, TimeRange.LAST_7_DAYS.name());
        assertTrue(io(() -> options().optionsDao().getGroupOptions(MicrosegmentGroup.POI_VISITS)).getTimeRanges().contains(TimeRange.LAST_7_DAYS));
        // Every range taken off drops the group's row; choosing them again stores it anew.
        List<TimeRange> chosen = io(() -> options().optionsDao().getGroupOptions(MicrosegmentGroup.POI_VISITS)).getTimeRanges();
        for (TimeRange range : new ArrayList<>(chosen)) {
            click(ranges, range.name());
        }
        assertNull(io(() -> options().optionsDao().getGroupOptions(MicrosegmentGroup.POI_VISITS)));
        for (TimeRange range : chosen) {
            click(ranges, range.name());
        }
        assertEquals(chosen, io(() -> options().optionsDao().getGroupOptions(MicrosegmentGroup.POI_VISITS)).getTimeRanges());
        activity.findViewById(R.id.back).performClick();
        list = shown(activity, MicrosegmentsFragment.class, R.id.microsegments_list);
        poiVisits = values(find(list, "PoiVisits"));
        assertEquals("5", poiVisits.get("last7Days | office"));
        assertEquals("2", poiVisits.get("last7Days | cafe"));

        // The list of the POI visits by type, filtered to the cafe.
        RecyclerView more = openPoiVisits(activity);
        // By type, in the order the stats first name them (today: the office only).
        assertEquals(Arrays.asList("office", "cafe"), titles(more));
        activity.findViewById(R.id.pois_filter).performClick();
        RecyclerView types = shown(activity, PoiTypesFiltersFragment.class, R.id.filters_list);
        assertEquals(Arrays.asList("cafe", "office"), titles(types));
        click(types, "cafe");
        assertEquals(Collections.singletonList("cafe"), io(() -> options().poiTypeOptionsDao().getAllPoiTypesAsString()));
        activity.findViewById(R.id.back).performClick();
        more = shown(activity, MoreFragment.class, R.id.more_list);
        assertEquals(Collections.singletonList("cafe"), titles(more));
        assertEquals("2", values(find(more, "cafe")).get("PoiVisits | last7Days"));

        // The viewer started again shows both.
        viewer.pause().stop().destroy();
        viewer = Robolectric.buildActivity(MicrosegmentsMainActivity.class).setup();
        activity = viewer.get();
        list = shown(activity, MicrosegmentsFragment.class, R.id.microsegments_list);
        assertEquals("5", values(find(list, "PoiVisits")).get("last7Days | office"));
        assertEquals(Collections.singletonList("cafe"), titles(openPoiVisits(activity)));
        viewer.pause().stop().destroy();

        // The database opened again: the chosen ranges stay, a group it lacks gets its defaults.
        io(() -> {
            options().optionsDao().deleteOptions(options().optionsDao().getGroupOptions(MicrosegmentGroup.RIDES));
            return null;
        });
        options().close();
        Field instance = MicrosegmentsOptionsDatabase.class.getDeclaredField("OPTIONS_INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        for (int i = 0; i < 200 && io(() -> options().optionsDao().getAllOptions()).size() < 11; i++) {
            Thread.sleep(25);
        }
        assertEquals(Arrays.asList(TimeRange.TODAY, TimeRange.YESTERDAY, TimeRange.LAST_WEEK, TimeRange.LAST_MONTH,
                TimeRange.LAST_3_MONTHS, TimeRange.LAST_7_DAYS),
                io(() -> options().optionsDao().getGroupOptions(MicrosegmentGroup.POI_VISITS)).getTimeRanges());
        assertEquals(Arrays.asList(TimeRange.TODAY, TimeRange.YESTERDAY, TimeRange.LAST_WEEK, TimeRange.LAST_MONTH,
                TimeRange.LAST_3_MONTHS), io(() -> options().optionsDao().getGroupOptions(MicrosegmentGroup.RIDES)).getTimeRanges());
        assertEquals(Collections.singletonList("cafe"), io(() -> options().poiTypeOptionsDao().getAllPoiTypesAsString()));
    }

    /** Room refuses the main thread, which the test runs on. */
    private static <T> T io(Callable<T> call) throws Exception {
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            return io.submit(call).get(10, TimeUnit.SECONDS);
        } finally {
            io.shutdown();
        }
    }

    private MicrosegmentsOptionsDatabase options() {
        return MicrosegmentsOptionsDatabase.Companion.get(context);
    }

    /** "More", then "POI visits" in its dialog: the list of the POI visits by type. */
    private static RecyclerView openPoiVisits(MicrosegmentsMainActivity activity) throws Exception {
        activity.findViewById(R.id.microsegments_more).performClick();
        settle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        return shown(activity, MoreFragment.class, R.id.more_list);
    }

    /**
     * Runs the main looper while the viewer's background work (its IO coroutines, Room's queries)
     * goes on, until the screen shows the fragment with its list filled; then lets it settle.
     */
    private static RecyclerView shown(MicrosegmentsMainActivity activity, Class<? extends Fragment> screen, int listId)
            throws Exception {
        for (int i = 0; i < 600; i++) {
            settle();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.microsegments_nav_host);
            Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (screen.isInstance(current) && current.getView() != null) {
                RecyclerView list = current.requireView().findViewById(listId);
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0) {
                    for (int j = 0; j < 20; j++) {
                        settle();
                    }
                    return list;
                }
            }
        }
        throw new AssertionError(screen.getSimpleName() + " shows no list");
    }

    private static void settle() throws Exception {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View item(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        settle();
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView list) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            titles.add(texts(item(list, position)).get(0));
        }
        return titles;
    }

    private static View find(RecyclerView list, String name) throws Exception {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View item = item(list, position);
            if (texts(item).get(0).equals(name)) {
                return item;
            }
        }
        throw new AssertionError("no " + name + " in " + titles(list));
    }

    /** The value rows of a microsegment item: their titles ("range | index") and values. */
    private static Map<String, String> values(View item) {
        Map<String, String> values = new LinkedHashMap<>();
        RecyclerView rows = item.findViewById(R.id.rangeValueList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            values.put(((TextView) row.findViewById(R.id.range_title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.range_value)).getText().toString());
        }
        return values;
    }

    private static void click(RecyclerView list, String name) throws Exception {
        View item = find(list, name);
        item.performClick();
        Thread.sleep(500); // the choice is stored on an IO thread, then the row redrawn
        for (int i = 0; i < 10; i++) {
            settle();
        }
    }
}
