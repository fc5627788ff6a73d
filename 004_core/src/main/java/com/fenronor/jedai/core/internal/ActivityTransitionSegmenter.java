package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor;
import com.fenronor.jedai.core.activity.driving.transportation.model.Entry;
import com.fenronor.jedai.core.activity.ActivityDAO;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the SDK's missing activity segmenter: turns activity transitions (Google Play
 * services' DetectedActivity types, ENTER/EXIT) into activities in the Activity table and raises an
 * ActivityEvent (ActivityInVehicleEvent for in-vehicle) at each activity's start and end. An ENTER
 * ends the activity that runs, if it is of another type; an EXIT ends the activity of that type.
 */
@Singleton
public class ActivityTransitionSegmenter {

    private final JedAIDatabaseHelper databaseHelper;
    private final LocationHistory locationHistory;
    private final TransportationModelExecutor transportationModel;
    @Nullable
    private Consumer<JedAIEvent> eventSink;

    @Inject
    public ActivityTransitionSegmenter(JedAIDatabaseHelper databaseHelper, LocationHistory locationHistory,
                                       TransportationModelExecutor transportationModel) {
        this.databaseHelper = databaseHelper;
        this.locationHistory = locationHistory;
        this.transportationModel = transportationModel;
    }

    /**
     * Where the activity events go (the engine's raise).
     */
    public void setEventSink(@Nullable Consumer<JedAIEvent> eventSink) {
        this.eventSink = eventSink;
    }

    /**
     * Takes the transitions of one ActivityTransitionResult, in their order; their time is
     * elapsed-realtime nanos, turned into wall-clock time against the current clock.
     */
    public synchronized void onTransitions(List<ActivityTransitionEvent> events) {
        for (ActivityTransitionEvent event : events) {
            long ageMillis = SystemClock.elapsedRealtime() - event.getElapsedRealTimeNanos() / 1000000L;
            onTransition(event.getActivityType(),
                    event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                    System.currentTimeMillis() - Math.max(0L, ageMillis), null);
        }
    }

