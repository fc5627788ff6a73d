/*
 * Holds one place visit on a timeline: the base Line timing, open flag and name, plus coordinates,
 * a point-of-interest id and algorithm code, a type string and free-form extra text. Fields are
 * set once in the constructor and only read through getters. TimelineJsonConverter reads them to
 * build "Place" entries. equals and hashCode both extend the Line versions over the same six added
 * fields, so visits that are equal get equal hashes.
 */
package com.fenronor.jedai.common.timeline;

import androidx.annotation.NonNull;

public class VisitLine extends Line {
    private double mLatitude;

    private double mLongitude;

    /**
     * Free text that the converter writes as the Tags value.
     */
    private String mExtra;

    /**
     * Raw type string. The converter renames "my_home" and "my_work" and passes other values
     * through, so it must not be null when converted.
     */
    private String mType;

    private int mPoiAlgorithmType;

    private long mPoiId;

    /**
     * Timing, duration, open flag and name go to Line. The remaining arguments are stored exactly
     * as given, with no checks on ranges or nulls.
     */
    public VisitLine(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp, long stopTimestampLocal, long duration, boolean isOpen, String name, double latitude, double longitude, long poiId, int poiAlgorithmType, String type, String extra) {
        super(id, startTimestamp, startTimestampLocal, stopTimestamp, stopTimestampLocal, duration, isOpen, name);

        mLatitude = latitude;
        mLongitude = longitude;
        mPoiId = poiId;
        mPoiAlgorithmType = poiAlgorithmType;
        mType = type;
        mExtra = extra;
    }

    public double getLatitude() {
        return this.mLatitude;
    }

    public double getLongitude() {
        return this.mLongitude;
    }

    public long getPoiId() {
        return this.mPoiId;
    }

    public int getPoiAlgorithmType() {
        return mPoiAlgorithmType;
    }

    public String getType() {
        return mType;
    }

    public String getExtra() {
        return this.mExtra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a plain VisitLine. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        VisitLine visit = (VisitLine) o;

        // Null-safe check: two null extras are equal, but one null and one non-null are not.
        if (mExtra != null ? !mExtra.equals(visit.getExtra()) : visit.mExtra != null) {
            return false;
        }

        if (mType != null ? !mType.equals(visit.getType()) : visit.mType != null) {
            return false;
        }

        // Coordinates are compared with !=, so two visits whose latitudes are both NaN count as
        // different.
        if (mLatitude != visit.getLatitude()) {
            return false;
        }

        if (mLongitude != visit.getLongitude()) {
            return false;
        }

        if (mPoiId != visit.getPoiId()) {
            return false;
        }

        if (mPoiAlgorithmType != visit.getPoiAlgorithmType()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from Line's hash and folds in each added field with the usual multiplier of 31.
        // Each double is reduced to an int by XORing the high and low halves of its bit pattern,
        // and poiId is reduced the same way.
        int result = super.hashCode();

        long temp;

        temp = Double.doubleToLongBits(mLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        result = 31 * result + (mExtra != null ? mExtra.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);

        result = 31 * result + mPoiAlgorithmType;
        result = 31 * result + (int)(mPoiId ^ (mPoiId >>> 32));

        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Base fields are read through Line's getters.
        return "VisitLine{" +
                "mId=" + getId() +
                ", mStartTimestamp=" + getStartTimestamp() +
                ", mStartTimestampLocal=" + getStartTimestampLocal() +
                ", mStopTimestamp=" + getStopTimestamp() +
                ", mStopTimestampLocal=" + getStopTimestampLocal() +
                ", mPoiId=" + mPoiId +
                ", mPoiAlgorithmType=" + mPoiAlgorithmType +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mType=" + mType +
                ", mExtra=" + mExtra +
                ", mDuration=" + getDuration() +
                ", mName=" + getName() +
                ", isOpen=" + isOpen() +
                '}';
    }
}
