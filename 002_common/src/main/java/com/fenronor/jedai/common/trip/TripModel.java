/*
 * Holds the stored values of one trip. It can be filled either through the full constructor or
 * through the empty constructor followed by restore, which reads a cursor row by column position.
 * toContentValues writes the fields back under named keys, adding "_id" only for a positive id.
 * equals, hashCode and toString cover all fifteen fields.
 */
package com.fenronor.jedai.common.trip;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

public class TripModel {
    private long mId;
    private long mStartTimestamp;
    private long mStartTimestampLocal;
    private long mStopTimestamp;
    private long mStopTimestampLocal;
    private long mDrivingTime;
    private double mDrivingDistance;
    private double mAvgSpeed;
    private double mStartLatitude;
    private double mStartLongitude;
    private double mStopLatitude;
    private double mStopLongitude;
    private int mVehicleType;
    private String mStartCountry;
    private String mStopCountry;

    public TripModel(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp, long stopTimestampLocal, long drivingTime, double drivingDistance, double avgSpeed, double startLatitude, double startLongitude, double stopLatitude, double stopLongitude, int vehicleType, @NonNull String startCountry, @NonNull String stopCountry) {
        mId = id;
        mStartTimestamp = startTimestamp;
        mStartTimestampLocal = startTimestampLocal;
        mStopTimestamp = stopTimestamp;
        mStopTimestampLocal = stopTimestampLocal;
        mDrivingTime = drivingTime;
        mDrivingDistance = drivingDistance;
        mAvgSpeed = avgSpeed;
        mStartLatitude = startLatitude;
        mStartLongitude = startLongitude;
        mStopLatitude = stopLatitude;
        mStopLongitude = stopLongitude;
        mVehicleType = vehicleType;
        mStartCountry = startCountry;
        mStopCountry = stopCountry;
    }

    /**
     * Leaves every number at zero and both countries null until restore fills them.
     */
    public TripModel() {

    }

    public long getId() {
        return mId;
    }

