/*
 * Serves as the abstract base for ClusteringAlgorithm implementations tied to a place-provider
 * config. It stores the config and exposes it through an accessor. Subclasses supply the two
 * lookups that yield GeofencePlace lists, one from a Location and one from a pair of Points.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;

public abstract class extractAllId<T extends BasePlaceProviderConfig> implements ClusteringAlgorithm<T> {

    /**
     * Public and not final, so code outside the class can replace the config after construction.
     * The accessor returns whatever value is held at the time of the call.
     */
    public T getSize1;

    public extractAllId(@NonNull T config) {
        this.getSize1 = config;
    }

    @NonNull
    public final T PlaceV1$Manifest() {
        return getSize1;
    }

    @NonNull
    public abstract List<GeofencePlace> PlaceV1$Manifest(@NonNull Location location);

    @NonNull
    public abstract List<GeofencePlace> getSize1(@NonNull Point location, @NonNull Point location2);
}
