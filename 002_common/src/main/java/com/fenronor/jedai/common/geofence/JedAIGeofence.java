package com.fenronor.jedai.common.geofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;
import java.util.Set;

/**
 * Configs decide which places are watched, and the getters return places already detected. The
 * force overload of removeConfigs takes a boxed Boolean, so null can be passed. The bounding box
 * query expects the top-left point first and the bottom-right point second.
 */
public interface JedAIGeofence {

    /**
     * Configure the places which should be detected
     *
     * @param configs place detector config
     */
    void configure(@NonNull List<BasePlaceDetectorConfig> configs);

    /**
     * Sets up the geofence configuration.
     *
     * @param configs of the geofence configuration
     */
    void addConfigs(@NonNull List<BasePlaceDetectorConfig> configs);

    /**
     * Use this method to remove some or all geofence configuration.
     *
     * @param configs the geofence configs to removed.
     */

    void removeConfigs(@NonNull List<BasePlaceDetectorConfig> configs);

    /**
     * Use this method to remove some or all geofence configuration.
     *
     * @param configs the geofence configs to removed.
     * @param force   removing the geofence immediately
     */
    void removeConfigs(@NonNull List<BasePlaceDetectorConfig> configs, Boolean force);


    /**
     * Get places which were already detected within the given bounding box.
     *
     * @param pointOne top left of the bounding box
     * @param pointTwo bottom right of the bounding box
     * @return a list of places detected around the given bounding box.
     */
    List<GeofencePlace> getGeofencePlaces(@NonNull Point pointOne, @NonNull Point pointTwo);

    /**
     * Return the currently registered {@link GeofencePlace}
     *
     * @return the currently registered geofences as a set of {@link GeofencePlace}
     */
    Set<GeofencePlace> getCurrentGeofencePlaces();
}
