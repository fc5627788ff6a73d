package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.common.contracts.TripContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.LocationsProvider;
import com.fenronor.jedai.common.trip.Trip;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing trip history of the SDK (the GeofencingApi that the component provides
 * and SDKUpgradeManager is injected with as mTripHistory): the user's trips and flights.
 *
 * A trip is an in-vehicle activity of the Activity table that has ended (a flight is one too:
 * VisitDetectorImpl stores it as an in-vehicle activity by airplane), with the locations stored
 * while it ran. Each is kept as a row of the Trip table (TripContract): its times, driving time
 * (s), distance along its locations (m), average speed (km/h), ends, vehicle type, and the
 * countries at its ends (the network country of the visit nearest in time). The rows follow the
 * activities when an in-vehicle activity ends, when flights were stored (VisitPublisher), and
 * before trips or flights are read; a trip whose activity is gone goes too.
 */
@Singleton
public class TripHistory implements GeofencingApi, VisitPublisher {

    private static final JedAILogger logger = JedAILogger.getLogger(TripHistory.class);

    /**
     * Trips whose starts and whose stops are this close (m) are taken between the same places.
     */
    private static final double SAME_PLACE_DISTANCE = 500.0;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final String CLUSTERED_TRIPS_FILE = "clusteredTrips.json";

    // An in-vehicle activity and the trip of it have the same start and stop times.
    private static final String TRIP_OF_ACTIVITY = "a." + ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE + " = ?"
            + " AND a." + ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP + " = " + TripContract.TABLE_NAME + "."
            + TripContract.COLUMN_START_TIMESTAMP
            + " AND a." + ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " = " + TripContract.TABLE_NAME + "."
            + TripContract.COLUMN_STOP_TIMESTAMP;

    private final Context context;
    private final JedAIDatabaseHelper databaseHelper;
    private final SystemTime systemTime;
    private final JedAiApiInternal api;

    private final JedAIEventListener listener = new JedAIEventListener() {
        @Override
        public void onEvent(JedAIEvent event) {
            updateTrips();
        }
    };

    @Inject
    public TripHistory(Context context, JedAIDatabaseHelper databaseHelper, SystemTime systemTime,
                       JedAiApiInternal api) {
        this.context = context;
        this.databaseHelper = databaseHelper;
        this.systemTime = systemTime;
        this.api = api;
    }

    /**
     * Makes the trip of each in-vehicle activity when it ends.
     */
    public void register() {
        api.registerEventListener(listener, new EventConfig.Builder()
                .onEventTypes(JedAIEvent.ACTIVITY_END_EVENT_TYPE)
                .hasActivityType(ActivityEvent.IN_VEHICLE)
                .build());
    }

    public void unregister() {
        api.unregisterEventListener(listener);
    }

    /**
     * Flights were stored: their trips are made.
     */
    @Override
    public void flush() {
        updateTrips();
    }

    /**
     * Makes the Trip table follow the in-vehicle activities: the rows of activities that are gone
     * go, the vehicle types follow the activities', and each ended in-vehicle activity without a
     * trip gets one (unless fewer than two of its locations are stored).
     */
    public synchronized void updateTrips() {
        SQLiteDatabase database = databaseHelper.getWritableDatabaseSafe();
        if (database == null) {
            return;
        }
        String inVehicle = String.valueOf(ActivityEvent.IN_VEHICLE);
        database.delete(TripContract.TABLE_NAME, "NOT EXISTS (SELECT 1 FROM " + ActivityHistoryContract.TABLE_NAME
                + " a WHERE " + TRIP_OF_ACTIVITY + ")", new String[]{inVehicle});
        database.execSQL("UPDATE " + TripContract.TABLE_NAME + " SET " + TripContract.COLUMN_VEHICLE_TYPE
                + " = (SELECT a." + ActivityHistoryContract.COLUMN_NAME_VEHICLE_TYPE + " FROM "
                + ActivityHistoryContract.TABLE_NAME + " a WHERE " + TRIP_OF_ACTIVITY + " LIMIT 1)", new Object[]{inVehicle});
        List<StoredActivity> activities = new ArrayList<>();
        try (Cursor cursor = database.query(ActivityHistoryContract.TABLE_NAME + " a",
                ActivityHistoryContract.PROJECTION_ALL,
                "a." + ActivityHistoryContract.COLUMN_NAME_ACTIVITY_TYPE + " = ? AND a."
                        + ActivityHistoryContract.COLUMN_NAME_STOP_TIMESTAMP + " > 0 AND NOT EXISTS (SELECT 1 FROM "
                        + TripContract.TABLE_NAME + " WHERE " + TRIP_OF_ACTIVITY + ")",
                new String[]{inVehicle, inVehicle}, null, null, ActivityHistoryContract.COLUMN_NAME_START_TIMESTAMP)) {
            while (cursor.moveToNext()) {
                StoredActivity activity = new StoredActivity();
                activity.restore(cursor);
                activities.add(activity);
            }
        }
        for (StoredActivity activity : activities) {
            TripModel trip = makeTrip(database, activity);
            if (trip != null && database.insert(TripContract.TABLE_NAME, null, trip.toContentValues()) == -1L) {
                logger.warning("Failed to store the trip " + trip);
            }
        }
    }

