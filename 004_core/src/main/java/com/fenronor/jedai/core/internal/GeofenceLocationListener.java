/*
 * A location listener that is also a geofence, with added reset and refresh operations.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

public interface GeofenceLocationListener extends LocationListener, JedAIGeofence {

    void reset();

    void refresh();
}
