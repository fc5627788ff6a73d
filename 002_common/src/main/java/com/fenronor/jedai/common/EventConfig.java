/*
 * Holds the filter a listener passes to JedAIApi.registerEvents: an event-type bitmask plus
 * optional activity, vehicle, POI and confidence limits. Callers chain Builder setters, then
 * build() checks the mask and wraps the builder itself. Every EventConfig getter reads the
 * builder's fields at call time, so setter calls made after build() show up in the built config.
 */
package com.fenronor.jedai.common;

import java.util.Collection;

public class EventConfig {

    /**
     * Shared with the Builder that made it; no field is copied.
     */
    private final Builder mBuilder;

    EventConfig(Builder builder) {

        mBuilder = builder;
    }

    /**
     * Bitmask of JedAIEvent type flags; for example VISIT_START_EVENT_TYPE | VISIT_END_EVENT_TYPE
     * gives 0x3.
     */
    public long getEventTypes() {
        return mBuilder.mEventTypes;
    }

    /**
     * Null when hasPoiNames was never called; otherwise the same collection that was passed in.
     */
    public Collection<String> getPoiNames() {
        return mBuilder.mPoiNames;
    }

    public Collection<String> getPoiTypes() {
        return mBuilder.mPoiTypes;
    }

    public long getActivityTypes() {
        return mBuilder.mActivityTypes;
    }

    public long getVehicleType() {
        return mBuilder.mVehicleType;
    }

    /**
     * Zero when never set, as with the other int and long limits.
     */
    public int getMinimalActivityConfidence() {
        return mBuilder.mMinimalActivityConfidence;
    }

    public int getMinimalTransportTypeActivityConfidence() {
        return mBuilder.mMinimalVehicleTypeActivityConfidence;
    }

    public static class Builder {

        private long mEventTypes;
        private long mActivityTypes;
        private Collection<String> mPoiTypes;

        private Collection<String> mPoiNames;
        private int mMinimalActivityConfidence;

        private long mVehicleType;
        private int mMinimalVehicleTypeActivityConfidence;

        public Builder onEventTypes(long eventTypes) {
            mEventTypes = eventTypes;
            return this;
        }

        public Builder hasActivityType(long activityTypes) {
            mActivityTypes = activityTypes;
            return this;
        }

        public Builder hasMinimalActivityConfidence(int minimalActivityConfidence) {
            mMinimalActivityConfidence = minimalActivityConfidence;
            return this;
        }

        public Builder hasVehicleType(long vehicleType) {
            mVehicleType = vehicleType;
            return this;
        }

        public Builder hasMinimalVehicleTypeConfidence(int minimalVehicleTypeActivityConfidence) {
            mMinimalVehicleTypeActivityConfidence = minimalVehicleTypeActivityConfidence;
            return this;
        }

        public Builder hasPoiTypes(Collection<String> poiTypes) {
            mPoiTypes = poiTypes;
            return this;
        }

        public Builder hasPoiNames(Collection<String> poiNames) {
            mPoiNames = poiNames;
            return this;
        }

        /**
         * Throws IllegalStateException before any EventConfig is constructed if no event type was
         * set.
         */
        public EventConfig build() {
            validate();
            return new EventConfig(this);
        }

        private void validate() {
            // Only an all-zero mask is rejected; any nonzero value passes, including a negative
            // one or bits that no JedAIEvent constant defines.
            if (mEventTypes == 0) {
                throw new IllegalStateException("You must set at least one event type using onEventTypes");
            }
        }


    }

}
