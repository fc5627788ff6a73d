package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Looper;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The visit detection as the object graph joins it: locations go through the fan-out to the
 * location history and the visit state machine, and visits come out as VisitEvents.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitDetectionTest {

    private static final long T0 = 1_765_872_000_000L;
    private static final long MINUTE = 60_000L;

    private final List<VisitEvent> events = new ArrayList<>();
    private PlaybackSystemTime clock;
    private LocationFanOut locations;
    private VisitManager visitManager;
    private JedAIDatabaseHelper database;

    @Before
    public void setUp() {
        database = new JedAIDatabaseHelper(RuntimeEnvironment.getApplication());
        clock = new PlaybackSystemTime();
        LocationHistory history = new LocationHistory(database, clock);
        locations = new LocationFanOut(history);
        create visitStore = new create(database);
        RemoteConfigRepository config = new RemoteConfigRepository();
        getInterval detection = new getInterval(RuntimeEnvironment.getApplication(), new updateActivityWithType(),
                clock, locations, visitStore, history);
        visitManager = new VisitManager(detection, visitStore, config, new setActivated(new PrivacyChecker(config), null, config, null));
        visitManager.setEventSink(event -> events.add((VisitEvent) event));
        visitManager.setVersion();
    }

    @After
    public void tearDown() {
        database.close();
    }

    private void at(long time, double latitude, double longitude) {
        clock.setTime(time);
        Location location = new Location("gps");
        location.setTime(time);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(15f);
        locations.onLocationChanged(location);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void stay(long from, int minutes, double latitude, double longitude) {
        for (int i = 0; i <= minutes; i++) {
            at(from + i * MINUTE, latitude, longitude);
        }
    }

    @Test
    public void stayMoveStayGivesArrivalDepartureArrival() {
        stay(T0, 60, 32.0853, 34.7818);
        stay(T0 + 80 * MINUTE, 60, 32.1093, 34.8555);

        assertEquals(3, events.size());
        assertEquals(JedAIEvent.VISIT_START_EVENT_TYPE, events.get(0).getType());
        assertEquals(T0, events.get(0).getTimestamp());
        assertEquals(JedAIEvent.VISIT_END_EVENT_TYPE, events.get(1).getType());
        assertEquals(T0 + 60 * MINUTE, events.get(1).getTimestamp());
        assertEquals(JedAIEvent.VISIT_START_EVENT_TYPE, events.get(2).getType());
        assertEquals(32.1093, events.get(2).getLocation().getLatitude(), 1e-4);
        assertEquals(events.get(2).getVisitId(), visitManager.getVersion().getId());
    }

    @Test
    public void tooShortAStayGivesNoVisit() {
        stay(T0, 4, 32.0853, 34.7818);
        stay(T0 + 6 * MINUTE, 4, 32.1093, 34.8555);

        assertTrue(events.isEmpty());
        assertNull(visitManager.getVersion());
    }

    @Test
    public void aShortAbsenceKeepsTheVisitAndALongerOneEndsItAtTheLastPointThere() {
        stay(T0, 30, 32.0853, 34.7818);
        at(T0 + 35 * MINUTE, 32.1093, 34.8555);
        assertEquals(1, events.size());

        at(T0 + 45 * MINUTE, 32.1093, 34.8555);
        assertEquals(2, events.size());
        assertEquals(JedAIEvent.VISIT_END_EVENT_TYPE, events.get(1).getType());
        assertEquals(T0 + 30 * MINUTE, events.get(1).getTimestamp());
    }

    @Test
    public void twoPointsAcrossAGapInDataStartAVisit() {
        at(T0, 32.0853, 34.7818);
        at(T0 + 30 * MINUTE, 32.0853, 34.7818);

        assertEquals(1, events.size());
        assertEquals(T0, events.get(0).getTimestamp());
    }
}
