package com.fenronor.jedai.example;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config;
import com.fenronor.jedai.common.poi.config.PoiCacheEvictionPolicy;
import com.fenronor.jedai.stubs.gms.ActivityRecognitionStandIn;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.common.poi.SmartPoiVisitEvent;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;
import com.fenronor.jedai.core.smartpoi.ServiceConfig;
import com.fenronor.jedai.stubs.server.BackendStandIn;
import com.fenronor.jedai.stubs.server.CampaignsHandler;
import com.fenronor.jedai.stubs.server.ConfigHandler;
import com.fenronor.jedai.stubs.server.ReportHandler;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.stubs.server.PoiResolveHandler;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.reports.UsageReportMode;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackState;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.geofence.GeofenceEvent;
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticCircularGeofence;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.JedAIPoiTypes;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.jema.CampaignModel;
import com.fenronor.jedai.jema.JedAIJema;
import com.fenronor.jedai.jema.RulesModel;
import com.fenronor.jedai.jema.models.JedAIJemaModel;
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent;
import com.fenronor.jedai.lambda.IJedAILambda;
import com.fenronor.jedai.lambda.di.DaggerLambdaComponent;
import com.fenronor.jedai.lambda.models.LambdaVisitEvent;
import com.fenronor.jedai.plugin.profiles.JedAIProfiles;
import com.fenronor.jedai.plugin.profiles.profile.CommuterProfile;
import com.fenronor.jedai.plugin.profiles.profile.WorkStatusProfile;
import com.fenronor.jedai.plugin.schedule.JedAISchedule;
import com.fenronor.jedai.plugin.schedule.ScheduleReportFactory;
import com.fenronor.jedai.plugin.schedule.ScheduleScheduledReportsInventory;
import com.fenronor.jedai.plugin.timeline.JedAITimeline;
import com.fenronor.jedai.plugin.timeline.prediction.JedAIPrediction;
import com.fenronor.jedai.plugin.timeline.prediction.Prediction;
import com.fenronor.jedai.plugin.timeline.prediction.PredictionType;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsMainActivity;
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment;
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment;
import com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment;

import com.fenronor.jedai.debugging.DebuggingFileProvider;
import com.fenronor.jedai.debugging.JedAIDebugging;
import com.fenronor.jedai.debugging.R;
import com.fenronor.jedai.debugging.export_import.ExportImportActivity;
import com.fenronor.jedai.debugging.jema_debug.ui.JemaScreenMainActivity;
import com.fenronor.jedai.debugging.ui.playback.PlaybackFragment;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;

