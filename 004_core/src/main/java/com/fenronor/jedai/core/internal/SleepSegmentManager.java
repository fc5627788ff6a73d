/*
 * Answers queries about the device's recent state by passing them to injected sources. Location
 * history gives the last position, and an activity loader and provider give past and current
 * activity. A visit loader and provider give visits, the geofence listener gives current geofence
 * places, and the personal point manager gives home and work. It holds no state beyond these
 * references, so calls can come in any order. The two distance methods combine the home or work
 * point with the last recorded location.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SleepSegmentManager implements ActivityTransition {
    @NonNull
    private final VisitLoader visitLoader;

    @NonNull
    private final ActivityProvider activityProvider;

    @NonNull
    private final LocationHistory locationHistory;

    @NonNull
    private final ActivityLoader activityLoader;

    @NonNull
    private final GeofenceLocationListener geofenceListener;

    @NonNull
    private final PersonalPoiManager poiManager;

    @NonNull
    private final VisitProvider visitProvider;

    @Inject
    public SleepSegmentManager(@NonNull LocationHistory locationHistory, @NonNull ActivityLoader activityLoader,
                               @NonNull ActivityProvider activityProvider, @NonNull VisitLoader visitLoader,
                               @NonNull GeofenceLocationListener geofenceListener,
                               @NonNull PersonalPoiManager poiManager,
                               @NonNull VisitProvider visitProvider) {
        this.locationHistory = locationHistory;
        this.activityLoader = activityLoader;
        this.activityProvider = activityProvider;
        this.visitLoader = visitLoader;
        this.geofenceListener = geofenceListener;
        this.poiManager = poiManager;
        this.visitProvider = visitProvider;
    }

    @Nullable
    @Override
    public final Location getLastLocation() {
        Pair<Long, Location> locationPair = locationHistory.getLastLocationPair(null, null);
        // Location history returns a timestamp-location pair. Only the location is handed back, or
        // null when no pair exists.
        return locationPair == null ? null : locationPair.second;
    }

    @Nullable
    @Override
    public final Activity getLastActivity() {
        // Reads the stored activity and turns it into an Activity in one step; the result may be
        // null.
        return activityLoader.parse(activityLoader.load());
    }

    @Nullable
    @Override
    public final Activity getCurrentActivity() {
        return activityProvider.getActivity();
    }

    @Nullable
    @Override
    public final Visit getCurrentVisit() {
        return visitProvider.getVisit();
    }

    @Nullable
    @Override
    public final Visit getLatestVisit() {
        // The latest visit comes from the loader, while getCurrentVisit asks the provider.
        return visitLoader.load();
    }

    @NonNull
    @Override
    public final Set<GeofencePlace> getCurrentGeofences() {
        return geofenceListener.getCurrentGeofencePlaces();
    }

    @Override
    public final double distanceToHome() {
        // Returns -1 when no home is set. A real distance from distanceTo is never negative, so -1
        // marks the distance as unknown.
        Poi Home = poiManager.getHome();
        if (Home == null) {
            return -1d;
        }

        // This Location only carries the home coordinates, so that distanceTo can be used.
        Location HomeLocation = new Location("");
        HomeLocation.setLatitude(Home.getLatitude());
        HomeLocation.setLongitude(Home.getLongitude());

        Pair<Long, Location> locationPair = locationHistory.getLastLocationPair(null, null);
        // The result is the straight-line distance in meters from home to the last recorded
        // location, or -1 when no location is recorded.
        if ((locationPair == null ? null : locationPair.second) != null) {
            Pair<Long, Location> currentPair = locationHistory.getLastLocationPair(null, null);
            return HomeLocation.distanceTo(currentPair == null ? null : currentPair.second);
        } else {
            return -1;
        }
    }

    @Override
    public final double distanceToWork() {
        // Follows the same steps as distanceToHome, but measures from the primary work point; -1
        // means there is no work point or no last location.
        Poi Work = poiManager.getPrimaryWorkPoi();
        if (Work == null) {
            return -1d;
        }
        Location WorkLocation = new Location("");
        WorkLocation.setLatitude(Work.getLatitude());
        WorkLocation.setLongitude(Work.getLongitude());

        Pair<Long, Location> locationPair = locationHistory.getLastLocationPair(null, null);
        if ((locationPair == null ? null : locationPair.second) != null) {
            Pair<Long, Location> currentPair = locationHistory.getLastLocationPair(null, null);
            return WorkLocation.distanceTo(currentPair == null ? null : currentPair.second);
        } else {
            return -1;
        }
    }
}
