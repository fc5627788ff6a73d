/*
 * Describes a fake visit for DevTools.simulateEvent, which takes the Builder: a position with
 * accuracy, start and end dates, a timezone offset, and SIM and network country strings. build()
 * checks that a start date exists and then wraps the builder. Each getter reads the builder's
 * field at call time, so later setter calls on the builder also change the built config.
 */
package com.fenronor.jedai.common;

import java.util.Date;

public class SimulatedVisitConfig {

    private final Builder mBuilder;

    SimulatedVisitConfig(Builder builder) {

        mBuilder = builder;
    }

    /**
     * Returns 0.0 when setCoordinates was never called, and that point still passes validate.
     */
    public double getLatitude() {
        return mBuilder.mLatitude;
    }

    public double getLongitude() {
        return mBuilder.mLongitude;
    }

    public float getAccuracy() {
        return mBuilder.mAccuracy;
    }

    /**
     * The same Date object that was given to setVisitStart, not a copy.
     */
    public Date getStartDate() {
        return mBuilder.mStartDate;
    }

    /**
     * May be null, since validate checks only the start date.
     */
    public Date getEndDate() {
        return mBuilder.mEndDate;
    }

    public int getTimezoneOffset() {
        return mBuilder.mTimezoneOffset;
    }

    public String getSimCountry() {
        return mBuilder.mSimCountry;
    }

    public String getNetCountry() {
        return mBuilder.mNetCountry;
    }

    public static class Builder {

        private double mLatitude;
        private double mLongitude;
        private float mAccuracy;
        private Date mStartDate;
        private Date mEndDate;
        private int mTimezoneOffset;
        private String mSimCountry;
        private String mNetCountry;

        public Builder setCoordinates(double latitude, double longitude) {
            mLatitude = latitude;
            mLongitude = longitude;
            return this;
        }

        public Builder setAccuracy(float accuracy) {
            mAccuracy = accuracy;
            return this;
        }

        public Builder setVisitStart(Date startDate) {
            mStartDate = startDate;
            return this;
        }

        public Builder setVisitEnd(Date endDate) {
            mEndDate = endDate;
            return this;
        }

        public Builder setTimezoneOffset(int timezoneOffset) {
            mTimezoneOffset = timezoneOffset;
            return this;
        }

        public Builder setSimCountry(String simCountry) {
            mSimCountry = simCountry;
            return this;
        }

        public Builder setNetCountry(String netCountry) {
            mNetCountry = netCountry;
            return this;
        }

        public SimulatedVisitConfig build() {
            validate();
            return new SimulatedVisitConfig(this);
        }

        private void validate() {
            // The start date is the only required field; missing coordinates, accuracy, end date,
            // offset or countries stay at Java defaults.
            if (mStartDate == null) {
                throw new IllegalStateException("Start date must be set");
            }
        }


    }
}
