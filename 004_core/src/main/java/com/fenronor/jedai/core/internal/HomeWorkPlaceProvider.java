/*
 * Turns the user's saved home and primary work points of interest into geofence places, limited to
 * the personal place types enabled in the config. The POI manager is queried again on every
 * lookup, so reset and refresh have no cache to clear. getPlacesNear ignores the location and
 * returns the whole personal list, while getPlacesInBounds filters that same list by a bounding
 * box.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceType;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.geofence.GeofenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Place provider for the user's home and primary work places.
 */

public final class HomeWorkPlaceProvider extends BasePlaceProvider<PersonalPlaceProviderConfig> {

    private final PersonalPoiManager poiManager;

    public HomeWorkPlaceProvider(@NonNull PersonalPlaceProviderConfig config, PersonalPoiManager poiManager) {
        super(config);
        this.poiManager = poiManager;
    }

    @CallSuper
    @Override
    public final void reset() {
        // do nothing
    }

    @CallSuper
    @Override
    public final void refresh() {
        // do nothing
    }

    @NonNull
    @Override
    public final List<GeofencePlace> getPlacesNear(@NonNull Location location) {
        // The location is not used; getPersonalPlaces yields at most two places, so all of them
        // are returned.
        return getPersonalPlaces();
    }

    @NonNull
    @Override
    public final List<GeofencePlace> getPlacesInBounds(@NonNull Point southWest,
                                                      @NonNull Point northEast) {
        List<GeofencePlace> places = new ArrayList<>();
        // A place is kept only when GeofenceUtils.containsPlace puts it inside the
        // southWest/northEast box; if none match, an empty list is returned.
        for ( GeofencePlace place : getPersonalPlaces()) {
            if (GeofenceUtils.containsPlace(southWest, northEast,place)) {
                places.add(place);
            }
        }
        return places;
    }

    private List<GeofencePlace> getPersonalPlaces() {
        List<GeofencePlace> placeList = new ArrayList<>();
        // The POI manager is asked only for types in this set; for example, a set holding only
        // MY_HOME yields at most one place, the home.
        Set<?> placeTypes = config.getPersonalPlaceType();
        Poi primaryWorkPoi =
            placeTypes.contains(PersonalPlaceType.MY_WORK)?poiManager.getPrimaryWorkPoi():null;
        Poi home =
            placeTypes.contains(PersonalPlaceType.MY_HOME)? poiManager.getHome():null;
        // Work is added before home, so when both exist the list order is work, then home.
        if (primaryWorkPoi != null) {
            placeList.add(createPlace(PersonalPlaceType.MY_WORK.getValue(),primaryWorkPoi));
        }

        if (home != null) {
            placeList.add(createPlace(PersonalPlaceType.MY_HOME.getValue(),home));
        }
        return placeList;
    }


    private static GeofencePlace createPlace(@NonNull String placeType, @NonNull Poi poi) {
        String name = PoiNames.resolve(poi.getPoiId());
        // The id is the type value, so each type gives at most one place and ids never clash
        // within one list.
        String id = placeType;
        Point center = new Point(poi.getLatitude(), poi.getLongitude());
        double radius = 0;
        // A null or empty resolved name becomes an empty string, so the place is never given a
        // null name.
        return new GeofencePlace(id, TextUtils.isEmpty(name)?"":name, new GeofencePoint(center, radius), null, null,
                null, null);
    }
}
