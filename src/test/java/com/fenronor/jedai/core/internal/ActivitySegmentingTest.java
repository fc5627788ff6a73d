package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.core.activity.ActivityDAO;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.fenronor.jedai.stubs.transportation.TransportationModelStandIn;
import com.google.android.gms.location.DetectedActivity;

import android.location.Location;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySegmentingTest {

    private final List<JedAIEvent> events = new ArrayList<>();
    private JedAIDatabaseHelper database;
    private ActivityTransitionSegmenter segmenter;
    private LocationHistory locationHistory;

    @Before
    public void setUp() {
        database = new JedAIDatabaseHelper(RuntimeEnvironment.getApplication());
        locationHistory = new LocationHistory(database, new PlaybackSystemTime());
        segmenter = new ActivityTransitionSegmenter(database, locationHistory,
                new TransportationModelStandIn());
        segmenter.setEventSink(events::add);
    }

    @After
    public void tearDown() {
        database.close();
    }

    private String event(int i) {
        JedAIEvent event = events.get(i);
        return event.getClass().getSimpleName() + " " + event.getType() + " " + ((ActivityEvent) event).getActivityType() + " @" + event.getTimestamp();
    }

    @Test
    public void enteringAnotherActivityEndsTheRunningOne() {
        segmenter.onTransition(DetectedActivity.WALKING, true, 1000L, null);
        segmenter.onTransition(DetectedActivity.IN_VEHICLE, true, 2000L, null);
        segmenter.onTransition(DetectedActivity.STILL, true, 3000L, null);

        assertEquals("ActivityEvent 16 16 @1000", event(0));
        assertEquals("ActivityEvent 32 16 @2000", event(1));
        assertEquals("ActivityInVehicleEvent 16 4 @2000", event(2));
        assertEquals("ActivityInVehicleEvent 32 4 @3000", event(3));
        assertEquals("ActivityEvent 16 2 @3000", event(4));
        assertEquals(ActivityEvent.STATIONARY, segmenter.getCurrentActivity().getActivityType());
        Activity last = segmenter.getLastActivity();
        assertEquals(ActivityEvent.IN_VEHICLE, last.getActivityType());
        assertEquals(2000L, last.getStartTimestamp());
        assertEquals(3000L, last.getStopTimestamp());
    }

    @Test
    public void anExitEndsOnlyTheRunningActivity() {
        segmenter.onTransition(DetectedActivity.WALKING, true, 1000L, null);
        segmenter.onTransition(DetectedActivity.RUNNING, false, 1500L, null);
        assertEquals(1, events.size());

        segmenter.onTransition(DetectedActivity.WALKING, false, 2000L, null);
        assertEquals("ActivityEvent 32 16 @2000", event(1));
        assertNull(segmenter.getCurrentActivity());
        assertTrue(events.get(0) instanceof ActivityEvent && !(events.get(0) instanceof ActivityInVehicleEvent));
    }

    @Test
    public void aCorrectionShowsInTheNextQueryAndADeletedActivityIsGone() {
        segmenter.onTransition(DetectedActivity.IN_VEHICLE, true, 1000L, null);
        segmenter.onTransition(DetectedActivity.STILL, true, 2000L, null);
        long id = segmenter.getLastActivity().getId();

        assertTrue(segmenter.updateActivityWithType(id, ActivityEvent.CYCLING, 0, 0));
        Activity corrected = segmenter.getLastActivity();
        assertEquals(ActivityEvent.CYCLING, corrected.getActivityType());
        assertEquals(Activity.CHANGED, corrected.getChanged());

        assertTrue(segmenter.deleteActivity(id));
        assertNull(segmenter.getLastActivity());
        assertFalse(segmenter.deleteActivity(id));
        assertFalse(segmenter.updateActivityWithType(id, ActivityEvent.WALKING, 0, 0));
    }

    @Test
    public void recalculationClassifiesEndedRidesInTheRangeButKeepsCorrections() {
        // Two rides of 10 minutes, 20 km each (a train's speed), and a walk between them.
        segmenter.onTransition(DetectedActivity.IN_VEHICLE, true, 0L, null);
        segmenter.onTransition(DetectedActivity.WALKING, true, 600_000L, null);
        segmenter.onTransition(DetectedActivity.IN_VEHICLE, true, 1_200_000L, null);
        segmenter.onTransition(DetectedActivity.STILL, true, 1_800_000L, null);
        for (long time = 0; time <= 1_800_000L; time += 60_000L) {
            Location location = new Location("fused");
            location.setTime(time);
            location.setLatitude(32.0 + time / 600_000.0 * 0.18);
            location.setLongitude(34.8);
            locationHistory.onLocationChanged(location);
        }
        long firstRide = ActivityDAO.getActivities(database.getReadableDatabase(), 0L, 1L).get(0).getId();
        long secondRide = segmenter.getLastActivity().getId();
        segmenter.updateActivityWithType(secondRide, ActivityEvent.IN_VEHICLE, ActivityInVehicleEvent.VEHICLE_BUS, 0);

        segmenter.recalculateTransportationTypes(0L, 1_800_000L);

        assertEquals(ActivityInVehicleEvent.VEHICLE_TRAIN, ActivityDAO.getById(database.getReadableDatabase(), firstRide).getVehicleType());
        assertEquals(ActivityInVehicleEvent.VEHICLE_BUS, ActivityDAO.getById(database.getReadableDatabase(), secondRide).getVehicleType());
        assertEquals(0, ActivityDAO.getById(database.getReadableDatabase(), firstRide + 1).getVehicleType());
    }
}
