/*
 * Extends the abstract timeline Line with an activity's type, vehicle type and role codes plus its
 * start and stop coordinates. These fields are added to equality, hashing and the text form, on
 * top of the base fields. Only the stop coordinates can change after construction, through their
 * setters. The start coordinates and the three codes stay as given.
 */
package com.fenronor.jedai.common.timeline;

import androidx.annotation.NonNull;

public class ActivityLine extends Line {
    /**
     * Activity type, vehicle type and role are plain int codes; this class neither checks nor
     * interprets their values.
     */
    private int mActivityType;
    private int mVehicleType;
    private int mRole;
    private double mStartLocationLatitude;
    private double mStartLocationLongitude;
    private double mStopLocationLatitude;
    private double mStopLocationLongitude;

    /**
     * The four coordinates are all doubles, so passing a latitude and a longitude in swapped
     * positions still compiles. Name comes before role here, the reverse of the order in which the
     * fields are declared.
     */
    public ActivityLine(long id,
                        long startTime,
                        long startTimestampLocal,
                        long stopTimestamp,
                        long stopTimestampLocal,
                        long duration,
                        boolean isOpen,
                        int activityType,
                        int vehicleType,
                        double startLocationLatitude,
                        double startLocationLongitude,
                        double stopLocationLatitude,
                        double stopLocationLongitude,
                        String name,
                        int role) {
        // The base constructor receives the first seven arguments plus name. Those values live in
        // private fields of Line and are reachable here only through its getters.
        super(id, startTime, startTimestampLocal, stopTimestamp, stopTimestampLocal, duration, isOpen, name);
        mActivityType = activityType;
        mVehicleType = vehicleType;
        mStartLocationLatitude = startLocationLatitude;
        mStartLocationLongitude = startLocationLongitude;
        mStopLocationLatitude = stopLocationLatitude;
        mStopLocationLongitude = stopLocationLongitude;
        mRole = role;
    }

    public int getActivityType() {
        return mActivityType;
    }

    public int getVehicleType() {
        return mVehicleType;
    }

    public int getRole() {
        return mRole;
    }

    public double getStartLocationLatitude() {
        return mStartLocationLatitude;
    }

    public double getStartLocationLongitude() {
        return mStartLocationLongitude;
    }

    public double getStopLocationLatitude() {
        return mStopLocationLatitude;
    }

    public double getStopLocationLongitude() {
        return mStopLocationLongitude;
    }

    /**
     * Stop coordinates feed equals and hashCode. Changing them while the object is held in a
     * hash-based collection leaves it filed under its old hash.
     */
    public void setStopLocationLatitude(double mStopLocationLatitude) {
        this.mStopLocationLatitude = mStopLocationLatitude;
    }

    public void setStopLocationLongitude(double mStopLocationLongitude) {
        this.mStopLocationLongitude = mStopLocationLongitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an ActivityLine equals only another
        // ActivityLine, never another Line subclass with the same base fields.
        if (o == null || getClass() != o.getClass()) return false;

        // Base fields are compared first, and a mismatch there ends the check before any activity
        // field is read.
        if (!super.equals(o)) return false;

        ActivityLine activity = (ActivityLine) o;

        if (mActivityType != activity.getActivityType()) return false;
        if (mVehicleType != activity.getVehicleType()) return false;
        // Coordinates are compared with !=, which is exact double equality, so two values that
        // differ only in the last bit are unequal.
        if (mStartLocationLatitude != activity.getStartLocationLatitude()) return false;
        if (mStartLocationLongitude != activity.getStartLocationLongitude()) return false;
        if (mStopLocationLatitude != activity.getStopLocationLatitude()) return false;
        if (mStopLocationLongitude != activity.getStopLocationLongitude()) return false;
        return mRole == activity.getRole();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mActivityType;
        // Each double is turned into its 64-bit pattern and folded to an int by XOR of its upper
        // and lower halves, the same folding Line uses for its long fields.
        long temp = Double.doubleToLongBits(mStartLocationLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStartLocationLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStopLocationLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mStopLocationLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + mVehicleType;
        result = 31 * result + mRole;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Base fields are private to Line, so they are read through its getters. The output lists
        // every field of both classes.
        return "ActivityLine{" +
                "mId=" + getId() +
                ", mStartTimestamp=" + getStartTimestamp() +
                ", mStartTimestampLocal=" + getStartTimestampLocal() +
                ", mStopTimestamp=" + getStopTimestamp() +
                ", mStopTimestampLocal=" + getStopTimestampLocal() +
                ", mActivityType=" + mActivityType +
                ", mStartLocationLatitude=" + mStartLocationLatitude +
                ", mStartLocationLongitude=" + mStartLocationLongitude +
                ", mStopLocationLatitude=" + mStopLocationLatitude +
                ", mStopLocationLongitude=" + mStopLocationLongitude +
                ", mVehicleType=" + mVehicleType +
                ", mRole=" + mRole +
                ", mDuration=" + getDuration() +
                ", mName=" + getName() +
                ", isOpen=" + isOpen() +
                '}';
    }
}