    /**
     * Takes one transition: the DetectedActivity type, ENTER or EXIT, its wall-clock time and the
     * location at that time (the last known location when null).
     */
    public synchronized void onTransition(int detectedActivityType, boolean enter, long timeMillis,
                                          @Nullable Location location) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        int activityType = toActivityType(detectedActivityType);
        Pair<Long, Location> last = locationHistory.getLastLocationPair(null, null);
        if (location == null && last != null) {
            location = last.second;
        }
        long locationId = 0L;
        Point point = location == null ? null : new Point(location.getLatitude(), location.getLongitude());
        Activity current = ActivityDAO.getCurrent(database);
        if (current != null && (enter ? current.getActivityType() != activityType
                : current.getActivityType() == activityType)) {
            ActivityDAO.stop(database, current.getId(), timeMillis, toLocal(timeMillis), locationId);
            raise(current.getId(), timeMillis, point, JedAIEvent.ACTIVITY_END_EVENT_TYPE, current);
            current = null;
        }
        if (enter && current == null) {
            Activity started = new TripSegmentBase(0L, timeMillis, toLocal(timeMillis), 0L, 0L, activityType,
                    locationId, 0L, ActivityEvent.CONFIDENCE_HIGH, 0,
                    activityType == ActivityEvent.IN_VEHICLE ? ActivityInVehicleEvent.VEHICLE_UNDEFINED : 0,
                    ActivityInVehicleEvent.ROLE_UNDEFINED, 0, 0.0, false,
                    point == null ? 0.0 : point.getLatitude(), point == null ? 0.0 : point.getLongitude(), null,
                    0.0, 0.0, null, null);
            long id = ActivityDAO.insert(database, started);
            if (id != -1L) {
                raise(id, timeMillis, point, JedAIEvent.ACTIVITY_START_EVENT_TYPE, started);
            }
        }
    }

    @Nullable
    public Activity getCurrentActivity() {
        return ActivityDAO.getCurrent(databaseHelper.getReadableDatabase());
    }

    @Nullable
    public Activity getLastActivity() {
        return ActivityDAO.getLast(databaseHelper.getReadableDatabase());
    }

    /**
     * Corrects the activity with the id to the activity type, vehicle type and role given (as
     * ActivityRepositoryImpl does); the activity is marked as changed.
     */
    public boolean updateActivityWithType(long activityId, int activityType, int vehicleType, int role) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (ActivityDAO.getById(database, activityId) == null) {
            return false;
        }
        return ActivityDAO.updateType(database, activityId, activityType, vehicleType, role);
    }

    public boolean deleteActivity(long activityId) {
        if (activityId < 1) {
            return false;
        }
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (ActivityDAO.getById(database, activityId) == null) {
            return false;
        }
        ActivityDAO.deleteByIds(database, new long[]{activityId});
        return true;
    }

    /**
     * Classifies again the vehicle type of the ended in-vehicle activities that started in the range
     * (its end excluded), by the transportation model on the locations stored during each; an
     * activity the user corrected keeps its type, and one with fewer than two locations is left.
     */
    public synchronized void recalculateTransportationTypes(long from, long toExclusive) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        for (Activity activity : ActivityDAO.getActivities(database, from, toExclusive)) {
            if (activity.getActivityType() != ActivityEvent.IN_VEHICLE || activity.getStopTimestamp() == 0L
                    || activity.getChanged() == Activity.CHANGED
                    || activity.getVehicleType() == ActivityInVehicleEvent.VEHICLE_AIRPLANE) {
                continue;
            }
            List<Entry> entries = new ArrayList<>();
            Cursor cursor = locationHistory.PlaceV1$Manifest(activity.getStartTimestamp(), activity.getStopTimestamp(), false);
            if (cursor == null) {
                return;
            }
            try {
                while (cursor.moveToNext()) {
                    Location location = LocationHistory.PlaceV1$Manifest(cursor).getSetVersion();
                    entries.add(new Entry(location.getTime(), location.getLatitude(), location.getLongitude()));
                }
            } finally {
                cursor.close();
            }
            if (entries.size() >= 2) {
                ActivityDAO.setVehicleType(database, activity.getId(),
                        transportationModel.classify(entries.toArray(new Entry[0])).dominantAxisFlag());
            }
        }
    }

    private void raise(long id, long time, @Nullable Point point, long eventType, Activity activity) {
        Consumer<JedAIEvent> sink = eventSink;
        if (sink == null) {
            return;
        }
        if (activity.getActivityType() == ActivityEvent.IN_VEHICLE) {
            sink.accept(new ActivityInVehicleEvent(id, time, point, eventType, activity.getRideConfidence(),
                    activity.getVehicleType(), 0, activity.getRole()));
        } else {
            sink.accept(new ActivityEvent(id, time, point, eventType, activity.getRideConfidence(),
                    activity.getActivityType()));
        }
    }

    private static long toLocal(long time) {
        return time + TimeZone.getDefault().getOffset(time);
    }

    /**
     * DetectedActivity type to the ActivityEvent type.
     */
    static int toActivityType(int detectedActivityType) {
        switch (detectedActivityType) {
            case DetectedActivity.IN_VEHICLE:
                return ActivityEvent.IN_VEHICLE;
            case DetectedActivity.ON_BICYCLE:
                return ActivityEvent.CYCLING;
            case DetectedActivity.ON_FOOT:
            case DetectedActivity.WALKING:
                return ActivityEvent.WALKING;
            case DetectedActivity.RUNNING:
                return ActivityEvent.RUNNING;
            case DetectedActivity.STILL:
                return ActivityEvent.STATIONARY;
            default:
                return ActivityEvent.UNDEFINED;
        }
    }
}