    @Nullable
    private TripModel makeTrip(SQLiteDatabase database, StoredActivity activity) {
        long start = activity.getStartTimestamp();
        long stop = activity.getStopTimestamp();
        Point first = null;
        Point last = null;
        if (activity.getStartLocationId() > 0 && activity.getStopLocationId() > 0) {
            // A flight: the two locations it is between.
            first = toPoint(LocationHistory.getLocationById(database, activity.getStartLocationId()));
            last = toPoint(LocationHistory.getLocationById(database, activity.getStopLocationId()));
        } else {
            int count = 0;
            try (Cursor cursor = getLocations(start, stop, null, null,
                    LocationsProvider.MAX_ACCURACY_FOR_DISTANCE_CALCULATION)) {
                while (cursor.moveToNext()) {
                    last = new Point(cursor.getDouble(1), cursor.getDouble(2));
                    if (first == null) {
                        first = last;
                    }
                    count++;
                }
            }
            if (count < 2) {
                return null;
            }
        }
        if (first == null || last == null) {
            return null;
        }
        double distance = clearVersion(start, stop, first, last);
        long drivingTime = (stop - start) / 1000L;
        double avgSpeed = drivingTime > 0 ? distance / 1000.0 / (drivingTime / 3600.0) : 0.0;
        return new TripModel(0L, start, activity.getStartTimestampLocal(), stop, activity.getStopTimestampLocal(),
                drivingTime, distance, avgSpeed, first.getLatitude(), first.getLongitude(), last.getLatitude(),
                last.getLongitude(), activity.getVehicleType(), countryAt(database, start), countryAt(database, stop));
    }

    /**
     * The trips between the two times (both included), oldest first; null when there is no
     * database.
     */
    @Nullable
    @Override
    public List<TripModel> getVersion(long startTime, long endTime) {
        updateTrips();
        SQLiteDatabase database = databaseHelper.getReadableDatabaseSafe();
        if (database == null) {
            return null;
        }
        List<TripModel> trips = new ArrayList<>();
        try (Cursor cursor = database.query(TripContract.TABLE_NAME, TripContract.PROJECTION_ALL,
                TripContract.COLUMN_START_TIMESTAMP + " >= ? AND " + TripContract.COLUMN_STOP_TIMESTAMP + " <= ?",
                new String[]{String.valueOf(startTime), String.valueOf(endTime)}, null, null,
                TripContract.COLUMN_START_TIMESTAMP)) {
            while (cursor.moveToNext()) {
                TripModel trip = new TripModel();
                trip.restore(cursor);
                trips.add(trip);
            }
        }
        return trips;
    }