/**
 * The example host app: what an app that integrates the SDK does. It sets the SDK up, registers a
 * listener that prints every event, starts it, feeds it the input files given on the command line
 * (example/run.sh), prints what the SDK's calls return, and stops it.
 *
 * An input file is a JSON array of steps; a step {"simulateVisit": {"latitude": .., "longitude": ..,
 * "start": epoch ms, "end": epoch ms}} goes through DevTools.simulateEvent; {"activityTransitions": [..]}
 * and {"locations": [..]} go to the (stand-ins of) Google Play services. A recorded file
 * (.tsv, or .gz) is played back through the SDK (PlaybackConfig + startPlayback); then the host
 * re-associates and deletes the last visit and prints the state again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user granted the app these permissions. The SDK's own permission checks name
        // permissions whose names are hidden (empty) in this build, so that one is granted too.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, "");
        // The device is on an Israeli network.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setNetworkCountryIso("il");
        Shadows.shadowOf(telephony).setSimCountryIso("il");
        // The backend is not here: its stand-in serves the POIs of example/input/pois.json, the
        // config of example/input/config.json and takes the reports, on this machine. The SDK's
        // config names its config server; the config it serves names its report server.
        BackendStandIn backend = new BackendStandIn(new File("example/input/pois.json"));
        backend.addHandler(PoiResolveHandler.PATH, new PoiResolveHandler(new File("example/input/pois.json")));
        ConfigHandler configServer = new ConfigHandler(new File("example/input/config.json"));
        backend.addHandler(ConfigHandler.PATH, configServer);
        ReportHandler reportServer = new ReportHandler();
        backend.addHandler(ReportHandler.PATH, reportServer);
        backend.start();
        JedAISDKConfig sdkConfig = new JedAISDKConfig();
        sdkConfig.getFenronorLocalConfig().setConfigUrl(backend.getBaseUrl() + ConfigHandler.PATH);
        JedAI.setup(context, "example-device");
        JedAI.setup(context, sdkConfig);
        String recording = null;
        for (String path : System.getProperty("example.inputs", "").split("[,\\s]+")) {
            if (path.endsWith(".tsv") || path.endsWith(".gz")) {
                recording = path;
            }
        }
        if (recording != null) {
            // A recorded file is played back through the SDK, on the recording's clock.
            JedAIApiWrapperThreadSafe.setPlaybackConfig(new PlaybackConfig(true, recording));
        }
        JedAI.setApiKey("example-api-key");
        JedAI.setUsageReportMode(UsageReportMode.CORE_USAGE_REPORT);
        JedAI jedAI = JedAI.getInstance();
        System.out.println("api key " + JedAI.getApiKey() + ", usage report mode " + JedAI.getUsageReportMode());
        jedAI.configureUsageReportUrl(backend.getBaseUrl() + ReportHandler.PATH + "/usage");

        jedAI.enableIntegrationLogs((level, message) -> System.out.println("log " + level + ": " + message));
        EventConfig all = new EventConfig.Builder().onEventTypes(~0L).build();
        final int[] events = {0};
        final CountDownLatch[] expected = {new CountDownLatch(0)};
        jedAI.registerEvents(event -> {
            events[0]++;
            System.out.println("event " + describe(event));
            expected[0].countDown();
        }, all);

        // The POI config points the SDK at the backend's stand-in.
        PoiAlgorithmType1Config.Builder poiConfig = new PoiAlgorithmType1Config.Builder();
        poiConfig.url(backend.getPoiUrl());
        poiConfig.evictionPolicy(PoiCacheEvictionPolicy.EVICT_AFTER_ONE_DAY);
        poiConfig.identifier("backend-stand-in");
        jedAI.configurePoi(Collections.singletonList(poiConfig.build()));

        // The timeline plug-in keeps the open visit and in-vehicle activity from the smart POI
        // service's visit events and the SDK's in-vehicle events, the prediction whether a visit is
        // open from the SDK's visit events: both register their listeners here, before the SDK
        // starts, and the timeline's on the smart POI service, which is set up first and must not
        // have started yet.
        JedAISmartPoi.setup(context);
        JedAITimeline.setup(context);
        JedAIPrediction.setup(context);
        JedAIPrediction.getInstance();

        JedAI.setForegroundNotification(new Notification.Builder(context, "example").setContentTitle("Example").build());
        jedAI.start();
        System.out.println("started, version " + jedAI.getVersion());
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("foreground service started: " + (service == null ? null : service.getComponent().getShortClassName()));

        // The config the SDK applied at start: the app's, with the config server's merged in. The
        // config server then serves a changed config; forceConfigUpdate applies it and the config
        // listener hears of it: realtime visit reports go to the report server from now on.
        JedAIApiWrapperThreadSafe internal = JedAIApiWrapperThreadSafe.getInstance();
        printConfig("config applied", internal.getRemoteConfig());
        final CountDownLatch configChanged = new CountDownLatch(1);
        internal.addConfigListener(new ConfigListener() {
            @Override
            public void onConfigChanged(JedAISDKConfig config) {
                printConfig("config listener: config changed", config);
                configChanged.countDown();
            }
        });
        JSONObject served = new JSONObject(configServer.getConfig());
        served.getJSONObject("FenronorDefaultConfig").getJSONObject("Metadata").put("Version", "example-2");
        served.getJSONObject("FenronorDefaultConfig").getJSONObject("Report").getJSONObject("Visits")
                .getJSONObject("Realtime").put("Active", true);
        // It also names the report server's addresses of the schedule and profile reports.
        served.getJSONObject("FenronorDefaultConfig").getJSONObject("Report")
                .put("UserSchedule", new JSONObject().put("Url", backend.getBaseUrl() + ReportHandler.PATH + "/schedule").put("Active", true))
                .put("UserProfile", new JSONObject().put("Url", backend.getBaseUrl() + ReportHandler.PATH + "/profiles").put("Active", true));
        configServer.setConfig(served.toString());
        internal.forceConfigUpdate();
        System.out.println("config listener called: " + configChanged.await(10, TimeUnit.SECONDS));
        printConfig("config applied", internal.getRemoteConfig());
        System.out.println("config server requests: " + backend.getRequestCount(ConfigHandler.PATH));

        // The plug-ins' reports: the schedule plug-in's inventory gives the schedule report, to the
        // config's user-schedule URL; the profiles plug-in scores the active profiles for the
        // profile report. Both are scheduled with the SDK's reports.
        ScheduleScheduledReportsInventory scheduleReports = new ScheduleScheduledReportsInventory(new JedAISchedule(context), internal);
        scheduleReports.setReportUrl(internal.getRemoteConfig().getFenronorDefaultConfig().getReport().getUserSchedule().getUrl());
        internal.addReportsInventory(scheduleReports);
        internal.scheduleReport(ScheduleReportFactory.id);
        JedAIProfiles profiles = new JedAIProfiles(internal);
        internal.addReportsInventory(profiles);
        internal.scheduleReport(JedAIProfiles.REPORT_ID);
        jedAI.configureActiveProfiles(Arrays.asList(CommuterProfile.PROFILE_NAME, WorkStatusProfile.PROFILE_NAME));

        // The smart POI service resolves each visit's POI through the resolver and the POI server.
        JedAISmartPoi smartPoi = JedAISmartPoi.getInstance();
        smartPoi.setServices(new ServiceConfig.Builder()
                .setServiceInfo(SmartPoiAlgorithmType.Algorithm_12, true,
                        Collections.singletonMap("url", backend.getBaseUrl() + PoiResolveHandler.PATH))
                .setServiceInfo(SmartPoiAlgorithmType.Algorithm_11, true, Collections.singletonMap("url", backend.getPoiUrl()))
                .build());
        final AtomicLong smartPoiVisitStarted = new AtomicLong(-1);
        smartPoi.registerEvents(event -> {
            Poi poi = ((SmartPoiVisitEvent) event).getPoi();
            if (event.getType() == 64L) {
                smartPoiVisitStarted.set(((SmartPoiVisitEvent) event).getVisitId());
            }
            System.out.println("smart POI event type " + event.getType() + " visit " + ((SmartPoiVisitEvent) event).getVisitId()
                    + ": " + (poi == null ? null : poi.getName()));
        });
        smartPoi.start();

        // A script file (.js) runs in the SDK's lambda: the host evaluates it and hands it every
        // visit that ends, through a rule; it prints what the script fires.
        IJedAILambda lambda = null;
        for (String path : System.getProperty("example.inputs", "").split("[,\\s]+")) {
            if (path.endsWith(".js")) {
                lambda = setUpLambda(jedAI, path);
            }
        }

        // A rule file (.jema) sets the rules engine up on the SDK (jema): its rules run on the
        // SDK's events, and the campaigns of its manifest come from the backend's stand-in.
        JSONObject jema = null;
        File jemaFile = null;
        for (String path : System.getProperty("example.inputs", "").split("[,\\s]+")) {
            if (path.endsWith(".jema")) {
                jemaFile = new File(path);
                jema = new JSONObject(new String(Files.readAllBytes(jemaFile.toPath()), StandardCharsets.UTF_8));
                setUpJema(context, jema, jemaFile, backend);
            }
        }

        DevTools devTools = jedAI.getDevTools();
        devTools.setLogLevel(JedAILogLevel.INFO);
        String inputs = System.getProperty("example.inputs", "");
        for (String path : inputs.split("[,\\s]+")) {
            if (path.isEmpty() || path.equals(recording) || path.endsWith(".js") || path.endsWith(".jema")) {
                continue;
            }
            JSONArray steps = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            System.out.println("input " + path + ": " + steps.length() + " steps");
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                JSONArray transitions = step.optJSONArray("activityTransitions");
                if (transitions != null) {
                    feedTransitions(context, transitions);
                    continue;
                }
                JSONArray locations = step.optJSONArray("locations");
                if (locations != null) {
                    feedLocations(context, locations);
                    System.out.println("current geofences: " + names(jedAI.getCurrentGeofences()));
                    continue;
                }
                JSONObject geofences = step.optJSONObject("geofences");
                if (geofences != null) {
                    StaticPlaceProviderConfig.StaticPlaceProviderConfigBuilder places = new StaticPlaceProviderConfig.StaticPlaceProviderConfigBuilder();
                    JSONArray list = geofences.getJSONArray("places");
                    for (int p = 0; p < list.length(); p++) {
                        JSONObject place = list.getJSONObject(p);
                        places.addStaticCircularGeofence(new StaticCircularGeofence(place.getString("name"),
                                new Point(place.getDouble("latitude"), place.getDouble("longitude")), place.getDouble("radius")));
                    }
                    GenericPlaceDetectorConfig.GenericPlaceDetectorConfigBuilder detector = new GenericPlaceDetectorConfig.GenericPlaceDetectorConfigBuilder(
                            geofences.getString("detector")).setDistance(geofences.getInt("distance"));
                    detector.addPlaceProviderConfig(places.build());
                    if (geofences.has("geoJson")) {
                        // A GeoJSON places file, beside the input file.
                        detector.addPlaceProviderConfig(new GeoJsonPlaceProviderConfig.GeoJSONPlaceProviderConfigBuilder("geojson",
                                new File(new File(path).getParentFile(), geofences.getString("geoJson")).getAbsolutePath()).build());
                    }
                    jedAI.configureGeofence(Collections.singletonList(detector.build()));
                    System.out.println("static geofences configured: " + list.length());
                    continue;
                }
                JSONObject box = step.optJSONObject("geofencePlaces");
                if (box != null) {
                    JSONArray northEast = box.getJSONArray("northEast");
                    JSONArray southWest = box.getJSONArray("southWest");
                    System.out.println("geofence places in the box: " + names(jedAI.getGeofencePlaces(
                            new Point(northEast.getDouble(0), northEast.getDouble(1)),
                            new Point(southWest.getDouble(0), southWest.getDouble(1)))));
                    continue;
                }
                JSONObject visit = step.optJSONObject("simulateVisit");
                if (visit != null) {
                    expected[0] = new CountDownLatch(visit.has("end") ? 2 : 1);
                    SimulatedVisitConfig.Builder builder = new SimulatedVisitConfig.Builder()
                            .setCoordinates(visit.getDouble("latitude"), visit.getDouble("longitude"))
                            .setVisitStart(new Date(visit.getLong("start")));
                    if (visit.has("end")) {
                        builder.setVisitEnd(new Date(visit.getLong("end")));
                    }
                    if (visit.has("netCountry")) {
                        builder.setNetCountry(visit.getString("netCountry"));
                    }
                    devTools.simulateEvent(builder);
                    expected[0].await(10, TimeUnit.SECONDS);
                }
            }
        }

        if (recording == null) {
            printCurrentState(jedAI);
        }
        recordSensors(context, devTools);

        if (recording != null) {
            final CountDownLatch finished = new CountDownLatch(1);
            System.out.println("playing back " + recording);
            JedAIApiWrapperThreadSafe.getInstance().startPlayback(new PlaybackStateListener() {
                @Override
                public void onStateChange(int state) {
                    System.out.println("playback state " + state);
                    if (state != PlaybackState.STATE_PLAYBACK) {
                        finished.countDown();
                    }
                }

                @Override
                public void onPlaybackProgress(long current, int progress) {
                }
            });
            finished.await(60, TimeUnit.SECONDS);
            Thread.sleep(1000); // the last visit's POI is recorded after its event
            printState(jedAI);
            printCurrentState(jedAI);
            printPersonalPlaces(jedAI);
            printPois(jedAI, backend);
            printStats(jedAI);
            microsegments();
            // The timeline takes the open visit from the smart POI service's events, and the
            // service resolves the visits on its own thread: it has caught up once it has started
            // the current visit.
            Visit current = jedAI.getCurrentVisit();
            for (int i = 0; i < 600 && current != null && smartPoiVisitStarted.get() != current.getId(); i++) {
                Thread.sleep(100);
            }
            printTimeline(jedAI, recording);
            Visit last = jedAI.getLastVisit();
            if (last != null) {
                Poi poi = new Poi("example-poi", "Example place", "cafe", "cafe", "Cafe", "Food", "", last.getLatitude(), last.getLongitude(), null, 1);
                jedAI.updateAssociatedPoi(last.getId(), poi, false);
                System.out.println("associated POI with visit " + last.getId() + ": last visit POI id now " + jedAI.getLastVisit().getPoiId());
                System.out.println("deleted visit " + last.getId() + ": " + jedAI.deleteVisit(last.getId()));
                printState(jedAI);
            }
        }

        printTrips(jedAI);
        if (recording == null) {
            printStats(jedAI);
        }

        Activity current = jedAI.getCurrentActivity();
        Activity last = jedAI.getLastActivity();
        System.out.println("current activity: " + describe(current));
        System.out.println("last activity: " + describe(last));
        if (last != null) {
            JedAIApiWrapperThreadSafe.getInstance().forceTransportationTypesRecalculation(last.getStartTimestamp(), last.getStopTimestamp() + 1);
            System.out.println("transportation types recalculated: last activity vehicle type " + jedAI.getLastActivity().getVehicleType());
            jedAI.updateActivityWithType(last.getId(), ActivityEvent.CYCLING, 0, 0);
            System.out.println("corrected activity " + last.getId() + ": last activity type now " + jedAI.getLastActivity().getActivityType());
        }

        // A timer: its listener is pulsed when it is registered, then every second. The SDK's
        // thread runs on Robolectric's clock and the timer reads the device clock: both move on.
        final CountDownLatch pulses = new CountDownLatch(2);
        TimerListener timer = new TimerListener() {
            @Override
            public void pulse() {
                System.out.println("timer pulse at " + System.currentTimeMillis());
                pulses.countDown();
            }

            @Override
            public String getTimerCallbackName() {
                return "example";
            }
        };
        jedAI.registerTimerListener(timer, 1_000L);
        jedAI.getVersion(); // a call that waits for the SDK's thread: the timer is registered
        Thread.sleep(1_000);
        Shadows.shadowOf(internal.handler.getLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("timer fired twice: " + pulses.await(10, TimeUnit.SECONDS));
        jedAI.unregisterTimerListener(timer);

        // The reports: forceReportSend sends the scheduled ones (the usage report) now; the
        // realtime visit reports went out as the visits ended.
        internal.forceReportSend();
        jedAI.getVersion(); // a call that waits for the SDK's thread: the reports went out
        List<ReportHandler.Received> reports = reportServer.getReports();
        System.out.println("report server received " + reports.size() + " reports");
        for (ReportHandler.Received received : reports) {
            System.out.println("report " + received.path + ": " + received.body);
            if (received.path.startsWith(ReportHandler.PATH + "/schedule")) {
                printSchedule(new JSONObject(received.body));
            }
        }
        // The active profiles, scored on what the SDK recorded.
        JSONArray scored = profiles.getActiveProfiles();
        for (int i = 0; i < scored.length(); i++) {
            JSONObject profile = scored.getJSONObject(i);
            System.out.println("profile " + profile.getString("Profile") + ": score " + profile.getString("Score") + ", grade "
                    + profile.getInt("Grade") + ", criteria " + profile.getJSONArray("Criteria"));
        }

        jedAI.setInternal(Collections.singletonMap("", (Object) 30_000L));
        jedAI.setInVehicleLocationRate(5_000, true);
        jedAI.includeOperationalCountries(Arrays.asList("IL", "DE"));
        jedAI.excludeOperationalCountries(Collections.singletonList("DE"));
        jedAI.setExternalUserId("example-user");
        jedAI.registerLicense("example-licence");

        if (lambda != null) {
            printLambdaStorage(jedAI, lambda, "example");
        }
        if (jema != null) {
            simulateJema(jedAI, jema);
            if (jema.has("campaigns")) {
                jemaDebugger(jedAI);
            }
        }
        System.out.println("events received: " + events[0]);
        System.out.println("country: " + jedAI.getCountry() + ", install date: " + jedAI.getInstallDate());
        System.out.println("capabilities: " + jedAI.getJedAICapabilities());
        System.out.println("JedAI types: " + jedAI.getAllJedAITypes().size());
        System.out.println("database: " + jedAI.getJedAIDb().getPath().length() + "-char path, open " + jedAI.getJedAIDb().isOpen());
        System.out.println("integration mode: " + devTools.getIntegrationMode());
        Thread.sleep(1000); // the smart POI service resolves the last visit on its own thread
        smartPoi.stop();
        jedAI.stop();
        backend.stop();
        System.out.println("stopped");
        debugging(context, recording);
    }

    /**
     * The microsegments viewer (MicrosegmentsMainActivity), as an app's debugging menu opens it
     * after the recording: the microsegments as of the recording's last location, over the default
     * time ranges of each group; then the POI visits get the range the stats above print (last 7
     * days) and their list (More) a filter to the first POI type it lists; then the viewer is
     * started again and shows both changes, which its options database (ms-options.db) keeps. Each
     * screen is saved as a PNG under target/screens/. With no POI visits it says so and goes on.
     */
    private static void microsegments() throws Exception {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        ActivityController<MicrosegmentsMainActivity> viewer = Robolectric.buildActivity(MicrosegmentsMainActivity.class).setup();
        MicrosegmentsMainActivity activity = viewer.get();
        RecyclerView list = shown(activity, MicrosegmentsFragment.class, R.id.microsegments_list);
        System.out.println("microsegments viewer, as of " + text(activity, R.id.date) + ":");
        if (list != null) {
            printItems(list, "PoiVisits", "CommuteDistance");
        }
        if (list == null || !names(list).contains("PoiVisits")) {
            saveScreen(activity.getWindow().getDecorView(), "microsegments");
            System.out.println("microsegments viewer: no POI visits to show");
            viewer.pause().stop().destroy();
            return;
        }
        top(list, "PoiVisits");
        saveScreen(activity.getWindow().getDecorView(), "microsegments");

        // The POI visits' time ranges: last 7 days is added.
        find(list, "PoiVisits").findViewById(R.id.edit).performClick();
        RecyclerView ranges = shown(activity, TimerangesFragment.class, R.id.timeranges_list);
        click(ranges, TimeRange.LAST_7_DAYS.name());
        System.out.println("time ranges of " + text(activity, R.id.timeranges_title) + ": " + selected(ranges));
        top(ranges, TimeRange.LAST_3_DAYS.name());
        saveScreen(activity.getWindow().getDecorView(), "microsegments_timeranges");
        activity.findViewById(R.id.back).performClick();
        list = shown(activity, MicrosegmentsFragment.class, R.id.microsegments_list);
        System.out.println("microsegments viewer with last 7 days:");
        printItems(list, "PoiVisits");

        // The list of the POI visits by POI type, filtered to the first type it lists.
        activity.findViewById(R.id.microsegments_more).performClick();
        settle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        RecyclerView more = shown(activity, MoreFragment.class, R.id.more_list);
        System.out.println(text(activity, R.id.more_title) + ":");
        printItems(more);
        List<String> listed = names(more);
        top(more, listed.get(0));
        saveScreen(activity.getWindow().getDecorView(), "microsegments_more");
        activity.findViewById(R.id.pois_filter).performClick();
        RecyclerView types = shown(activity, PoiTypesFiltersFragment.class, R.id.filters_list);
        List<String> filters = names(types);
        click(types, listed.stream().filter(filters::contains).findFirst().orElse(filters.get(0)));
        System.out.println("POI types filter: " + selected(types));
        saveScreen(activity.getWindow().getDecorView(), "microsegments_poi_types_filter");
        activity.findViewById(R.id.back).performClick();
        more = shown(activity, MoreFragment.class, R.id.more_list);
        System.out.println(text(activity, R.id.more_title) + ", filtered:");
        printItems(more);

        // The viewer again, from the start: the changes were kept.
        viewer.pause().stop().destroy();
        viewer = Robolectric.buildActivity(MicrosegmentsMainActivity.class).setup();
        activity = viewer.get();
        list = shown(activity, MicrosegmentsFragment.class, R.id.microsegments_list);
        System.out.println("microsegments viewer started again:");
        printItems(list, "PoiVisits");
        top(list, "PoiVisits");
        saveScreen(activity.getWindow().getDecorView(), "microsegments_restarted");
        activity.findViewById(R.id.microsegments_more).performClick();
        settle();
        choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        more = shown(activity, MoreFragment.class, R.id.more_list);
        System.out.println(text(activity, R.id.more_title) + " started again:");
        printItems(more);
        saveScreen(activity.getWindow().getDecorView(), "microsegments_more_restarted");
        viewer.pause().stop().destroy();
        try (SQLiteDatabase options = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("ms-options.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor group = options.rawQuery("SELECT timeRanges FROM MicrosegmentGroupOption WHERE microsegmentGroup = ?",
                     new String[]{MicrosegmentGroup.POI_VISITS.name()});
             Cursor filter = options.rawQuery("SELECT `index` FROM PoiTypeOption", null)) {
            group.moveToFirst();
            List<String> filtered = new ArrayList<>();
            while (filter.moveToNext()) {
                filtered.add(filter.getString(0));
            }
            System.out.println("options database: POI visits over " + group.getString(0).replace('\t', ' ')
                    + "; POI types " + filtered);
        }
    }

    /**
     * Runs the main looper (the screen's coroutines and LiveData, its layout and drawing) while the
     * viewer's background work (its IO coroutines, Room's queries) goes on, until the screen shows
     * the fragment with the list of the id, filled; then lets it settle. Returns the list, or null
     * when the screen shows nothing.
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
        return null;
    }

    private static void settle() throws Exception {
        Thread.sleep(20);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown in the view and its children, in order. */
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

    /** The names of the list's items (the first text of each). */
    private static List<String> names(RecyclerView list) throws Exception {
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            names.add(texts(item(list, position)).get(0));
        }
        return names;
    }

    /** The item of the list whose first text is the name, scrolled into view. */
    private static View find(RecyclerView list, String name) throws Exception {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View item = item(list, position);
            if (texts(item).get(0).equals(name)) {
                return item;
            }
        }
        throw new IllegalStateException("no " + name + " in the list");
    }

    private static View item(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        settle();
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to show the item named so at its top. */
    private static void top(RecyclerView list, String name) throws Exception {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            if (texts(item(list, position)).get(0).equals(name)) {
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                for (int i = 0; i < 5; i++) {
                    settle();
                }
                return;
            }
        }
        throw new IllegalStateException("no " + name + " in the list");
    }

    /** Prints the items of the list (those named, or all): a name, then its values by time range and index. */
    private static void printItems(RecyclerView list, String... names) throws Exception {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            List<String> texts = texts(item(list, position));
            if (names.length > 0 && !Arrays.asList(names).contains(texts.get(0))) {
                continue;
            }
            StringBuilder line = new StringBuilder("  " + texts.get(0) + ":");
            // The item's texts: its name, "Edit", then each value row's title and value.
            for (int i = texts.size() % 2 == 0 ? 2 : 1; i + 1 < texts.size(); i += 2) {
                line.append(i > 2 ? "," : "").append(' ').append(texts.get(i)).append(" = ").append(texts.get(i + 1));
            }
            System.out.println(line);
        }
    }

    /** Taps the row of the list named so, then lets the viewer store the choice and redraw. */
    private static void click(RecyclerView list, String name) throws Exception {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View item = item(list, position);
            if (texts(item).get(0).equals(name)) {
                item.performClick();
                Thread.sleep(500); // the choice is stored on an IO thread, then the row redrawn
                for (int i = 0; i < 10; i++) {
                    settle();
                }
                return;
            }
        }
        throw new IllegalStateException("no " + name + " to tap");
    }

    /** The rows of the list shown selected (drawn with the selection's colour). */
    private static List<String> selected(RecyclerView list) throws Exception {
        int colour = RuntimeEnvironment.getApplication().getColor(R.color.primary_transparent);
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View item = item(list, position);
            if (item.getBackground() instanceof android.graphics.drawable.ColorDrawable
                    && ((android.graphics.drawable.ColorDrawable) item.getBackground()).getColor() == colour) {
                names.add(texts(item).get(0));
            }
        }
        return names;
    }

    /**
     * Sets the SDK's lambda up (its Dagger component on the SDK's API component), registers a
     * listener printing the events the scripts fire, evaluates the script file and adds a rule
     * that the host runs on every visit that ends: "onVisit(event);" with the visit as the event.
     */
    private static IJedAILambda setUpLambda(JedAI jedAI, String path) throws Exception {
        final JedAIApiComponent api = JedAIApiWrapperThreadSafe.getInstance().getApiComponent();
        final IJedAILambda lambda = DaggerLambdaComponent.builder().apiComponent(api).build().providesJedAILambda();
        lambda.setup();
        lambda.registerListener(event -> System.out.println("lambda event " + event.getIdentifier() + " " + event.getUserObject()));
        String script = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        System.out.println("lambda script " + new File(path).getName() + ": " + lambda.addScript(path, script));
        final kotlin.Pair<Boolean, String> rule = lambda.addFunction("onVisit(event);");
        System.out.println("lambda rule added: " + rule.getFirst());
        jedAI.registerEvents(event -> {
            String json = LambdaVisitEvent.Companion.create((VisitEvent) event, api.providesJedAiApiInternal(),
                    api.provideSystemTime()).toJs();
            kotlin.Pair<Boolean, String> result = lambda.evaluate(rule.getSecond(), json);
            if (!result.getFirst()) {
                System.out.println("lambda rule failed: " + result.getSecond());
            }
        }, new EventConfig.Builder().onEventTypes(JedAIEvent.VISIT_END_EVENT_TYPE).build());
        return lambda;
    }

    /**
     * Sets jema up, registers a listener printing the JemaEvents its rules fire, adds the rules of
     * the file ({"rules": [{"trigger": visitEvent|activityEvent|geofenceEvent|pulseEvent, "script":
     * a function body of `event`}, ..]}), activates the microsegment groups it names
     * ("microsegments") and, when the file names a campaigns manifest ("campaigns", beside the
     * file), serves it on the backend's stand-in, points jema at it and syncs.
     */
    private static void setUpJema(Context context, JSONObject jema, File jemaFile, BackendStandIn backend) throws Exception {
        JedAIJema.INSTANCE.setup(context);
        JedAIJema.INSTANCE.registerListener(event -> System.out.println("jema event " + event.getIdentifier() + " " + event.getUserObject()));
        JSONArray rules = jema.getJSONArray("rules");
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            JedAIJema.INSTANCE.addRule(rule.getString("script"), JedAIJemaModel.RuleTrigger.valueOf(rule.getString("trigger")));
        }
        System.out.println("jema rules added: " + rules.length());
        JSONArray microsegments = jema.optJSONArray("microsegments");
        if (microsegments != null) {
            List<MicrosegmentGroup> groups = new ArrayList<>();
            for (int i = 0; i < microsegments.length(); i++) {
                groups.add(MicrosegmentGroup.valueOf(microsegments.getString(i)));
            }
            JedAIJema.INSTANCE.configureActiveMicrosegments(groups);
            System.out.println("jema active microsegment groups: " + groups);
        }
        if (jema.has("campaigns")) {
            File manifest = new File(jemaFile.getParentFile(), jema.getString("campaigns"));
            backend.addHandler(CampaignsHandler.PATH, new CampaignsHandler(manifest));
            JedAIJema.INSTANCE.setSource(backend.getBaseUrl() + CampaignsHandler.PATH);
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> JedAIJema.INSTANCE.suspendSyncCampaigns(true, continuation));
            System.out.println("jema campaigns synced from " + manifest.getName() + ": "
                    + JedAIJema.INSTANCE.loadActiveCampaigns().keySet() + " active");
        }
    }

    /**
     * Simulates the file's triggers ("simulate": visitEvent: the end of the SDK's last visit;
     * pulseEvent: a pulse now), then loads the active campaigns, simulates each and prints its
     * state and log; a click on its notification goes to its log too.
     */
    private static void simulateJema(JedAI jedAI, JSONObject jema) throws Exception {
        JSONArray simulate = jema.optJSONArray("simulate");
        for (int i = 0; simulate != null && i < simulate.length(); i++) {
            String trigger = simulate.getString(i);
            if (trigger.equals("pulseEvent")) {
                JedAIJema.INSTANCE.simulateRule(new HeartbeatEvent(System.currentTimeMillis()));
            } else if (trigger.equals("visitEvent") && jedAI.getLastVisit() != null) {
                Visit visit = jedAI.getLastVisit();
                JedAIJema.INSTANCE.simulateRule(new VisitEvent(visit.getId(), visit.getExitDateTime(),
                        new Point(visit.getLatitude(), visit.getLongitude()), visit.getPoiModel(), JedAIEvent.VISIT_END_EVENT_TYPE));
            } else {
                System.out.println("jema: nothing to simulate for " + trigger);
                continue;
            }
            System.out.println("jema rule simulated: " + trigger);
            jedAI.getVersion(); // returns after the simulated event ran on the API thread
        }
        System.out.println("jema evaluate: " + JedAIJema.INSTANCE.evaluate("Platform.todayDayOfWeek().length > 0"));
        if (!jema.has("campaigns")) {
            return;
        }
        Map<String, CampaignModel> campaigns = JedAIJema.INSTANCE.loadActiveCampaigns();
        for (CampaignModel campaign : campaigns.values()) {
            List<String> rules = new ArrayList<>();
            for (RulesModel rule : campaign.getRules()) {
                rules.add(rule.getIdentifier() + " on " + rule.getTrigger());
            }
            System.out.println("jema campaign " + campaign.getIdentifier() + " \"" + campaign.getTitle() + "\" version "
                    + campaign.getVersion() + " from " + campaign.getStartDate() + " to " + campaign.getEndDate() + ": " + rules);
            JedAIJema.INSTANCE.simulateCampaign(campaign.getIdentifier());
            jedAI.getVersion(); // returns after the simulation ran on the API thread
            JedAIJema.INSTANCE.sendEvent(new JemaUserInteractionEvent(campaign.getIdentifier(),
                    JemaUserInteractionEvent.TriggerType.NotificationClick), new HashMap<>());
            jedAI.getVersion();
            System.out.println("jema campaign " + campaign.getIdentifier() + " state: " + JedAIJema.INSTANCE.readAllState(campaign.getIdentifier()));
            File log = JedAIJema.INSTANCE.readAllLogs(campaign.getIdentifier());
            for (String line : log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
                System.out.println("jema campaign " + campaign.getIdentifier() + " log: " + line);
            }
        }
    }

    /** Prints the state and the console log that the scripts kept in the storage. */
    private static void printLambdaStorage(JedAI jedAI, IJedAILambda lambda, String storage) throws Exception {
        jedAI.getVersion(); // returns after the events posted before it ran on the API thread
        System.out.println("lambda state " + storage + ": " + lambda.readAllStates(storage));
        File log = lambda.readAllLogs(storage);
        for (String line : log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
            System.out.println("lambda log " + storage + ": " + line);
        }
    }

    /**
     * Hands activity transitions to Google Play services' stand-in, which sends them to the SDK as
     * Google Play services does: {"type": DetectedActivity type, "enter": true/false, "time": epoch ms}.
     */
    private static void feedTransitions(Context context, JSONArray transitions) throws Exception {
        List<ActivityTransitionEvent> events = new ArrayList<>();
        // Google Play services times a transition on the elapsed-realtime clock.
        long elapsedOffset = SystemClock.elapsedRealtime() - System.currentTimeMillis();
        for (int i = 0; i < transitions.length(); i++) {
            JSONObject transition = transitions.getJSONObject(i);
            long nanos = TimeUnit.MILLISECONDS.toNanos(transition.getLong("time") + elapsedOffset);
            events.add(new ActivityTransitionEvent(transition.getInt("type"),
                    transition.getBoolean("enter") ? ActivityTransition.ACTIVITY_TRANSITION_ENTER : ActivityTransition.ACTIVITY_TRANSITION_EXIT,
                    nanos));
        }
        int sent = ActivityRecognitionStandIn.deliver(context, new ActivityTransitionResult(events));
        System.out.println("activity transitions fed: " + events.size() + " to " + sent + " requests");
        // The broadcast reaches the SDK's receiver on the app's main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
    }

    /**
     * Hands locations to the device's fused provider, which Google Play services' stand-in reads:
     * {"latitude": .., "longitude": .., "time": epoch ms}.
     */
    private static void feedLocations(Context context, JSONArray locations) throws Exception {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < locations.length(); i++) {
            JSONObject fed = locations.getJSONObject(i);
            Location location = new Location(LocationManager.FUSED_PROVIDER);
            location.setLatitude(fed.getDouble("latitude"));
            location.setLongitude(fed.getDouble("longitude"));
            location.setTime(fed.getLong("time"));
            location.setAccuracy(10f);
            Shadows.shadowOf(locationManager).simulateLocation(location);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        System.out.println("locations fed: " + locations.length());
    }

    /**
     * The trips of the in-vehicle activities fed, grouped by their places, and the flights once
     * they are recalculated over the whole input (the flight detection runs on demand here).
     */
    private static void printTrips(JedAI jedAI) throws Exception {
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
        List<TripModel> trips = api.getTripsByRange(0L, Long.MAX_VALUE);
        if (trips == null || trips.isEmpty()) {
            return;
        }
        long first = trips.get(0).getStartTimestamp();
        long last = trips.get(trips.size() - 1).getStopTimestamp();
        api.forceFlightRecalculation(first - 24 * 3_600_000L, last + 24 * 3_600_000L);
        api.forceTransportationTypesRecalculation(first, last + 1);
        trips = api.getTripsByRange(0L, Long.MAX_VALUE);
        System.out.println("trips: " + trips.size());
        for (TripModel trip : trips) {
            System.out.println("  trip " + new Date(trip.getStartTimestamp()) + " " + Math.round(trip.getDrivingDistance()) + " m in "
                    + trip.getDrivingTime() + " s, " + Math.round(trip.getAvgSpeed()) + " km/h, vehicle "
                    + ActivityInVehicleEvent.typeToString(trip.getVehicleType()) + ", " + trip.getStartLatitude() + " "
                    + trip.getStartLongitude() + " -> " + trip.getStopLatitude() + " " + trip.getStopLongitude());
        }
        for (ClusteredTrip cluster : jedAI.getClusteredTrips(0L, Long.MAX_VALUE, 3)) {
            System.out.println("clustered trip " + cluster.getStartLocation().getLatitude() + " " + cluster.getStartLocation().getLongitude()
                    + " -> " + cluster.getStopLocation().getLatitude() + " " + cluster.getStopLocation().getLongitude()
                    + ": " + cluster.getTrips().size() + " trips");
        }
        String file = jedAI.getAllClusteredTripsFilePath();
        System.out.println("clustered trips file: " + file + "\n" + new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
        // The SDK's clock is the machine's: count the flights over the days back to the first trip.
        int days = (int) ((System.currentTimeMillis() - first) / (24 * 3_600_000L)) + 1;
        System.out.println("flights in the last " + days + " days: " + jedAI.getNumOfFlights(days, FlightType.FLIGHT_TYPE_ALL)
                + " (domestic " + jedAI.getNumOfFlights(days, FlightType.FLIGHT_TYPE_DOMESTIC) + ", international "
                + jedAI.getNumOfFlights(days, FlightType.FLIGHT_TYPE_INTERNATIONAL) + ")");
    }

    /**
     * The timeline plug-in's timeline of the recorded range (JedAI.getJedAITimeline hands out the
     * plug-in's), its home, and the prediction for the morning after the recording at the last
     * known location: where the user goes next, as in the weeks recorded.
     */
    private static void printTimeline(JedAI jedAI, String recording) throws Exception {
        long[] range = recordedRange(recording);
        JedAITimeline timeline = (JedAITimeline) jedAI.getJedAITimeline();
        JSONArray entries = timeline.getEventsJSON(range[0], range[1]);
        System.out.println("timeline " + range[0] + " to " + range[1] + ": " + entries.length() + " entries");
        for (int i = 0; i < entries.length(); i++) {
            System.out.println("  " + entries.getJSONObject(i));
        }
        Location homeLocation = timeline.getHomeLocation();
        System.out.println("timeline home: " + (homeLocation == null ? null
                : homeLocation.getLatitude() + " " + homeLocation.getLongitude()));
        // The predictions for the day after the recording: leaving home at 08:00 (the end of a
        // visit there), and setting off by car from work at 17:30. The recording lies in the past,
        // so the prediction processes past events.
        JedAIPrediction prediction = JedAIPrediction.getInstance();
        prediction.setAllowProcessPreviousData(true);
        Location last = jedAI.getLastKnownLocation();
        Point home = new Point(last.getLatitude(), last.getLongitude());
        long nextDay = Instant.ofEpochMilli(range[1]).atZone(ZoneOffset.UTC).toLocalDate().plusDays(1).atStartOfDay()
                .toInstant(ZoneOffset.UTC).toEpochMilli();
        long morning = nextDay + 8 * 3_600_000L;
        System.out.println("prediction on leaving " + home + " at " + Instant.ofEpochMilli(morning) + ": "
                + describe(prediction.getPrediction(PredictionType.VisitEnd, home, morning, "il")));
        Location office = jedAI.getWorkLocations().isEmpty() ? null : jedAI.getWorkLocations().get(0);
        if (office != null) {
            Point work = new Point(office.getLatitude(), office.getLongitude());
            long evening = nextDay + 17 * 3_600_000L + 30 * 60_000L;
            System.out.println("prediction on driving off from " + work + " at " + Instant.ofEpochMilli(evening) + ": "
                    + describe(prediction.getPrediction(PredictionType.InVehicleActivityStart, work, evening, "il")));
        }
    }

    /** The first and the last time of a recording: tab-separated rows, the time in the 2nd field. */
    private static long[] recordedRange(String recording) throws Exception {
        long[] range = {Long.MAX_VALUE, Long.MIN_VALUE};
        InputStream in = new FileInputStream(recording);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                recording.endsWith(".gz") ? new GZIPInputStream(in) : in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split("\t");
                if (fields.length > 1) {
                    long time = Long.parseLong(fields[1]);
                    range[0] = Math.min(range[0], time);
                    range[1] = Math.max(range[1], time);
                }
            }
        }
        return range;
    }

    private static String describe(Prediction prediction) {
        if (prediction == null) {
            return null;
        }
        return (prediction.isIsHome() ? "home" : prediction.isIsOffice() ? "office" : "place") + " at " + prediction.getLocation()
                + ", POI " + (prediction.getPoi() == null ? null : prediction.getPoi().getName())
                + ", time left on the current visit " + prediction.getTimeLeftOnCurrentVisit() + " min";
    }

    /** The weekday and weekend cells of a schedule report: slot times, what, and its share. */
    private static void printSchedule(JSONObject report) throws Exception {
        for (String days : new String[]{"ScheduleWeekdays", "ScheduleWeekends"}) {
            JSONArray cells = report.getJSONArray(days);
            System.out.println("schedule report " + days + ": " + cells.length() + " cells");
            for (int i = 0; i < cells.length(); i++) {
                JSONObject cell = cells.getJSONObject(i);
                System.out.println(String.format(java.util.Locale.ENGLISH, "  %02d:%02d-%02d:%02d %s %s %d%%",
                        cell.getInt("StartTime") / 60, cell.getInt("StartTime") % 60, cell.getInt("EndTime") / 60,
                        cell.getInt("EndTime") % 60, cell.getString("Object"), cell.optString("Name", cell.optString("Type")),
                        cell.getInt("Share")));
            }
        }
    }

    private static void printConfig(String what, JedAISDKConfig config) {
        JedAISDKConfig.FenronorDefaultConfig.Metadata metadata = config.getFenronorDefaultConfig().getMetadata();
        JedAISDKConfig.FenronorDefaultConfig.Report.Visits.Realtime realtime =
                config.getFenronorDefaultConfig().getReport().getVisits().getRealtime();
        System.out.println(what + ": version " + metadata.getVersion() + " build " + metadata.getBuild() + " (" + metadata.getComment()
                + "), realtime visit reports " + (realtime.isActive() ? "on" : "off") + " to " + realtime.getUrl());
    }

    private static void printState(JedAI jedAI) {
        System.out.println("current visit: " + jedAI.getCurrentVisit());
        System.out.println("last visit: " + jedAI.getLastVisit());
        Location location = jedAI.getLastKnownLocation();
        System.out.println("last known location: " + (location == null ? null
                : location.getLatitude() + " " + location.getLongitude() + " at " + location.getTime()));
    }

    /** The SDK's current state: the last known location, the activity, the visit and its POI. */
    private static void printCurrentState(JedAI jedAI) throws InterruptedException {
        State state = jedAI.getCurrentState();
        // A visit's POI is associated on the SDK's threads after its start event.
        for (int i = 0; i < 50 && state.getVisit() != null && state.getPoi() == null; i++) {
            Thread.sleep(100);
            state = jedAI.getCurrentState();
        }
        Location location = state.getLocation();
        Visit visit = state.getVisit();
        System.out.println("current state: location " + (location == null ? null : location.getLatitude() + " " + location.getLongitude())
                + ", activity " + describe(state.getActivity()) + ", visit " + (visit == null ? null : visit.getId() + " from " + visit.getEnterDateTime())
                + ", POI " + (state.getPoi() == null ? null : state.getPoi().getName()));
    }

    /**
     * DevTools' sensors recording, between its start and stop: a few accelerometer readings of the
     * device (fed through Robolectric's SensorManager) go to the SDK's all-sensors file, which the
     * debugging zip packs.
     */
    private static void recordSensors(Context context, DevTools devTools) throws Exception {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sensorManager).addSensor(accelerometer);
        float[][] readings = {{0.1f, 0.2f, 9.8f}, {0.4f, -0.3f, 9.7f}, {1.2f, 0.5f, 9.9f}};
        devTools.startSensorsRecording();
        for (float[] reading : readings) {
            Shadows.shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(reading).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), accelerometer);
        }
        JedAI.getInstance().getVersion(); // a call that waits for the SDK's thread: the readings are written
        devTools.stopSensorsRecording();
        for (File file : context.getFilesDir().listFiles((dir, name) -> name.startsWith("all-sensors"))) {
            System.out.println("sensors recorded: " + readings.length + " accelerometer readings fed, " + file.getName() + " holds "
                    + Files.readAllLines(file.toPath()).size() + " lines");
        }
    }

    private static void printPois(JedAI jedAI, BackendStandIn backend) {
        List<Poi> pois = jedAI.getPoiList();
        System.out.println("POIs held: " + pois.size() + ", POI server requests: " + backend.getRequestCount(BackendStandIn.POI_PATH));
        Visit last = jedAI.getLastVisit();
        if (last != null) {
            for (Poi poi : pois) {
                if (poi.getId() == last.getPoiId()) {
                    System.out.println("last visit's POI: " + poi.getName() + " (" + poi.getType() + ")");
                }
            }
        }
        System.out.println("POI database refreshed: " + jedAI.refreshPoiDB(() -> System.out.println("POI database updated")));
    }

    private static void printPersonalPlaces(JedAI jedAI) {
        Poi home = jedAI.getHome();
        Poi office = jedAI.getPrimaryOffice();
        System.out.println("home: " + describe(home) + ", country " + jedAI.getHomeCountry());
        System.out.println("primary office: " + describe(office));
        System.out.println("offices: " + jedAI.getAllOffices().size() + ", work locations: " + jedAI.getWorkLocations().size());
        System.out.println("distance from home: " + Math.round(jedAI.getDistanceFromHome()) + " m, from work: "
                + Math.round(jedAI.getDistanceFromWork()) + " m");
        Location last = jedAI.getLastKnownLocation();
        if (last != null) {
            System.out.println("last known location near home (100 m): " + jedAI.isNearHome(100, last)
                    + ", near an office (100 m): " + jedAI.isNearAnyOffice(100, last));
        }
    }

    /**
     * The stats of what was recorded, as of its last sample: over the last 7 days and over all
     * time, the time at home, the visits of each POI type (the POI server's types and the personal
     * places my_home, my_work), the driving time; the single-range commute stats; a user-defined
     * stat set and read back; the international flights; and a type with no data. Without a
     * recording, the same for the steps fed (such as the trips of commute-week.json).
     */
    private static void printStats(JedAI jedAI) {
        jedAI.configureActiveMicrosegmentGroups(Arrays.asList(MicrosegmentGroup.POI_VISITS, MicrosegmentGroup.COMMUTING,
                MicrosegmentGroup.DRIVING_STATS, MicrosegmentGroup.USER_DEFINED));
        JedAIApiWrapperThreadSafe.getInstance().forceStatsUpdate();
        for (TimeRange range : new TimeRange[]{TimeRange.LAST_7_DAYS, TimeRange.ALL_TIME}) {
            System.out.println("stats over " + range.getValue() + ":");
            System.out.println("  time at home: " + describe(jedAI.getStats(Stats.Type.POI_VISIT_DURATION, JedAIPoiTypes.HOME, null, range)));
            System.out.println("  time at work: " + describe(jedAI.getStats(Stats.Type.POI_VISIT_DURATION, JedAIPoiTypes.WORK, null, range)));
            System.out.println("  visits of POI type office: " + describe(jedAI.getStats(Stats.Type.POI_VISITS, "office", null, range)));
            Map<String, Stats> visits = jedAI.getAllStatsWithIndexes(Stats.Type.POI_VISITS, range);
            StringBuilder byType = new StringBuilder();
            for (Map.Entry<String, Stats> entry : visits.entrySet()) {
                byType.append(byType.length() == 0 ? "" : ", ").append(entry.getKey()).append(' ').append(entry.getValue().getIntegerValue());
            }
            System.out.println("  visits by POI type: " + byType);
            System.out.println("  driving time: " + describe(jedAI.getStats(Stats.Type.DRIVING_TIME, null, null, range)));
        }
        System.out.println("commute distance: " + describe(jedAI.getStats(Stats.Type.COMMUTE_DISTANCE, null, null, null)));
        System.out.println("usually leave home to work: " + describe(jedAI.getStats(Stats.Type.USUALLY_LEAVE_HOME_TO_WORK, null, null, null))
                + ", enter work: " + describe(jedAI.getStats(Stats.Type.USUALLY_ENTER_WORK, null, null, null))
                + ", home to work: " + describe(jedAI.getStats(Stats.Type.HOME_TO_WORK_COMMUTE_TIME, null, null, null)));
        jedAI.setupUserDefinedStats(Collections.singletonMap("coffeesPerDay", Stats.Type.USER_DEFINED_INTEGER));
        jedAI.setUserDefinedIntegerStats("coffeesPerDay", 3, null, null);
        System.out.println("user-defined stats: " + jedAI.getUserDefinedStats() + ", coffeesPerDay: "
                + describe(jedAI.getStats("coffeesPerDay", null, null, null)));
        System.out.println("international flights: " + describe(jedAI.getStats(Stats.Type.FLIGHTS_INTERNATIONAL, null, null, TimeRange.ALL_TIME)));
        System.out.println("steps per workweek day (no steps recorded): " + describe(jedAI.getStats(Stats.Type.STEPS_AVG_PER_WEEKDAY, null, null, null)));
    }

    private static String describe(Stats stats) {
        if (stats == null) {
            return "none";
        }
        switch (stats.getMetricType()) {
            case STRING:
                return stats.getStringValue();
            case DECIMAL:
                return String.valueOf(stats.getDecimalValue());
            default:
                return String.valueOf(stats.getIntegerValue());
        }
    }

    private static List<String> names(java.util.Collection<GeofencePlace> places) {
        List<String> names = new ArrayList<>();
        for (GeofencePlace place : places) {
            names.add(place.getName());
        }
        return names;
    }

    private static String describe(Poi poi) {
        return poi == null ? null : poi.getType() + " at " + poi.getLatitude() + " " + poi.getLongitude();
    }

    private static String describe(JedAIEvent event) {
        String text = "type " + event.getType() + " at " + event.getTimestamp() + " " + event.getLocation();
        if (event instanceof GeofenceEvent) {
            text += " geofence " + ((GeofenceEvent) event).getPlace().getName();
        }
        if (event instanceof ActivityEvent) {
            text += " " + event.getClass().getSimpleName() + " " + ActivityEvent.activityToString(((ActivityEvent) event).getActivityType());
        }
        return text;
    }

    private static String describe(Activity activity) {
        return activity == null ? null : "id " + activity.getId() + " " + ActivityEvent.activityToString(activity.getActivityType())
                + " from " + activity.getStartTimestamp() + " to " + activity.getStopTimestamp();
    }

    /**
     * The debugging module, as an app's debugging menu uses it: the debugging zip of the SDK's
     * files (shared through the app's file provider, its entries printed beside the SDK's files),
     * the SDK's database imported back, a file of another kind refused, and the debugging screens
     * opened and saved as PNGs under target/screens/. It runs after the SDK stopped: an import
     * replaces the databases, as before the app's restart.
     */
    private static void debugging(Context context, String recording) throws Exception {
        // The user granted the storage permission, which the import asks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JedAIDebugging.setup(context);
        JedAIDebugging debugging = JedAIDebugging.getInstance();
        System.out.println("SDK files: " + Arrays.toString(context.getFilesDir().list()) + ", databases: " + context.databaseList().length);
        // The zip packs Jema's campaigns folder (files/jema) and cannot be built without it; Jema
        // makes it when it syncs campaigns, which runs only with a rule file, so the host makes it.
        new File(context.getFilesDir(), "jema").mkdirs();
        Intent send = debugging.getDebuggingDataShareIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("debugging data shared: " + send.getType() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM)
                + " \"" + send.getStringExtra(Intent.EXTRA_SUBJECT) + "\"");
        System.out.println("debugging zip: " + entries(debugging.getDebuggingZipDataFile("debugging.zip")));

        // The SDK's database, copied out as jedai.db and picked (a content URI of the app's file
        // provider, as a file picker gives one), is imported back.
        File copy = new File(context.getFilesDir(), "debugging_tmp/jedai.db");
        JedAI.getInstance().getJedAIDb().execSQL("VACUUM INTO ?", new Object[]{copy.getPath()});
        boolean imported = debugging.importDatabase(DebuggingFileProvider.getFileUri(context, copy));
        System.out.println("database imported: " + imported + ", jedai.db " + context.getDatabasePath("jedai.db").length() + " bytes");
        ZipFile zip = debugging.getDebuggingZipDataFile("debugging.zip");
        System.out.println("debugging zip: " + entries(zip));
        List<DocumentFile> extracted = debugging.extractFilesFromZipByType(DebuggingFileProvider.getFileUri(context, zip.getFile()),
                Collections.singleton("db"), new File(context.getCacheDir(), "extracted"));
        for (DocumentFile file : extracted) {
            System.out.println("extracted from the zip: " + file.getName() + " " + file.length() + " bytes");
        }
        File notes = new File(context.getFilesDir(), "debugging_tmp/notes.txt");
        Files.write(notes.toPath(), "not a database".getBytes(StandardCharsets.UTF_8));
        System.out.println("import of " + notes.getName() + ": " + debugging.importDatabase(DebuggingFileProvider.getFileUri(context, notes)));

        // The screens, on a phone-sized display.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        ExportImportActivity activity = Robolectric.buildActivity(ExportImportActivity.class).setup().get();
        saveScreen(activity.getWindow().getDecorView(), "export_import_activity");
        saveScreen(activity.getSupportFragmentManager().findFragmentById(R.id.export_import_fragment).requireView(), "debugging_fragment");
        PlaybackFragment playback = PlaybackFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.export_import_fragment, playback).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View view = playback.requireView();
        if (recording != null && recording.endsWith(".gz")) {
            // The recording is picked in the playback screen: its time range shows and playback can start.
            view.findViewById(R.id.openFile).performClick();
            Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
            Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(recording))));
            for (int i = 0; i < 200 && !view.findViewById(R.id.startPlayback).isEnabled(); i++) {
                Thread.sleep(25);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("playback screen: range " + ((TextView) view.findViewById(R.id.timeRange)).getText()
                    + ", start playback enabled " + view.findViewById(R.id.startPlayback).isEnabled());
        }
        saveScreen(view, "playback_fragment");
        view.findViewById(R.id.selectStartDate).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        saveScreen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "date_time_picker");
    }

    /**
     * The jema debugger, as an app's debugging menu opens it (JemaScreenMainActivity): the campaigns
     * jema synced from the served manifest, the first one's details (its rules, state and log), the
     * campaign simulated from its screen, and its details opened again on the state and log that
     * the simulation left; the list and the details are saved as PNGs under target/screens/. With
     * no active campaign it says so and goes on.
     */
    private static void jemaDebugger(JedAI jedAI) throws Exception {
        if (JedAIJema.INSTANCE.loadActiveCampaigns().isEmpty()) {
            System.out.println("jema debugger: no active campaign to show");
            return;
        }
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        JemaScreenMainActivity activity = Robolectric.buildActivity(JemaScreenMainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The screens load on their IO threads (the campaigns after the repo's two seconds).
        String campaignId = waitFor(() -> {
            List<String> ids = texts(activity.findViewById(R.id.fragment_campaigns_list), R.id.jema_demo_id_value);
            return ids.isEmpty() ? null : ids.get(0);
        });
        View row = row(activity.findViewById(R.id.fragment_campaigns_list), R.id.jema_demo_id_value, campaignId);
        System.out.println("jema debugger campaigns: " + texts(activity.findViewById(R.id.fragment_campaigns_list), R.id.jema_demo_campaign_value));
        saveScreen(screen, "jema_campaigns");
        row.performClick();
        waitFor(() -> lines(screen, R.id.logs_recycler, R.id.log_line_text).isEmpty() ? null : screen);
        System.out.println("jema debugger details: " + ((TextView) activity.findViewById(R.id.campaign_details_title_value)).getText()
                + ", rules " + lines(activity.findViewById(R.id.campaign_simulate_view), R.id.recycler, R.id.campaign_state_id)
                + ", state " + lines(activity.findViewById(R.id.campaign_info_state_view), R.id.recycler, R.id.campaign_state_value)
                + ", " + lines(screen, R.id.logs_recycler, R.id.log_line_text).size() + " log lines");
        activity.findViewById(R.id.simulate_campaign_button).performClick();
        jedAI.getVersion(); // returns after the simulation ran on the API thread
        System.out.println("jema debugger: simulated " + campaignId);
        // Back to the list, and the campaign's details again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> row(activity.findViewById(R.id.fragment_campaigns_list), R.id.jema_demo_id_value, campaignId)).performClick();
        waitFor(() -> lines(screen, R.id.logs_recycler, R.id.log_line_text).isEmpty() ? null : screen);
        System.out.println("jema debugger details: state " + lines(activity.findViewById(R.id.campaign_info_state_view), R.id.recycler, R.id.campaign_state_value));
        for (String line : lines(screen, R.id.logs_recycler, R.id.log_line_text)) {
            System.out.println("jema debugger log: " + line);
        }
        saveScreen(screen, "jema_campaign_details");
    }

    /** Runs the main looper until the value is there (ten seconds at most). */
    private static <T> T waitFor(Supplier<T> value) throws Exception {
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(25);
        }
        throw new IllegalStateException("the screen did not show it in time");
    }

    /** The list's row whose text view (by id) shows the text, or null. */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the text views (by id) in the rows of the list. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The texts of the text views (by id) in the rows of the list (by id) in the view. */
    private static List<String> lines(View parent, int listId, int id) {
        return texts(parent.findViewById(listId), id);
    }

    private static List<String> entries(ZipFile zip) throws Exception {
        List<String> names = new ArrayList<>();
        for (FileHeader header : zip.getFileHeaders()) {
            names.add(header.getFileName());
        }
        return names;
    }

    /** Draws the view (on white) into a bitmap and writes it as target/screens/NAME.png. */
    private static void saveScreen(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file + " (" + view.getWidth() + "x" + view.getHeight() + ")");
    }
}
