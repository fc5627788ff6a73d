package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticGeofence;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.geofence.GeofenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Place provider for StaticPlaceProviderConfig (no class of the SDK was left for it): each static
 * circular geofence of the config is one place, named and identified by its name.
 */
public final class StaticPlaceProvider extends BasePlaceProvider<StaticPlaceProviderConfig> {

    public StaticPlaceProvider(@NonNull StaticPlaceProviderConfig config) {
        super(config);
    }

    @Override
    public final void reset() {
        // do nothing
    }

    @Override
    public final void refresh() {
        // do nothing
    }

    @NonNull
    @Override
    public final List<GeofencePlace> getPlacesNear(@NonNull Location location) {
        return getStaticPlaces();
    }

    @NonNull
    @Override
    public final List<GeofencePlace> getPlacesInBounds(@NonNull Point southWest, @NonNull Point northEast) {
        List<GeofencePlace> places = new ArrayList<>();
        for (GeofencePlace place : getStaticPlaces()) {
            if (GeofenceUtils.containsPlace(southWest, northEast, place)) {
                places.add(place);
            }
        }
        return places;
    }

    private List<GeofencePlace> getStaticPlaces() {
        List<GeofencePlace> placeList = new ArrayList<>();
        for (StaticGeofence geofence : config.getStaticCircularGeofences()) {
            if (geofence instanceof GeofencePoint) {
                GeofencePoint point = (GeofencePoint) geofence;
                placeList.add(new GeofencePlace(geofence.getName(), geofence.getName(),
                        new GeofencePoint(point.getCenter(), point.getRadius()), null, null, null, null));
            }
        }
        return placeList;
    }
}