    /**
     * The trips between the two times grouped by the places they went from and to (starts within
     * 500 m of each other and stops within 500 m of each other), most trips first, at most maxTrips
     * groups (all when it is not positive). Each group's places are the means of its trips' ends.
     */
    @Nullable
    @Override
    public List<ClusteredTrip> getSize1(long startTime, long endTime, int maxTrips) {
        List<TripModel> trips = getVersion(startTime, endTime);
        if (trips == null) {
            return null;
        }
        List<List<TripModel>> groups = new ArrayList<>();
        List<double[]> centers = new ArrayList<>();
        for (TripModel trip : trips) {
            int found = -1;
            for (int i = 0; i < groups.size() && found < 0; i++) {
                double[] center = centers.get(i);
                if (distance(center[0], center[1], trip.getStartLatitude(), trip.getStartLongitude()) <= SAME_PLACE_DISTANCE
                        && distance(center[2], center[3], trip.getStopLatitude(), trip.getStopLongitude()) <= SAME_PLACE_DISTANCE) {
                    found = i;
                }
            }
            if (found < 0) {
                groups.add(new ArrayList<TripModel>());
                centers.add(new double[4]);
                found = groups.size() - 1;
            }
            List<TripModel> group = groups.get(found);
            double[] center = centers.get(found);
            group.add(trip);
            int n = group.size();
            center[0] += (trip.getStartLatitude() - center[0]) / n;
            center[1] += (trip.getStartLongitude() - center[1]) / n;
            center[2] += (trip.getStopLatitude() - center[2]) / n;
            center[3] += (trip.getStopLongitude() - center[3]) / n;
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            order.add(i);
        }
        // A stable sort: groups of as many trips stay in the order of their first trip.
        Collections.sort(order, (a, b) -> Integer.compare(groups.get(b).size(), groups.get(a).size()));
        List<ClusteredTrip> clustered = new ArrayList<>();
        for (int index : order) {
            if (maxTrips > 0 && clustered.size() >= maxTrips) {
                break;
            }
            List<Trip> members = new ArrayList<>();
            for (TripModel trip : groups.get(index)) {
                members.add(new Trip(trip, this));
            }
            double[] center = centers.get(index);
            clustered.add(new ClusteredTrip(new Point(center[0], center[1]), new Point(center[2], center[3]), members));
        }
        return clustered;
    }

    /**
     * Writes all the clustered trips since the time given to a JSON file in the app's files and
     * returns its path, or null when it could not be written.
     */
    @Nullable
    public String getAllClusteredTripsFilePath(long earliestStart) {
        List<ClusteredTrip> clustered = getSize1(earliestStart, Long.MAX_VALUE, 0);
        if (clustered == null) {
            return null;
        }
        JSONArray json = new JSONArray();
        try {
            for (ClusteredTrip cluster : clustered) {
                JSONArray trips = new JSONArray();
                for (Trip trip : cluster.getTrips()) {
                    trips.put(new JSONObject()
                            .put(TripContract._ID, trip.getId())
                            .put(TripContract.COLUMN_START_TIMESTAMP, trip.getStartTimestamp())
                            .put(TripContract.COLUMN_START_TIMESTAMP_LOCAL, trip.getStartTimestampLocal())
                            .put(TripContract.COLUMN_STOP_TIMESTAMP, trip.getStopTimestamp())
                            .put(TripContract.COLUMN_STOP_TIMESTAMP_LOCAL, trip.getStopTimestampLocal())
                            .put(TripContract.COLUMN_DRIVING_TIME, trip.getDrivingTime())
                            .put(TripContract.COLUMN_DRIVING_DISTANCE, trip.getDrivingDistance())
                            .put(TripContract.COLUMN_AVG_SPEED, trip.getAvgSpeed())
                            .put(TripContract.COLUMN_VEHICLE_TYPE, (int) trip.getVehicleType()));
                }
                json.put(new JSONObject()
                        .put(TripContract.COLUMN_START_LATITUDE, cluster.getStartLocation().getLatitude())
                        .put(TripContract.COLUMN_START_LONGITUDE, cluster.getStartLocation().getLongitude())
                        .put(TripContract.COLUMN_STOP_LATITUDE, cluster.getStopLocation().getLatitude())
                        .put(TripContract.COLUMN_STOP_LONGITUDE, cluster.getStopLocation().getLongitude())
                        .put("Trips", trips));
            }
        } catch (JSONException e) {
            logger.error(e, "Failed to write the clustered trips");
            return null;
        }
        File file = new File(context.getFilesDir(), CLUSTERED_TRIPS_FILE);
        return FileUtils.stringToFile(file, json.toString()) ? file.getAbsolutePath() : null;
    }

    /**
     * The distance (m) along the trip from the start point through the locations stored between
     * the two times to the stop point.
     */
    @Override
    public double clearVersion(long startTime, long endTime, @NonNull Point startPoint, @NonNull Point endPoint) {
        double distance = 0.0;
        try (Cursor cursor = getLocations(startTime, endTime, startPoint, endPoint,
                LocationsProvider.MAX_ACCURACY_FOR_DISTANCE_CALCULATION)) {
            Point previous = null;
            while (cursor.moveToNext()) {
                Point point = new Point(cursor.getDouble(1), cursor.getDouble(2));
                if (previous != null) {
                    distance += distance(previous.getLatitude(), previous.getLongitude(), point.getLatitude(),
                            point.getLongitude());
                }
                previous = point;
            }
        }
        return distance;
    }

