package com.fenronor.jedai.jema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.geofence.GeofenceEvent;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.jema.api.JemaEvent;
import com.fenronor.jedai.jema.api.JemaEventListener;
import com.fenronor.jedai.jema.models.JedAIJemaModel.RuleTrigger;
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent;
import com.fenronor.jedai.stubs.server.BackendStandIn;
import com.fenronor.jedai.stubs.server.CampaignsHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The rules engine (jema) on the SDK's lambda, as a host uses it: rules added for a trigger run on
 * the SDK's matching events and on simulateRule, and what they fire reaches the JemaEventListener;
 * rules that do not evaluate or that throw; the campaigns of a manifest on the backend's stand-in
 * synced, loaded, simulated, with their logs and state.
 *
 * The SDK and jema are one per process and Robolectric shares static state among the test classes
 * of one sandbox, so this class asks for a sandbox of its own (a package of its own to instrument,
 * which holds no class): the SDK set up here does not stand in for the one other tests set up.
 * Rules cannot be removed, so each test fires events under identifiers of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenronor.jedai.jema.sandbox")
public class JedAIJemaTest {

    private static JedAI jedAI;
    private static final List<JemaEvent> fired = Collections.synchronizedList(new ArrayList<>());
    private static volatile CountDownLatch firedLatch = new CountDownLatch(0);
    private static final JemaEventListener listener = event -> {
        fired.add(event);
        firedLatch.countDown();
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        if (jedAI == null) {
            Context context = RuntimeEnvironment.getApplication();
            JedAI.setup(context, "jema-test");
            jedAI = JedAI.getInstance();
            jedAI.getVersion(); // returns once the API component is built
            JedAIJema.INSTANCE.setup(context);
            JedAIJema.INSTANCE.registerListener(listener);
        }
        waitForJema();
        fired.clear();
    }

    // Returns after the jema calls posted before it ran on the SDK's API thread.
    private static void waitForJema() {
        jedAI.getVersion();
    }

