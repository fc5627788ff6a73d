package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.debugging.jema_debug.ui.JemaScreenMainActivity;
import com.fenronor.jedai.jema.JedAIJema;
import com.fenronor.jedai.stubs.server.BackendStandIn;
import com.fenronor.jedai.stubs.server.CampaignsHandler;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The jema debugger's screens on campaigns that jema synced from a manifest on the backend's
 * stand-in: the campaigns list, a campaign's details with its rules, state and log, the campaign
 * simulated from its screen, its rules' events simulated (a pulse; a visit through the options
 * panel), the log and the state cleared through their dialogs, and the activity opened on a
 * campaign from its notification.
 *
 * The SDK and jema are one per process, so this class asks for a sandbox of its own (a package of
 * its own to instrument, which holds no class). The screens load on their IO threads after the
 * repo's delays (campaigns after two seconds, the state after one, the log after two), so the
 * test runs the main looper until they show what it waits for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.fenronor.jedai.debugging.jema.sandbox", qualifiers = "w400dp-h1400dp")
public class JemaDebuggerScreensTest {

    private static final String CAMPAIGN = "debug-campaign";

    private static JedAI jedAI;
    private static BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        if (jedAI == null) {
            Context context = RuntimeEnvironment.getApplication();
            JedAI.setup(context, "jema-debugger-test");
            jedAI = JedAI.getInstance();
            jedAI.getVersion(); // returns once the API component is built
            JedAIJema.INSTANCE.setup(context);
            File folder = Files.createTempDirectory("jema-debugger").toFile();
            File manifest = new File(folder, "campaigns.json");
            write(manifest, "{\"campaigns\": ["
                    + campaign(CAMPAIGN, "Debugged campaign", "2020-01-01", "2099-12-31")
                    + ", " + campaign("ended-campaign", "Ended campaign", "2020-01-01", "2021-01-01")
                    + "]}");
            write(new File(folder, CAMPAIGN + "-pulse.js"),
                    "var n = (State.read('pulses', campaign.identifier) || 0) + 1;\n"
                    + "State.write('pulses', n, campaign.identifier);\n"
                    + "Console.logToStorage(campaign.identifier, campaign.rule, 'pulse', n);");
            write(new File(folder, CAMPAIGN + "-visit.js"),
                    "State.write('lastVisit', event.state + ' ' + event.visit.poiType, campaign.identifier);\n"
                    + "Console.logToStorage(campaign.identifier, campaign.rule, event.state, event.visit.poiType);");
            write(new File(folder, "ended-campaign-pulse.js"), "Console.logToStorage(campaign.identifier, 'never');");
            write(new File(folder, "ended-campaign-visit.js"), "Console.logToStorage(campaign.identifier, 'never');");
            backend = new BackendStandIn();
            backend.addHandler(CampaignsHandler.PATH, new CampaignsHandler(manifest));
            backend.start();
            JedAIJema.INSTANCE.setSource(backend.getBaseUrl() + CampaignsHandler.PATH);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> JedAIJema.INSTANCE.suspendSyncCampaigns(true, continuation));
        }
        JedAIJema.INSTANCE.clearLog(CAMPAIGN);
        JedAIJema.INSTANCE.clearState(CAMPAIGN);
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void campaignsListOpensTheDetailsWhereTheCampaignAndItsRulesSimulate() throws Exception {
        JemaScreenMainActivity activity = Robolectric.buildActivity(JemaScreenMainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();

        // The active campaigns, with their identifier, title, version and modification time.
        View row = waitFor(() -> row(screen.findViewById(R.id.fragment_campaigns_list), R.id.jema_demo_id_value, CAMPAIGN));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.fragment_campaigns_list)).getChildCount());
        assertEquals("Debugged campaign", text(row, R.id.jema_demo_campaign_value));
        assertEquals("4", text(row, R.id.jema_demo_version_value));
        assertEquals("2020-01-01T00:00:00Z", text(row, R.id.jema_demo_modification_time_value));

        // Refresh (ready once the list has loaded) syncs the campaigns from the source again.
        int requests = backend.getRequestCount(CampaignsHandler.PATH);
        screen.findViewById(R.id.refresh_btn).performClick();
        waitFor(() -> backend.getRequestCount(CampaignsHandler.PATH) > requests ? screen : null);

        // Its details: the campaign, its rules to simulate, an empty state and log.
        row.performClick();
        waitFor(() -> texts(screen, R.id.campaign_simulate_view, R.id.campaign_state_id).isEmpty() ? null : screen);
        assertEquals("Campaign details", text(screen, R.id.title_top));
        assertEquals(CAMPAIGN, text(screen, R.id.campaign_details_id_value));
        assertEquals("Debugged campaign", text(screen, R.id.campaign_details_title_value));
        assertEquals(Arrays.asList(CAMPAIGN + "-visit", CAMPAIGN + "-pulse"),
                texts(screen, R.id.campaign_simulate_view, R.id.campaign_state_id));
        assertEquals(Arrays.asList("visitEvent", "pulse"), texts(screen, R.id.campaign_simulate_view, R.id.campaign_state_value));
        waitFor(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE ? screen : null);
        assertTrue(logLines(screen).isEmpty());
        assertTrue(texts(screen, R.id.campaign_info_state_view, R.id.campaign_state_id).isEmpty());
        assertTrue(screen.findViewById(R.id.logs_clear_btn).isShown());

        // The campaign simulated from its screen: its rules run once (the pulse; no visit yet).
        screen.findViewById(R.id.simulate_campaign_button).performClick();
        jedAI.getVersion(); // returns after the simulation ran on the API thread
        assertEquals("{\"pulses\":\"1\"}", JedAIJema.INSTANCE.readAllState(CAMPAIGN));

        // Its pulse rule simulated from the rules' list: the state and log shown anew.
        row(screen.findViewById(R.id.campaign_simulate_view).findViewById(R.id.recycler), R.id.campaign_state_id,
                CAMPAIGN + "-pulse").performClick();
        waitFor(() -> logLines(screen).size() == 2 ? screen : null);
        assertTrue(logLines(screen).get(0), logLines(screen).get(0).endsWith("\"" + CAMPAIGN + "-pulse\", \"pulse\", 2"));
        assertTrue(logLines(screen).get(1), logLines(screen).get(1).endsWith("\"" + CAMPAIGN + "-pulse\", \"pulse\", 1"));
        waitFor(() -> texts(screen, R.id.campaign_info_state_view, R.id.campaign_state_value).contains("2") ? screen : null);
        assertEquals(Collections.singletonList("pulses"), texts(screen, R.id.campaign_info_state_view, R.id.campaign_state_id));

        // Its visit rule: the options panel offers the place types, then enter and exit; an exit
        // from a mall runs the rule.
        row(screen.findViewById(R.id.campaign_simulate_view).findViewById(R.id.recycler), R.id.campaign_state_id,
                CAMPAIGN + "-visit").performClick();
        waitFor(() -> screen.findViewById(R.id.simulate_opt_layout).getVisibility() == View.VISIBLE ? screen : null);
        assertEquals("Visit", text(screen, R.id.simulate_view_opt_title));
        assertEquals(Arrays.asList("Home", "Work", "Shopping mall", "Gas station"), texts(screen, R.id.simulate_options_view, R.id.simulate_option));
        row(screen.findViewById(R.id.simulate_options), R.id.simulate_option, "Shopping mall").performClick();
        View exit = waitFor(() -> row(screen.findViewById(R.id.simulate_options), R.id.simulate_option, "Exit"));
        assertEquals(Arrays.asList("Enter", "Exit"), texts(screen, R.id.simulate_options_view, R.id.simulate_option));
        exit.performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.simulate_opt_layout).getVisibility());
        waitFor(() -> logLines(screen).size() == 3 ? screen : null);
        assertTrue(logLines(screen).get(0), logLines(screen).get(0).endsWith("\"" + CAMPAIGN + "-visit\", \"exit\", \"shopping_mall\""));
        waitFor(() -> texts(screen, R.id.campaign_info_state_view, R.id.campaign_state_id).contains("lastVisit") ? screen : null);

        // The log cleared through its dialog.
        screen.findViewById(R.id.logs_clear_btn).performClick();
        confirm("Delete all entries?");
        waitFor(() -> logLines(screen).isEmpty() ? screen : null);
        assertFalse(JedAIJema.INSTANCE.readAllLogs(CAMPAIGN).exists());

        // The state cleared through its dialog; the cancelled dialog before it clears nothing.
        View clearState = screen.findViewById(R.id.campaign_info_state_view).findViewById(R.id.campaign_details_clear_btn);
        assertTrue(clearState.isShown());
        clearState.performClick();
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
        assertFalse(JedAIJema.INSTANCE.readAllState(CAMPAIGN).isEmpty());
        clearState.performClick();
        confirm("Delete all entries?");
        waitFor(() -> JedAIJema.INSTANCE.readAllState(CAMPAIGN).isEmpty() ? screen : null);
    }

    @Test
    public void aCampaignsNotificationOpensItsDetailsAndIsLogged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JemaScreenMainActivity activity = Robolectric.buildActivity(JemaScreenMainActivity.class,
                JemaScreenMainActivity.Companion.campaignIntent(context, CAMPAIGN, "channel")).setup().get();
        View screen = activity.getWindow().getDecorView();

        waitFor(() -> CAMPAIGN.equals(text(screen, R.id.campaign_details_id_value)) ? screen : null);
        assertEquals("Debugged campaign", text(screen, R.id.campaign_details_title_value));
        // The click on its notification is in its log.
        waitFor(() -> logLines(screen).size() == 1 ? screen : null);
        assertTrue(logLines(screen).get(0), logLines(screen).get(0).endsWith("\"NotificationClick\", {}"));
    }

    // Clicks yes in the confirmation dialog showing the message.
    private static void confirm(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    // Runs the main looper until the value is there (ten seconds at most).
    private static <T> T waitFor(Supplier<T> value) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the screen did not show it in time");
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    // The list's row whose text view (by id) shows the text, or null.
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    // The texts of the text views (by id) in the rows of the list in the view (by id).
    private static List<String> texts(View screen, int viewId, int id) {
        List<String> texts = new ArrayList<>();
        View view = screen.findViewById(viewId);
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : firstList(view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = firstList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static List<String> logLines(View screen) {
        return texts(screen, R.id.logs_recycler, R.id.log_line_text);
    }

    private static String campaign(String identifier, String title, String start, String end) {
        return "{\"identifier\": \"" + identifier + "\", \"title\": \"" + title + "\", \"startDate\": \"" + start
                + "\", \"endDate\": \"" + end + "\", \"modificationDate\": \"2020-01-01T00:00:00Z\", \"version\": 4,"
                + " \"triggeredCount\": 0, \"prer\": {\"metrics\": []},"
                + " \"rules\": [{\"identifier\": \"" + identifier + "-visit\", \"trigger\": \"visitEvent\"},"
                + " {\"identifier\": \"" + identifier + "-pulse\", \"trigger\": \"pulse\"}],"
                + " \"assets\": [{\"name\": \"" + identifier + "-visit.js\", \"type\": \"script\"},"
                + " {\"name\": \"" + identifier + "-pulse.js\", \"type\": \"script\"}]}";
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
