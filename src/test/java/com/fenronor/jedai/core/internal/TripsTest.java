package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.location.Location;

import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.fenronor.jedai.stubs.transportation.TransportationModelStandIn;
import com.google.android.gms.location.DetectedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Trips as the SDK makes them: ended in-vehicle activities with the locations stored meanwhile
 * (ActivityTransitionSegmenter, LocationHistory), read and clustered by TripHistory; flights found
 * in the stored locations by the flight detection (VisitDetectorImpl on VisitDatabase).
 */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    private static final long MINUTE = 60_000L;
    private static final long DAY = 1440 * MINUTE;
    private static final long T0 = 1_765_180_800_000L; // Monday 2025-12-08 08:00 UTC

    private JedAIDatabaseHelper database;
    private LocationHistory locations;
    private ActivityTransitionSegmenter activities;
    private TripHistory trips;
    private PlaybackSystemTime clock;

    @Before
    public void setUp() {
        database = new JedAIDatabaseHelper(RuntimeEnvironment.getApplication());
        clock = new PlaybackSystemTime();
        locations = new LocationHistory(database, clock);
        activities = new ActivityTransitionSegmenter(database, locations, new TransportationModelStandIn());
        trips = new TripHistory(RuntimeEnvironment.getApplication(), database, clock, null);
    }

    @After
    public void tearDown() {
        database.close();
    }

    private void at(double latitude, double longitude, long time) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        location.setAccuracy(10f);
        locations.onLocationChanged(location);
    }

    // A 20-minute drive in 11 fixes.
    private void drive(double[] from, double[] to, long start) {
        activities.onTransition(DetectedActivity.IN_VEHICLE, true, start, null);
        for (int i = 0; i <= 10; i++) {
            at(from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10, start + i * 2 * MINUTE);
        }
        activities.onTransition(DetectedActivity.STILL, true, start + 20 * MINUTE, null);
    }

    private void visit(double latitude, double longitude, long enter, long exit, String country) {
        ContentValues values = new ContentValues();
        values.put(VisitContract.COLUMN_ENTER_TIMESTAMP, enter);
        values.put(VisitContract.COLUMN_EXIT_TIMESTAMP, exit);
        values.put(VisitContract.COLUMN_LATITUDE, latitude);
        values.put(VisitContract.COLUMN_LONGITUDE, longitude);
        values.put(VisitContract.COLUMN_NETWORK_COUNTRY, country);
        database.getWritableDatabase().insert(VisitContract.TABLE_NAME, null, values);
    }

    @Test
    public void tripsWithNearbyEndsClusterTogetherMostFrequentFirst() {
        double[] home = {32.0853, 34.7818};
        double[] office = {32.1093, 34.8555};
        double[] nearOffice = {32.1110, 34.8560}; // 200 m from the office
        for (int day = 0; day < 3; day++) {
            drive(home, day == 2 ? nearOffice : office, T0 + day * DAY);
        }
        drive(office, home, T0 + 10 * 60 * MINUTE);

        List<TripModel> all = trips.getVersion(0L, Long.MAX_VALUE);
        assertEquals(4, all.size());
        assertEquals(ActivityInVehicleEvent.VEHICLE_UNDEFINED, all.get(0).getVehicleType());
        List<ClusteredTrip> clusters = trips.getSize1(0L, Long.MAX_VALUE, 5);
        assertEquals(2, clusters.size());
        assertEquals(3, clusters.get(0).getTrips().size());
        assertEquals(1, trips.getSize1(0L, Long.MAX_VALUE, 1).size());
    }

    @Test
    public void aFastLongJumpIsAFlightOfTheVisitsCountriesButASlowOneIsNot() {
        // Tel Aviv airport to Berlin in 4.5 hours: a flight.
        at(32.0055, 34.8854, T0);
        at(52.3667, 13.5033, T0 + 270 * MINUTE);
        visit(32.0055, 34.8854, T0 - 60 * MINUTE, T0, "il");
        visit(52.3667, 13.5033, T0 + 270 * MINUTE, T0 + 300 * MINUTE, "de");
        // 150 km in 3 hours (50 km/h) the next day: no flight.
        at(32.0853, 34.7818, T0 + DAY);
        at(33.4300, 34.7818, T0 + DAY + 180 * MINUTE);
        EventDispatcher noEvents = (EventDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EventDispatcher.class}, (proxy, method, args) -> null);
        VisitDetectorImpl flights = new VisitDetectorImpl(noEvents, new create(database), new VisitDatabase(locations),
                new ActivityHistoryStore(database), new VisitDistanceChecker(), trips);

        flights.process(T0 - DAY, T0 + 2 * DAY);
        flights.process(T0 - DAY, T0 + 2 * DAY);

        clock.setTime(T0 + 2 * DAY);
        assertEquals(1, trips.getSize1(3, FlightType.FLIGHT_TYPE_ALL));
        assertEquals(1, trips.getSize1(3, FlightType.FLIGHT_TYPE_INTERNATIONAL));
        assertEquals(0, trips.getSize1(3, FlightType.FLIGHT_TYPE_DOMESTIC));
        assertEquals(ActivityInVehicleEvent.VEHICLE_AIRPLANE, trips.getVersion(0L, Long.MAX_VALUE).get(0).getVehicleType());
    }
}