    /**
     * The number of flights that started in the last days given, of the type given: domestic when
     * the countries at its two ends are the same, international when not.
     */
    @Override
    public int getSize1(int value, FlightType flightType) {
        updateTrips();
        SQLiteDatabase database = databaseHelper.getReadableDatabaseSafe();
        if (database == null) {
            return 0;
        }
        String selection = TripContract.COLUMN_VEHICLE_TYPE + " = ? AND " + TripContract.COLUMN_START_TIMESTAMP + " >= ?";
        String sameCountry = "LOWER(IFNULL(" + TripContract.COLUMN_START_COUNTRY + ", '')) = LOWER(IFNULL("
                + TripContract.COLUMN_STOP_COUNTRY + ", ''))";
        if (flightType == FlightType.FLIGHT_TYPE_DOMESTIC) {
            selection += " AND " + sameCountry;
        } else if (flightType == FlightType.FLIGHT_TYPE_INTERNATIONAL) {
            selection += " AND NOT " + sameCountry;
        }
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TripContract.TABLE_NAME + " WHERE " + selection,
                new String[]{String.valueOf(ActivityInVehicleEvent.VEHICLE_AIRPLANE),
                        String.valueOf(systemTime.currentTimeMillis() - value * DAY_MS)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The route of a trip (columns LocationTime, Latitude, Longitude, Provider): its start point
     * at its start, the locations stored between the two times (both included) with an accuracy
     * up to the one given, oldest first, then its stop point at its stop; a point is left out where
     * it repeats the one before it, and so is a point that is null.
     */
    @NonNull
    @Override
    public Cursor getLocations(long startTimestamp, long stopTimestamp, @Nullable Point startLocation,
                               @Nullable Point stopLocation, float maxAccuracy) {
        MatrixCursor route = new MatrixCursor(PlaceV1$Manifest);
        double[] last = null;
        if (startLocation != null) {
            last = add(route, last, startTimestamp, startLocation.getLatitude(), startLocation.getLongitude(), null);
        }
        SQLiteDatabase database = databaseHelper.getReadableDatabaseSafe();
        if (database != null) {
            try (Cursor cursor = database.query(LocationHistoryContract.TABLE_NAME, PlaceV1$Manifest,
                    LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " >= ? AND "
                            + LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " <= ? AND "
                            + LocationHistoryContract.COLUMN_NAME_ACCURACY + " <= ?",
                    new String[]{String.valueOf(startTimestamp), String.valueOf(stopTimestamp), String.valueOf(maxAccuracy)},
                    null, null, LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + ", " + LocationHistoryContract._ID)) {
                while (cursor.moveToNext()) {
                    last = add(route, last, cursor.getLong(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getString(3));
                }
            }
        }
        if (stopLocation != null) {
            add(route, last, stopTimestamp, stopLocation.getLatitude(), stopLocation.getLongitude(), null);
        }
        return route;
    }

    private static double[] add(MatrixCursor route, @Nullable double[] last, long time, double latitude,
                                double longitude, @Nullable String provider) {
        if (last != null && last[0] == latitude && last[1] == longitude) {
            return last;
        }
        route.addRow(new Object[]{time, latitude, longitude, provider});
        return new double[]{latitude, longitude};
    }

    /**
     * The network country of the visit nearest in time (the one that holds the time, else the one
     * that ended last before it or started first after it, whichever is nearer), or "" when no
     * visit has one.
     */
    @NonNull
    public static String countryAt(@Nullable SQLiteDatabase database, long time) {
        if (database == null) {
            return "";
        }
        String enter = VisitContract.COLUMN_ENTER_TIMESTAMP;
        String exit = VisitContract.COLUMN_EXIT_TIMESTAMP;
        try (Cursor cursor = database.rawQuery("SELECT " + VisitContract.COLUMN_NETWORK_COUNTRY + " FROM "
                + VisitContract.TABLE_NAME + " WHERE IFNULL(" + VisitContract.COLUMN_NETWORK_COUNTRY + ", '') != ''"
                + " ORDER BY CASE WHEN " + enter + " <= ?1 AND (" + exit + " = 0 OR " + exit + " >= ?1) THEN 0"
                + " WHEN " + enter + " > ?1 THEN " + enter + " - ?1 ELSE ?1 - " + exit + " END LIMIT 1",
                new String[]{String.valueOf(time)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    @Nullable
    private static Point toPoint(@Nullable Location location) {
        return location == null ? null : new Point(location.getLatitude(), location.getLongitude());
    }

    private static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] result = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, result);
        return result[0];
    }
}
