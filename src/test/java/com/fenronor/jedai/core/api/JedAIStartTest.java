package com.fenronor.jedai.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.JedAILogsListener;
import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticCircularGeofence;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.common.poi.SmartPoiVisitEvent;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;
import com.fenronor.jedai.core.smartpoi.ServiceConfig;
import com.fenronor.jedai.stubs.server.BackendStandIn;
import com.fenronor.jedai.stubs.server.PoiResolveHandler;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.core.internal.LoggerRegistry;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.service.JedAIForegroundService;
import com.fenronor.jedai.stubs.gms.ActivityRecognitionStandIn;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SDK is set up once and kept across the tests, as in an app; Robolectric gives each test a
 * new application, so the test that feeds the SDK's location manager and permissions runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JedAIStartTest {

    private static JedAI jedAI;

    @Before
    public void setUp() {
        if (jedAI == null) {
            Context context = RuntimeEnvironment.getApplication();
            JedAI.setup(context, "test-device");
            jedAI = JedAI.getInstance();
        }
    }

    private static final class Recorder implements JedAIEventListener {
        final List<Long> types = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch latch;

        Recorder(int expected) {
            latch = new CountDownLatch(expected);
        }

        @Override
        public void onEvent(JedAIEvent event) {
            types.add(event.getType());
            latch.countDown();
        }
    }

    private static void simulateVisit() {
        jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder()
                .setCoordinates(32.08, 34.78)
                .setVisitStart(new Date(1_000_000L))
                .setVisitEnd(new Date(2_000_000L)));
    }

    @Test
    public void startedEngineDeliversSimulatedVisitToListenersThatAskForIt() throws Exception {
        Recorder all = new Recorder(2);
        Recorder endsOnly = new Recorder(1);
        jedAI.registerEvents(all, new EventConfig.Builder().onEventTypes(JedAIEvent.VISIT_START_EVENT_TYPE | JedAIEvent.VISIT_END_EVENT_TYPE).build());
        jedAI.registerEvents(endsOnly, new EventConfig.Builder().onEventTypes(JedAIEvent.VISIT_END_EVENT_TYPE).build());
        jedAI.start();

        simulateVisit();

        assertTrue(all.latch.await(10, TimeUnit.SECONDS));
        assertTrue(endsOnly.latch.await(10, TimeUnit.SECONDS));
        assertEquals(List.of(JedAIEvent.VISIT_START_EVENT_TYPE, JedAIEvent.VISIT_END_EVENT_TYPE), all.types);
        assertEquals(List.of(JedAIEvent.VISIT_END_EVENT_TYPE), endsOnly.types);

        jedAI.unregisterEvents(all);
        endsOnly.latch = new CountDownLatch(1);
        simulateVisit();
        assertTrue(endsOnly.latch.await(10, TimeUnit.SECONDS));
        assertEquals(2, all.types.size());
        jedAI.stop();
    }

    @Test
    public void homeComesFromTheNightsOfTheClusteredVisits() {
        long now = System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        for (int visit = 0; visit < 2; visit++) {
            // A day and a half each: a whole night in it, in any time zone.
            jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder()
                    .setCoordinates(31.7683, 35.2137)
                    .setVisitStart(new Date(now - (10 - 2 * visit) * day))
                    .setVisitEnd(new Date(now - (10 - 2 * visit) * day + 36 * 3_600_000L)));
        }
        JedAIApiWrapperThreadSafe.getInstance().forceClustering();

        Poi home = jedAI.getHome();
        assertNotNull(home);
        assertEquals(31.7683, home.getLatitude(), 1e-3);
        assertEquals(35.2137, home.getLongitude(), 1e-3);
    }

    @Test
    public void visitsGetTheNearestPoiOfTheConfiguredServer() throws Exception {
        File data = File.createTempFile("pois", ".json");
        Files.write(data.toPath(), ("{\"pois\": [{\"id\": \"c1\", \"name\": \"Cafe\", \"type\": \"cafe\", "
                + "\"latitude\": 31.7770, \"longitude\": 35.2300}]}").getBytes(StandardCharsets.UTF_8));
        BackendStandIn backend = new BackendStandIn(data);
        backend.start();
        PoiAlgorithmType1Config.Builder config = new PoiAlgorithmType1Config.Builder();
        config.url(backend.getPoiUrl());
        jedAI.configurePoi(List.of(config.build()));
        jedAI.start();
        jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder().setCoordinates(31.7772, 35.2300)
                .setVisitStart(new Date(System.currentTimeMillis() - 7_200_000L))
                .setVisitEnd(new Date(System.currentTimeMillis() - 3_600_000L)));

        long poiId = 0;
        for (int i = 0; i < 100 && poiId == 0; i++) {
            Thread.sleep(50);
            poiId = jedAI.getLastVisit() == null ? 0 : jedAI.getLastVisit().getPoiId();
        }
        jedAI.stop();
        backend.stop();
        Poi poi = null;
        for (Poi held : jedAI.getPoiList()) {
            poi = held.getId() == poiId ? held : poi;
        }
        assertEquals("Cafe", poi.getName());
    }

    @Test
    public void integrationLogsReachTheListenerUntilDisabled() {
        final List<String> messages = Collections.synchronizedList(new ArrayList<>());
        JedAILogsListener listener = (level, message) -> messages.add(message);
        jedAI.enableIntegrationLogs(listener);
        jedAI.getVersion(); // runs after the posted enable on the API thread
        JedAILogger.getLogger("com.fenronor.jedai.test").info("first {0}", "record");
        jedAI.disableIntegrationLogs(listener);
        jedAI.getVersion();
        JedAILogger.getLogger("com.fenronor.jedai.test").info("second");
        assertEquals(List.of("first record"), messages);
    }

    // Runs after aStartedInputsStoreLocationsAndActivitiesUntilStopped, which left a location and
    // an activity that has not ended.
    @Test
    public void currentStateHoldsTheLastLocationTheActivityAndTheOpenVisitWithItsPoi() {
        jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder().setCoordinates(32.1, 34.8)
                .setVisitStart(new Date(7_000_000L)));
        jedAI.updateVisitedPoi(new Poi("p1", "Park", "park", "park", "park", "Outdoors", "", 32.1, 34.8, null, 1));

        State state = jedAI.getCurrentState();
        assertEquals(32.1, state.getLocation().getLatitude(), 1e-9);
        assertEquals(ActivityEvent.IN_VEHICLE, state.getActivity().getActivityType());
        assertEquals(7_000_000L, state.getVisit().getEnterDateTime());
        assertEquals("Park", state.getPoi().getName());

        jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder().setCoordinates(32.1, 34.8)
                .setVisitStart(new Date(7_000_000L)).setVisitEnd(new Date(8_000_000L)));
        state = jedAI.getCurrentState();
        assertNull(state.getVisit());
        assertNull(state.getPoi());
    }

    @Test
    public void sensorsRecordingWritesTheReadingsUntilStopped() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(pressure);
        jedAI.getDevTools().startSensorsRecording();
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0.5f, 0f, 9.8f}).setTimestamp(10L).build(), accelerometer);
        // The pressure registry keeps readings of 400 to 1400 hPa.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(pressure).setValues(new float[]{1013f}).setTimestamp(20L).build(), pressure);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(pressure).setValues(new float[]{90f}).setTimestamp(30L).build(), pressure);
        jedAI.getVersion(); // the readings posted to the API thread are written
        jedAI.getDevTools().stopSensorsRecording();
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{1f, 1f, 1f}).setTimestamp(40L).build(), accelerometer);
        jedAI.getVersion();

        File files = new File(new File(jedAI.getJedAIDb().getPath()).getParentFile().getParentFile(), "files");
        File[] recordings = files.listFiles((dir, name) -> name.startsWith("all-sensors"));
        assertEquals(1, recordings.length);
        assertEquals(List.of("10 1 0.5 0.0 9.8", "20 6 1013.0"), Files.readAllLines(recordings[0].toPath()));
    }

    @Test
    public void setupLogsAConfigWhoseTextHoldsAPercentSign() {
        JedAISDKConfig config = new JedAISDKConfig();
        config.getFenronorDefaultConfig().getMetadata().setComment("100% local");
        JedAILogLevel level = LoggerRegistry.instance.config.logLevel;
        jedAI.getDevTools().setLogLevel(JedAILogLevel.INFO);
        try {
            JedAI.setup(RuntimeEnvironment.getApplication(), config);
        } finally {
            jedAI.getDevTools().setLogLevel(level);
        }
        assertSame(config, JedAIApiWrapperThreadSafe.getSdkConfig());
    }

    @Test
    public void databaseHoldsTheContractTables() {
        Cursor cursor = jedAI.getJedAIDb().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('Visit', 'Stats', 'Trip')", null);
        assertEquals(3, cursor.getCount());
        cursor.close();
    }

    @Test
    public void smartPoiDeliversTheVisitsPoiFromTheResolver() throws Exception {
        File data = File.createTempFile("pois", ".json");
        Files.write(data.toPath(), ("{\"pois\": [{\"id\": \"b1\", \"name\": \"Bakery\", \"type\": \"bakery\", "
                + "\"latitude\": 31.2520, \"longitude\": 34.7910}]}").getBytes(StandardCharsets.UTF_8));
        BackendStandIn backend = new BackendStandIn();
        backend.addHandler(PoiResolveHandler.PATH, new PoiResolveHandler(data));
        backend.start();
        JedAISmartPoi.setup(RuntimeEnvironment.getApplication());
        JedAISmartPoi smartPoi = JedAISmartPoi.getInstance();
        smartPoi.setServices(new ServiceConfig.Builder().setServiceInfo(SmartPoiAlgorithmType.Algorithm_12, true,
                Map.of("url", backend.getBaseUrl() + PoiResolveHandler.PATH)).build());
        List<SmartPoiVisitEvent> events = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch delivered = new CountDownLatch(2);
        smartPoi.registerEvents(event -> {
            events.add((SmartPoiVisitEvent) event);
            delivered.countDown();
        });
        smartPoi.start();

        jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder().setCoordinates(31.2521, 34.7910)
                .setVisitStart(new Date(5_000_000L)).setVisitEnd(new Date(6_000_000L)));

        assertTrue(delivered.await(10, TimeUnit.SECONDS));
        smartPoi.stop();
        // A listener registered while stopped hears the next start.
        CountDownLatch again = new CountDownLatch(1);
        smartPoi.registerEvents(event -> again.countDown());
        smartPoi.start();
        jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder().setCoordinates(31.2521, 34.7910)
                .setVisitStart(new Date(7_000_000L)).setVisitEnd(new Date(8_000_000L)));
        assertTrue(again.await(10, TimeUnit.SECONDS));
        smartPoi.stop();
        backend.stop();
        assertEquals(com.fenronor.jedai.core.smartpoi.SmartPoiVisitEvent.SMART_POI_VISIT_START_EVENT, events.get(0).getType());
        assertEquals("Bakery", events.get(1).getPoi().getName());
    }

    @Test
    public void startRunsTheForegroundServiceWithTheNotificationAndStopEndsIt() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context, "jedai").setContentTitle("JedAI").build();
        JedAI.setForegroundNotification(notification);
        jedAI.start();
        jedAI.getVersion(); // returns after the posted start ran on the API thread

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        ServiceController<JedAIForegroundService> service = Robolectric.buildService(JedAIForegroundService.class, started).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(service.get());
        assertSame(notification, shadow.getLastForegroundNotification());
        assertFalse(shadow.isStoppedBySelf());

        jedAI.stop();
        jedAI.getVersion();
        assertTrue(shadow.isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void aStartedInputsStoreLocationsAndActivitiesUntilStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // "" stands for the permissions whose names are hidden in this build.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, "");
        Recorder activities = new Recorder(3);
        jedAI.registerEvents(activities, new EventConfig.Builder().onEventTypes(JedAIEvent.ACTIVITY_START_EVENT_TYPE | JedAIEvent.ACTIVITY_END_EVENT_TYPE).build());
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        jedAI.configureGeofence(List.of(new GenericPlaceDetectorConfig.GenericPlaceDetectorConfigBuilder("test").setDistance(1)
                .addPlaceProviderConfig(new StaticPlaceProviderConfig.StaticPlaceProviderConfigBuilder()
                        .addStaticCircularGeofence(new StaticCircularGeofence("spot", new Point(32.1, 34.8), 100)).build())
                .build()));
        jedAI.start();
        jedAI.getVersion();

        shadowOf(locationManager).simulateLocation(location(32.1, 34.8, 5_000_000L));
        Location stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            stored = jedAI.getLastKnownLocation();
        }
        assertNotNull(stored);
        assertEquals(32.1, stored.getLatitude(), 1e-9);

        ActivityRecognitionStandIn.deliver(context, new ActivityTransitionResult(List.of(
                new ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos()),
                new ActivityTransitionEvent(DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos()))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activities.latch.await(10, TimeUnit.SECONDS));
        assertEquals(List.of(JedAIEvent.ACTIVITY_START_EVENT_TYPE, JedAIEvent.ACTIVITY_END_EVENT_TYPE, JedAIEvent.ACTIVITY_START_EVENT_TYPE), activities.types);
        assertEquals(ActivityEvent.IN_VEHICLE, jedAI.getCurrentActivity().getActivityType());
        assertEquals("spot", jedAI.getCurrentGeofences().iterator().next().getName());

        jedAI.stop();
        jedAI.getVersion();
        shadowOf(locationManager).simulateLocation(location(33.1, 35.8, 6_000_000L));
        Thread.sleep(200);
        assertEquals(32.1, jedAI.getLastKnownLocation().getLatitude(), 1e-9);
    }

    private static Location location(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.FUSED_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        location.setAccuracy(10f);
        return location;
    }
}
