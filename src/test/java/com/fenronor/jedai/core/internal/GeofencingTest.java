package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.geofence.GeofenceEvent;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticCircularGeofence;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.geofence.GeofenceUtils;

import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Geofencing as the engine runs it: static circular places, a generic detector, locations in.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {

    // About 111 m of latitude per 0.001 degree.
    private static final Point SARONA = new Point(32.0717, 34.7868);
    private static final Point CENTER = new Point(32.0753, 34.7753);

    private final List<GeofenceEvent> events = new ArrayList<>();
    private GeofencingManager geofencing;
    private BasePlaceDetectorConfig detector;

    @Before
    public void setUp() {
        geofencing = new GeofencingManager(null, null, new GeofenceUtils(new Handler(Looper.getMainLooper())),
                event -> events.add((GeofenceEvent) event), null, null);
        // Sarona has its own radius; the center takes the detector's.
        detector = new GenericPlaceDetectorConfig.GenericPlaceDetectorConfigBuilder("places")
                .setRadius(100).setDistance(1)
                .addPlaceProviderConfig(new StaticPlaceProviderConfig.StaticPlaceProviderConfigBuilder()
                        .addStaticCircularGeofence(new StaticCircularGeofence("Sarona", SARONA, 200))
                        .addStaticCircularGeofence(new StaticCircularGeofence("Center", CENTER, 0))
                        .build())
                .build();
        geofencing.configure(Collections.singletonList(detector));
    }

    private void at(double latitude, double longitude, long time) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        geofencing.onLocationChanged(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String event(int i) {
        GeofenceEvent event = events.get(i);
        return event.getType() + " " + event.getPlace().getName() + " @" + event.getTimestamp();
    }

    private List<String> current() {
        List<String> names = new ArrayList<>();
        for (GeofencePlace place : geofencing.getCurrentGeofencePlaces()) {
            names.add(place.getName());
        }
        return names;
    }

    @Test
    public void aPlaceIsEnteredWithinItsRadiusAndLeftBeyondIt() {
        at(32.0717 + 0.0027, 34.7868, 1_000L); // 300 m north of Sarona
        assertTrue(events.isEmpty());
        at(32.0717 + 0.0015, 34.7868, 2_000L); // 167 m: inside its 200 m
        assertEquals("4 Sarona @2000", event(0));
        assertEquals(List.of("Sarona"), current());
        at(32.0753 + 0.0015, 34.7753, 3_000L); // 167 m from the center: outside its 100 m, Sarona left
        assertEquals("8 Sarona @3000", event(1));
        assertEquals(1_000L, events.get(1).getDuration());
        assertEquals(2, events.size());
        at(32.0753 + 0.0005, 34.7753, 4_000L);
        assertEquals("4 Center @4000", event(2));
        assertEquals(List.of("Center"), current());
    }

    @Test
    public void anOlderLocationIsIgnored() {
        at(32.0717, 34.7868, 5_000L);
        at(32.0900, 34.7868, 4_000L);
        assertEquals(1, events.size());
        assertEquals(List.of("Sarona"), current());
    }

    @Test
    public void removingTheDetectorEndsItsVisitsUnlessForced() {
        at(32.0717, 34.7868, 5_000L);
        geofencing.removeConfigs(Collections.singletonList(detector), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JedAIEvent.GEOFENCE_EXIT_EVENT_TYPE, events.get(1).getType());
        assertTrue(current().isEmpty());

        geofencing.configure(Collections.singletonList(detector));
        at(32.0717, 34.7868, 6_000L);
        geofencing.removeConfigs(Collections.singletonList(detector), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.size());
    }

    @Test
    public void aGeoJsonPolygonContainsByItsShapeNotItsBoundingCircle() throws Exception {
        File file = File.createTempFile("places", ".geojson");
        // A thin east-west strip: 0.01 degree of longitude by 0.001 of latitude.
        Files.write(file.toPath(), ("{\"type\": \"Feature\", \"properties\": {\"name\": \"Strip\"}, \"geometry\": "
                + "{\"type\": \"Polygon\", \"coordinates\": [[[34.80, 32.10], [34.81, 32.10], [34.81, 32.101], "
                + "[34.80, 32.101], [34.80, 32.10]]]}}").getBytes(StandardCharsets.UTF_8));
        geofencing = new GeofencingManager(null, null, new GeofenceUtils(new Handler(Looper.getMainLooper())),
                event -> events.add((GeofenceEvent) event), RuntimeEnvironment.getApplication().getFilesDir().getPath(),
                new ExecutorNetworkFactory());
        geofencing.configure(Collections.singletonList(new GenericPlaceDetectorConfig.GenericPlaceDetectorConfigBuilder("files")
                .setDistance(1).addPlaceProviderConfig(new GeoJsonPlaceProviderConfig.GeoJSONPlaceProviderConfigBuilder(
                        "strip", file.getAbsolutePath()).build()).build()));

        at(32.1030, 34.8050, 1_000L); // north of the strip, inside a circle around it
        assertTrue(events.isEmpty());
        at(32.1005, 34.8090, 2_000L);
        assertEquals("4 Strip @2000", event(0));
    }

    @Test
    public void theBoxHoldsOnlyThePlacesInsideIt() {
        List<GeofencePlace> places = geofencing.getGeofencePlaces(new Point(32.0740, 34.7900), new Point(32.0700, 34.7800));
        assertEquals(1, places.size());
        assertEquals("Sarona", places.get(0).getName());
    }
}
