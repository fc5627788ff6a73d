package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/**
 * Stand-in for the missing readable place-provider base (HomeWorkPlaceProvider): the same contract
 * as extractAllId, whose members it forwards to reset/refresh/getPlacesNear/getPlacesInBounds.
 */
public abstract class BasePlaceProvider<T extends BasePlaceProviderConfig> extends extractAllId<T> {

    @NonNull
    protected final T config;

    protected BasePlaceProvider(@NonNull T config) {
        super(config);
        this.config = config;
    }

    public abstract void reset();

    public abstract void refresh();

    @NonNull
    public abstract List<GeofencePlace> getPlacesNear(@NonNull Location location);

    @NonNull
    public abstract List<GeofencePlace> getPlacesInBounds(@NonNull Point southWest, @NonNull Point northEast);

    @Override
    public final void clearVersion() {
        reset();
    }

    @Override
    public final void getVersion() {
        refresh();
    }

    @NonNull
    @Override
    public final List<GeofencePlace> PlaceV1$Manifest(@NonNull Location location) {
        return getPlacesNear(location);
    }

    @NonNull
    @Override
    public final List<GeofencePlace> getSize1(@NonNull Point location, @NonNull Point location2) {
        return getPlacesInBounds(location, location2);
    }
}
