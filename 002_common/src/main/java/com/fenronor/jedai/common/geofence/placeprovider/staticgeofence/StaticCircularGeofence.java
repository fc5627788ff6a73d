package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.poi.Point;

/**
 * StaticCircularGeofence defines static circular geofence which will be monitored by the static place
 * provider
 */
public class StaticCircularGeofence extends GeofencePoint implements StaticGeofence {

    @NonNull
    private final String mName;

    /**
     * StaticCircularGeofence constructor
     *
     * @param name   the name of the geofence center
     * @param center center of the geofence
     * @param radius radius of the geofence
     */
    public StaticCircularGeofence(@NonNull String name, @NonNull Point center, double radius) {
        // Center and radius are kept by GeofencePoint; the radius is not checked here, so zero or
        // negative values pass through.
        super(center, radius);
        // This name is what getName returns for StaticGeofence.
        this.mName = name;
    }

    /**
     * @return name str
     */
    @Override
    @NonNull
    public String getName() {
        return mName;
    }
}
