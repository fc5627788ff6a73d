/*
 * Answers a proximity check by mapping the geofence monitor's inside flag onto INSIDE or OUTSIDE,
 * asking the monitor again on each call.
 */
package com.fenronor.jedai.core.internal;

public final class GeofenceProximityChecker implements ProximityChecker {

    private final GeofenceMonitor geofence;

    @Override
    public final ProximityChecker.Proximity checkProximity() {
        return geofence.isInside() ? ProximityChecker.Proximity.INSIDE :
                ProximityChecker.Proximity.OUTSIDE;
    }

    public GeofenceProximityChecker(GeofenceMonitor geofence) {
        this.geofence = geofence;
    }

}