    private static List<JemaEvent> fired(String identifier) {
        List<JemaEvent> events = new ArrayList<>();
        synchronized (fired) {
            for (JemaEvent event : fired) {
                if (event.getIdentifier().equals(identifier)) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    @Test
    public void aVisitRuleFiresOnTheSdksVisitEndAndOnSimulateRule() throws Exception {
        JedAIJema.INSTANCE.addRule(
                "if (event.state === 'exit') {\n"
                + "  Event.fire('visit-rule', {minutes: Math.round(event.visit.duration / 60000),\n"
                + "      latitude: event.visit.location.latitude, enterDate: event.visit.enterDate});\n"
                + "}", RuleTrigger.visitEvent);
        // The SDK's five-minute timer pulses when the SDK starts: the pulse rules run on its
        // heartbeat event and on jema's own pulse.
        JedAIJema.INSTANCE.addRule("Event.fire('start-pulse', {at: event.timestamp});", RuleTrigger.pulseEvent);
        waitForJema();
        firedLatch = new CountDownLatch(1);
        jedAI.start();
        waitForJema();
        assertFalse(fired("start-pulse").isEmpty());
        firedLatch = new CountDownLatch(1);
        jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder()
                .setCoordinates(32.0853, 34.7818)
                .setVisitStart(new Date(1_000_000L))
                .setVisitEnd(new Date(4_600_000L)));
        assertTrue(firedLatch.await(10, TimeUnit.SECONDS));
        waitForJema();
        jedAI.stop();

        List<JemaEvent> events = fired("visit-rule");
        assertEquals(1, events.size());
        Map<String, Object> visit = events.get(0).getUserObject();
        assertEquals(60, ((Number) visit.get("minutes")).intValue());
        assertEquals(32.0853, ((Number) visit.get("latitude")).doubleValue(), 1e-9);
        // The enter time of an ended visit comes from the SDK's database.
        assertEquals(1_000_000L, ((Number) visit.get("enterDate")).longValue());

        // A simulated end of the same visit runs the rule the same way.
        long visitId = jedAI.getLastVisit().getId();
        JedAIJema.INSTANCE.simulateRule(new VisitEvent(visitId, 4_600_000L, new Point(32.0853, 34.7818), null,
                JedAIEvent.VISIT_END_EVENT_TYPE));
        waitForJema();
        assertEquals(2, fired("visit-rule").size());
        assertEquals(1_000_000L, ((Number) fired("visit-rule").get(1).getUserObject().get("enterDate")).longValue());

        // A visit start is no event the visit rules take.
        JedAIJema.INSTANCE.simulateRule(new VisitEvent(visitId, 1_000_000L, new Point(32.0853, 34.7818), null,
                JedAIEvent.VISIT_START_EVENT_TYPE));
        waitForJema();
        assertEquals(2, fired("visit-rule").size());
    }

    @Test
    public void aRuleRunsOnlyOnTheEventsOfItsTrigger() {
        JedAIJema.INSTANCE.addRule("Event.fire('trigger-pulse', {at: event.timestamp});", RuleTrigger.pulseEvent);
        JedAIJema.INSTANCE.addRule("Event.fire('trigger-activity', {state: event.state, type: event.activity.type,"
                + " startDate: event.activity.startDate, vehicleType: event.activity.vehicleType,"
                + " role: event.activity.role});", RuleTrigger.activityEvent);
        JedAIJema.INSTANCE.addRule("Event.fire('trigger-geofence', {state: event.state,"
                + " latitude: event.place.location.latitude});", RuleTrigger.geofenceEvent);

        JedAIJema.INSTANCE.simulateRule(new HeartbeatEvent(123_456L));
        waitForJema();
        assertEquals(1, fired("trigger-pulse").size());
        assertEquals(123_456L, ((Number) fired("trigger-pulse").get(0).getUserObject().get("at")).longValue());
        assertTrue(fired("trigger-activity").isEmpty());

        JedAIJema.INSTANCE.simulateRule(new ActivityEvent(7L, 200_000L, new Point(32.0, 34.0),
                JedAIEvent.ACTIVITY_START_EVENT_TYPE, 90, ActivityEvent.WALKING));
        waitForJema();
        assertEquals(1, fired("trigger-pulse").size());
        assertEquals(1, fired("trigger-activity").size());
        Map<String, Object> activity = fired("trigger-activity").get(0).getUserObject();
        assertEquals("start", activity.get("state"));
        assertEquals("walking", activity.get("type"));
        assertEquals(200_000L, ((Number) activity.get("startDate")).longValue());

        // A ride by bus as a passenger, and a geofence entered 12 m from its center.
        JedAIJema.INSTANCE.simulateRule(new ActivityInVehicleEvent(8L, 300_000L, new Point(32.0, 34.0),
                JedAIEvent.ACTIVITY_START_EVENT_TYPE, 90, ActivityInVehicleEvent.VEHICLE_BUS, 70,
                ActivityInVehicleEvent.ROLE_PASSENGER));
        JedAIJema.INSTANCE.simulateRule(new GeofenceEvent(400_000L, "test", new Point(32.0, 34.0),
                new GeofencePlace("spot", "Spot", new GeofencePoint(new Point(32.1, 34.8), 100), null, null, null, null),
                12.0, true, 0L));
        waitForJema();
        Map<String, Object> ride = fired("trigger-activity").get(1).getUserObject();
        assertEquals(ActivityInVehicleEvent.VEHICLE_BUS, ((Number) ride.get("vehicleType")).intValue());
        assertEquals(ActivityInVehicleEvent.ROLE_PASSENGER, ((Number) ride.get("role")).intValue());
        Map<String, Object> geofence = fired("trigger-geofence").get(0).getUserObject();
        assertEquals("enter", geofence.get("state"));
        assertEquals(32.1, ((Number) geofence.get("latitude")).doubleValue(), 1e-9);
    }

    @Test
    public void aRuleThatDoesNotEvaluateOrThrowsLeavesTheOthersRunning() {
        // Not a function body: the rule is not added.
        JedAIJema.INSTANCE.addRule("return (;", RuleTrigger.pulseEvent);
        // Throws on every pulse.
        JedAIJema.INSTANCE.addRule("throw new Error('rule failed at ' + event.timestamp);", RuleTrigger.pulseEvent);
        // Reads a field that the pulse does not have.
        JedAIJema.INSTANCE.addRule("Event.fire('errors-bad', {state: event.visit.state});", RuleTrigger.pulseEvent);
        JedAIJema.INSTANCE.addRule("Event.fire('errors-good', {at: event.timestamp});", RuleTrigger.pulseEvent);

        JedAIJema.INSTANCE.simulateRule(new HeartbeatEvent(1_000L));
        JedAIJema.INSTANCE.simulateRule(new HeartbeatEvent(2_000L));
        waitForJema();
        assertEquals(2, fired("errors-good").size());
        assertTrue(fired("errors-bad").isEmpty());

        Pair<Boolean, String> thrown = JedAIJema.INSTANCE.evaluate("throw new Error('boom')");
        assertFalse(thrown.getFirst());
        assertTrue(thrown.getSecond(), thrown.getSecond().contains("boom"));
        assertEquals(new Pair<>(true, "2.0"), JedAIJema.INSTANCE.evaluate("1 + 1"));

        // A listener removed hears nothing more.
        JedAIJema.INSTANCE.unregisterListener(listener);
        JedAIJema.INSTANCE.simulateRule(new HeartbeatEvent(3_000L));
        waitForJema();
        assertEquals(2, fired("errors-good").size());
        JedAIJema.INSTANCE.registerListener(listener);
        waitForJema();
    }

    @Test
    public void campaignsFromTheServedManifestLoadSimulateAndKeepTheirLogsAndState() throws Exception {
        File manifest = folder.newFile("campaigns.json");
        write(manifest, "{\"campaigns\": ["
                + campaign("test-active", "2020-01-01", "2099-12-31", "test-active-pulse", "pulseEvent", "")
                + ", " + campaign("test-ended", "2020-01-01T00:00:00Z", "2021-01-01T00:00:00Z", "test-ended-pulse", "pulse", "")
                + ", " + campaign("test-bad-md5", "2020-01-01", "2099-12-31", "test-bad-md5-pulse", "pulseEvent",
                        "0123456789abcdef0123456789abcdef")
                + "]}");
        String script = "var n = (State.read('pulses', campaign.identifier) || 0) + 1;\n"
                + "State.write('pulses', n, campaign.identifier);\n"
                + "Console.logToStorage(campaign.identifier, campaign.rule, 'pulse', n);\n"
                + "Event.fire(campaign.identifier, {rule: campaign.rule, pulses: n});";
        for (String rule : new String[]{"test-active-pulse", "test-ended-pulse", "test-bad-md5-pulse"}) {
            write(new File(folder.getRoot(), rule + ".js"), script);
        }
        BackendStandIn backend = new BackendStandIn();
        backend.addHandler(CampaignsHandler.PATH, new CampaignsHandler(manifest));
        backend.start();
        String source = backend.getBaseUrl() + CampaignsHandler.PATH;
        try {
            JedAIJema.INSTANCE.setSource(source);
            sync(true);
            // The ended campaign is stored but not active; the one whose asset fails its md5 is not
            // stored.
            Map<String, CampaignModel> active = JedAIJema.INSTANCE.loadActiveCampaigns();
            assertEquals(Collections.singleton("test-active"), active.keySet());
            CampaignModel campaign = active.get("test-active");
            assertEquals(2, campaign.getVersion());
            assertEquals("test-active-pulse", campaign.getRules().get(0).getIdentifier());
            assertEquals("pulseEvent", campaign.getRules().get(0).getTrigger());
            assertEquals("Hello", campaign.getNotification().getTitle());
            // The manifest and the three assets.
            assertEquals(4, backend.getRequestCount(CampaignsHandler.PATH));

            JedAIJema.INSTANCE.clearLog("test-active");
            JedAIJema.INSTANCE.clearState("test-active");
            JedAIJema.INSTANCE.simulateCampaign("test-active");
            waitForJema();
            assertEquals(1, fired("test-active").size());
            assertEquals("test-active-pulse", fired("test-active").get(0).getUserObject().get("rule"));
            assertEquals("{\"pulses\":\"1\"}", JedAIJema.INSTANCE.readAllState("test-active"));

            // A live pulse runs the active campaign's rule, not the ended one's.
            JedAIJema.INSTANCE.simulateRule(new HeartbeatEvent(5_000L));
            waitForJema();
            assertEquals(2, fired("test-active").size());
            assertTrue(fired("test-ended").isEmpty());
            assertTrue(fired("test-bad-md5").isEmpty());
            assertEquals("{\"pulses\":\"2\"}", JedAIJema.INSTANCE.readAllState("test-active"));

            JedAIJema.INSTANCE.sendEvent(new JemaUserInteractionEvent("test-active",
                    JemaUserInteractionEvent.TriggerType.NotificationClick), new HashMap<>(Collections.singletonMap("button", (Object) "ok")));
            waitForJema();
            List<String> log = Files.readAllLines(JedAIJema.INSTANCE.readAllLogs("test-active").toPath(), StandardCharsets.UTF_8);
            assertEquals(log.toString(), 3, log.size());
            assertTrue(log.get(0), log.get(0).endsWith(" \"test-active-pulse\", \"pulse\", 1"));
            assertTrue(log.get(1), log.get(1).endsWith(" \"test-active-pulse\", \"pulse\", 2"));
            assertTrue(log.get(2), log.get(2).endsWith(" \"NotificationClick\", {\"button\":\"ok\"}"));

            JedAIJema.INSTANCE.clearLog("test-active");
            JedAIJema.INSTANCE.clearState("test-active");
            assertFalse(JedAIJema.INSTANCE.readAllLogs("test-active").exists());
            assertEquals("", JedAIJema.INSTANCE.readAllState("test-active"));

            // An unchanged campaign is not fetched again unless enforced: the manifest and the asset
            // of the campaign not stored.
            sync(false);
            assertEquals(6, backend.getRequestCount(CampaignsHandler.PATH));

            // A campaign gone from the manifest goes, and its rule no longer runs.
            write(manifest, "{\"campaigns\": []}");
            sync(false);
            assertTrue(JedAIJema.INSTANCE.loadActiveCampaigns().isEmpty());
            JedAIJema.INSTANCE.simulateRule(new HeartbeatEvent(6_000L));
            waitForJema();
            assertEquals(2, fired("test-active").size());
        } finally {
            backend.stop();
        }

        // A source that does not answer: the sync fails and nothing is loaded.
        JedAIJema.INSTANCE.setSource(source);
        try {
            sync(true);
            fail("synced from a server that is down");
        } catch (IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(CampaignsHandler.PATH));
        }
        assertTrue(JedAIJema.INSTANCE.loadActiveCampaigns().isEmpty());
    }

    private static void sync(boolean enforce) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> JedAIJema.INSTANCE.suspendSyncCampaigns(enforce, continuation));
    }

    private static String campaign(String identifier, String start, String end, String rule, String trigger, String md5) {
        return "{\"identifier\": \"" + identifier + "\", \"title\": \"Campaign " + identifier + "\", \"startDate\": \"" + start
                + "\", \"endDate\": \"" + end + "\", \"modificationDate\": \"2020-01-01T00:00:00Z\", \"version\": 2,"
                + " \"triggeredCount\": 0, \"prer\": {\"metrics\": []},"
                + " \"rules\": [{\"identifier\": \"" + rule + "\", \"trigger\": \"" + trigger + "\"}],"
                + " \"assets\": [{\"name\": \"" + rule + ".js\", \"type\": \"script\", \"md5\": \"" + md5 + "\"}],"
                + " \"notification\": {\"title\": \"Hello\", \"message\": \"From " + identifier + "\"}}";
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
