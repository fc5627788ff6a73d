package com.fenronor.jedai.common.poi;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * <p>PersonalPoiManager interface</p>
 */
public interface PersonalPoiManager {

    /**
     * Create a Poi Object based on :
     * original Poi
     * Poi Type
     * Personal Name
     *
     * @return Poi Object
     */
    @NonNull
    Poi buildPersonalPoiWithName(@Nullable Poi sourcePoi,
                                 @NonNull String personalName,
                                 @NonNull String poiTypeGlobal,
                                 @NonNull Point location);

    /**
     * Save a Poi into the internal database This Poi should have a Personal Type set and a Personal name
     *
     * @return boolean
     */
    boolean savePersonalPoiWithPoi(@NonNull Poi poi);

    /**
     * Get Poi By using specific uniqueIdentifier
     *
     * @return Poi Object
     */
    @Nullable
    Poi getPersonalPoiWithId(@NonNull String uniqueIdentifier);

    /**
     * Return list of Personal Poi filtered by type and time range
     *
     * @return List<Poi>
     */
    @Nullable
    List<Poi> getPersonalPoiList(@NonNull String poiTypeEnglishName,
                                 @NonNull String[] poiTypesEnum,
                                 @Nullable String beginTime,
                                 @Nullable String endTime);

    /**
     * Delete Poi using a specific unique identifier
     *
     * @return boolean
     */
    boolean deletePersonalPoiWithId(@NonNull String uniqueIdentifier);

    /**
     * @return List<Poi>
     */
    @Nullable
    List<Poi> getHomePois();

    /**
     * Get a unique Home
     *
     * @return Poi Object
     */
    @Nullable
    Poi getHome();

    /**
     * Get List of Office Poi
     *
     * @return List<Poi>
     */
    @Nullable
    List<Poi> getWorkPois();

    /**
     * Get List of Office Locations
     *
     * @return List<Location>
     */
    @Nullable
    List<Location> getWorkLocations();

    /**
     * Get Primary/Main Office Poi
     *
     * @return Poi Object
     */
    @Nullable
    Poi getPrimaryWorkPoi();

    /**
     * Indicate if the Current Location is Near Home
     *
     * @return boolean
     */
    boolean isNearHome(int distance,
                       @NonNull Location location);

    /**
     * Indicate if the Current Location is Near an Office
     *
     * @return boolean
     */
    boolean isNearAnyOffice(int distance,
                            @NonNull Location location);

    /**
     * Get Home Country
     *
     * @return String
     */
    String getHomeCountry();
}
