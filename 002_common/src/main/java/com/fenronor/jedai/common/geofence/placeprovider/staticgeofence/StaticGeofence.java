package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import androidx.annotation.NonNull;

/**
 * StaticGeofence defines static geofence which will be monitored by the static place
 * provider
 */
public interface StaticGeofence {

    /**
     * @return name str
     */
    @NonNull
    String getName();

}
