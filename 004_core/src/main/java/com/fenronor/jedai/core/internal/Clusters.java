package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing holder of a geofence detector's verdict (EntryDetector.evaluate):
 * whether the location is inside the place, and its distance in meters to it.
 */
public final class Clusters {

    private Clusters() {
    }

    public static final class Result {
        private final boolean inside;
        private final double distance;

        public Result(boolean inside, double distance) {
            this.inside = inside;
            this.distance = distance;
        }

        public boolean isInside() {
            return inside;
        }

        public double getDistance() {
            return distance;
        }
    }
}