    /**
     * Apart from restore, this is the only way to change a model after it is built.
     */
    public void setId(long id) {
        mId = id;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public long getStartTimestampLocal() {
        return mStartTimestampLocal;
    }

    public long getStopTimestamp() {
        return mStopTimestamp;
    }

    public long getStopTimestampLocal() {
        return mStopTimestampLocal;
    }

    public long getDrivingTime() {
        return mDrivingTime;
    }

    public double getDrivingDistance() {
        return mDrivingDistance;
    }

    public double getStartLatitude() {
        return mStartLatitude;
    }

    public double getStartLongitude() {
        return mStartLongitude;
    }

    public double getStopLatitude() {
        return mStopLatitude;
    }

    public double getStopLongitude() {
        return mStopLongitude;
    }

    public int getVehicleType() {
        return mVehicleType;
    }

    public String getStartCountry() {
        return mStartCountry;
    }

    public String getStopCountry() {
        return mStopCountry;
    }

    public double getAvgSpeed() {
        return mAvgSpeed;
    }

    /**
     * Reads the cursor's current row and does not move the cursor, so the caller must position it
     * first. Columns are read by index 0 to 14, so the projection must list them in this order:
     * id, start timestamp, start local, stop timestamp, stop local, driving time, distance,
     * average speed, start latitude, start longitude, stop latitude, stop longitude, vehicle type,
     * start country, stop country.
     */
    public void restore(Cursor c) {
        mId = c.getLong(0);
        mStartTimestamp = c.getLong(1);
        mStartTimestampLocal = c.getLong(2);
        mStopTimestamp = c.getLong(3);
        mStopTimestampLocal = c.getLong(4);
        mDrivingTime = c.getLong(5);
        mDrivingDistance = c.getDouble(6);
        mAvgSpeed = c.getDouble(7);
        mStartLatitude = c.getDouble(8);
        mStartLongitude = c.getDouble(9);
        mStopLatitude = c.getDouble(10);
        mStopLongitude = c.getDouble(11);
        mVehicleType = c.getInt(12);
        mStartCountry = c.getString(13);
        mStopCountry = c.getString(14);
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        // Only a positive id is written. For example, new TripModel().toContentValues() gives 14
        // entries, while a model with id 5 gives 15, including "_id".
        if (mId > 0) {
            cv.put("_id", mId);
        }
        cv.put("StartTimestamp", mStartTimestamp);
        cv.put("StartTimestampLocal", mStartTimestampLocal);
        cv.put("StopTimestamp", mStopTimestamp);
        cv.put("StopTimestampLocal", mStopTimestampLocal);
        cv.put("DrivingTime", mDrivingTime);
        cv.put("DrivingDistance", mDrivingDistance);
        cv.put("AvgSpeed", mAvgSpeed);
        cv.put("StartLatitude", mStartLatitude);
        cv.put("StartLongitude", mStartLongitude);
        cv.put("StopLatitude", mStopLatitude);
        cv.put("StopLongitude", mStopLongitude);
        // The put overloads keep each Java type, so the vehicle type is stored as an Integer, the
        // timestamps as Long and the coordinates as Double.
        cv.put("VehicleType", mVehicleType);
        // A null country is stored as a null value under its key; the key is not left out.
        cv.put("StartCountry", mStartCountry);
        cv.put("StopCountry", mStopCountry);

        return cv;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TripModel tripModel = (TripModel) o;

        // The id is part of equality, so two models with identical trip data but different ids are
        // not equal.
        if (mId != tripModel.mId) return false;
        if (mStartTimestamp != tripModel.mStartTimestamp) return false;
        if (mStartTimestampLocal != tripModel.mStartTimestampLocal) return false;
        if (mStopTimestamp != tripModel.mStopTimestamp) return false;
        if (mStopTimestampLocal != tripModel.mStopTimestampLocal) return false;
        if (mDrivingTime != tripModel.mDrivingTime) return false;
        // Double.compare counts NaN as equal to itself and tells 0.0 apart from -0.0, which
        // matches the doubleToLongBits hashing below.
        if (Double.compare(tripModel.mDrivingDistance, mDrivingDistance) != 0) return false;
        if (Double.compare(tripModel.mAvgSpeed, mAvgSpeed) != 0) return false;
        if (Double.compare(tripModel.mStartLatitude, mStartLatitude) != 0) return false;
        if (Double.compare(tripModel.mStartLongitude, mStartLongitude) != 0) return false;
        if (Double.compare(tripModel.mStopLatitude, mStopLatitude) != 0) return false;
        if (Double.compare(tripModel.mStopLongitude, mStopLongitude) != 0) return false;
        if (mVehicleType != tripModel.mVehicleType) return false;
        if (mStartCountry != null ? !mStartCountry.equals(tripModel.mStartCountry) : tripModel.mStartCountry != null) {
            return false;
        }
        return mStopCountry != null ? mStopCountry.equals(tripModel.mStopCountry) : tripModel.mStopCountry == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each long is folded into an int by XOR-ing its upper and lower 32 bits. For example, an
        // id of 5 contributes 5, because its upper half is zero.
        result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (int) (mStartTimestamp ^ (mStartTimestamp >>> 32));
        result = 31 * result + (int) (mStartTimestampLocal ^ (mStartTimestampLocal >>> 32));
        result = 31 * result + (int) (mStopTimestamp ^ (mStopTimestamp >>> 32));
        result = 31 * result + (int) (mStopTimestampLocal ^ (mStopTimestampLocal >>> 32));
        result = 31 * result + (int) (mDrivingTime ^ (mDrivingTime >>> 32));
        temp = Double.doubleToLongBits(mDrivingDistance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mAvgSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStartLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStartLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStopLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStopLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The int vehicle type needs no folding and is added directly.
        result = 31 * result + mVehicleType;
        // A null country adds 0, which matches the null handling in equals.
        result = 31 * result + (mStartCountry != null ? mStartCountry.hashCode() : 0);
        result = 31 * result + (mStopCountry != null ? mStopCountry.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Each country is shown in single quotes, so a null country appears as 'null'.
        return "TripModel{" +
                "mId=" + mId +
                ", mStartTimestamp=" + mStartTimestamp +
                ", mStartTimestampLocal=" + mStartTimestampLocal +
                ", mStopTimestamp=" + mStopTimestamp +
                ", mStopTimestampLocal=" + mStopTimestampLocal +
                ", mDrivingTime=" + mDrivingTime +
                ", mDrivingDistance=" + mDrivingDistance +
                ", mAvgSpeed=" + mAvgSpeed +
                ", mStartLatitude=" + mStartLatitude +
                ", mStartLongitude=" + mStartLongitude +
                ", mStopLatitude=" + mStopLatitude +
                ", mStopLongitude=" + mStopLongitude +
                ", mVehicleType=" + mVehicleType +
                ", mStartCountry='" + mStartCountry + '\'' +
                ", mStopCountry='" + mStopCountry + '\'' +
                '}';
    }
}
