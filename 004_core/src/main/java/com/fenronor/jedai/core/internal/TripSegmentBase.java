package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;

import java.util.Objects;

/**
 * Stand-in for the missing activity record of the SDK: an Activity that holds its values, and
 * reads them back from a row of the Activity table (ActivityHistoryContract.PROJECTION_ALL).
 */
public class TripSegmentBase implements Activity {

    protected long id;
    protected long startTimestamp;
    protected long startTimestampLocal;
    protected long stopTimestamp;
    protected long stopTimestampLocal;
    protected int activityType;
    protected long startLocationId;
    protected long stopLocationId;
    protected int rideConfidence;
    protected int inCarConfidence;
    protected int vehicleType;
    protected int role;
    protected int extendedInfo;
    protected int changed = UNCHANGED;
    protected double distance;
    protected boolean canceled;
    protected double startLatitude;
    protected double startLongitude;
    protected String startGeohash;
    protected double stopLatitude;
    protected double stopLongitude;
    protected String stopGeohash;
    protected Integer extraState;

    public TripSegmentBase(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp,
                           long stopTimestampLocal, int activityType, long startLocationId, long stopLocationId,
                           int rideConfidence, int inCarConfidence, int vehicleType, int role, int extendedInfo,
                           double distance, boolean canceled, double startLatitude, double startLongitude,
                           String startGeohash, double stopLatitude, double stopLongitude, String stopGeohash,
                           Integer extraState) {
        this.id = id;
        this.startTimestamp = startTimestamp;
        this.startTimestampLocal = startTimestampLocal;
        this.stopTimestamp = stopTimestamp;
        this.stopTimestampLocal = stopTimestampLocal;
        this.activityType = activityType;
        this.startLocationId = startLocationId;
        this.stopLocationId = stopLocationId;
        this.rideConfidence = rideConfidence;
        this.inCarConfidence = inCarConfidence;
        this.vehicleType = vehicleType;
        this.role = role;
        this.extendedInfo = extendedInfo;
        this.distance = distance;
        this.canceled = canceled;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.startGeohash = startGeohash;
        this.stopLatitude = stopLatitude;
        this.stopLongitude = stopLongitude;
        this.stopGeohash = stopGeohash;
        this.extraState = extraState;
    }

    @Override public long getId() { return id; }
    @Override public long getStartTimestamp() { return startTimestamp; }
    @Override public long getStartTimestampLocal() { return startTimestampLocal; }
    @Override public long getStopTimestamp() { return stopTimestamp; }
    @Override public long getStopTimestampLocal() { return stopTimestampLocal; }
    @Override public int getActivityType() { return activityType; }
    @Override public long getStartLocationId() { return startLocationId; }
    @Override public long getStopLocationId() { return stopLocationId; }
    @Override public int getRideConfidence() { return rideConfidence; }
    @Override public int getInCarConfidence() { return inCarConfidence; }
    @Override public int getVehicleType() { return vehicleType; }
    @Override public int getRole() { return role; }
    @Override public int getExtendedInfo() { return extendedInfo; }
    @Override public int getChanged() { return changed; }
    @Override public boolean isCanceled() { return canceled; }
    @Override public double getDistance() { return distance; }
    @Override public double getStartLatitude() { return startLatitude; }
    @Override public double getStartLongitude() { return startLongitude; }
    @Override public String getStartGeohash() { return startGeohash; }
    @Override public double getStopLatitude() { return stopLatitude; }
    @Override public double getStopLongitude() { return stopLongitude; }
    @Override public String getStopGeohash() { return stopGeohash; }
    @Override public int getExtraState() { return extraState == null ? 0 : extraState; }

    /**
     * Reads the columns of ActivityHistoryContract.PROJECTION_ALL from the row the cursor is on.
     */
    @Override
    public void restore(Cursor cursor) {
        id = cursor.getLong(ActivityHistoryContract.COLUMN_ID_ID);
        startTimestamp = cursor.getLong(ActivityHistoryContract.COLUMN_ID_START_TIMESTAMP);
        startTimestampLocal = cursor.getLong(ActivityHistoryContract.COLUMN_ID_START_TIMESTAMP_LOCAL);
        stopTimestamp = cursor.getLong(ActivityHistoryContract.COLUMN_ID_STOP_TIMESTAMP);
        stopTimestampLocal = cursor.getLong(ActivityHistoryContract.COLUMN_ID_STOP_TIMESTAMP_LOCAL);
        activityType = cursor.getInt(ActivityHistoryContract.COLUMN_ID_ACTIVITY_TYPE);
        startLocationId = cursor.getLong(ActivityHistoryContract.COLUMN_ID_START_LOCATION_ID);
        stopLocationId = cursor.getLong(ActivityHistoryContract.COLUMN_ID_STOP_LOCATION_ID);
        rideConfidence = cursor.getInt(ActivityHistoryContract.COLUMN_ID_CONFIDENCE);
        vehicleType = cursor.getInt(ActivityHistoryContract.COLUMN_ID_VEHICLE_TYPE);
        role = cursor.getInt(ActivityHistoryContract.COLUMN_ID_ROLE);
        extendedInfo = cursor.getInt(ActivityHistoryContract.COLUMN_ID_EXTENDED_INFO);
        changed = cursor.getInt(ActivityHistoryContract.COLUMN_ID_CHANGED);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TripSegmentBase)) return false;
        TripSegmentBase other = (TripSegmentBase) obj;
        return id == other.id && startTimestamp == other.startTimestamp && stopTimestamp == other.stopTimestamp
                && activityType == other.activityType && startLocationId == other.startLocationId
                && stopLocationId == other.stopLocationId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, startTimestamp, stopTimestamp, activityType, startLocationId, stopLocationId);
    }
}
