package com.fenronor.jedai.common;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.visit.Visit;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface JedAIApi {

    /**
     * @param callback function to be called after update
     */
    @WorkerThread
    boolean refreshPoiDB(Callback callback);

    /**
     * Nullable result, so callers must handle null as well as an empty list.
     */
    @WorkerThread
    @Nullable
    List<ClusteredTrip> getClusteredTrips(long start, long end, int maxTrips);

    /**
     * Worker-thread only, since SQLiteDatabase work can touch disk.
     */
    @WorkerThread
    SQLiteDatabase getJedAIDb();

    /**
     * Nullable, so check the path before opening it. The overload below adds an earliestStart
     * bound and is also nullable.
     */
    @WorkerThread
    @Nullable
    String getAllClusteredTripsFilePath();

    @WorkerThread
    @Nullable
    String getAllClusteredTripsFilePath(long earliestStart);

    /**
     * Gives access to the developer hooks in DevTools, such as the log level and simulated visits.
     */
    @WorkerThread
    DevTools getDevTools();

    /**
     *
     * Callback which will be triggered after the poi db has been updated locally.
     *
     */
    interface Callback {
        void onPoiDatabaseUpdated();
    }

    /**
     * Method that should be called to start JedAI engine..
     */
    void start();

    /**
     * Method that should be called to stop JedAI engine..
     */
    void stop();

    /**
     * This method is used to register to certain events type inside the engine
     *
     * @param listener - listener function, triggered after the event occurred
     * @param config - contains types of events JedAIEventListener will be registered to receive
     */
    void registerEvents(final JedAIEventListener listener, final EventConfig config);

    /**
     * This method is used to unregister from JedAI engine events
     *
     * @param listener - listener function to be unregistered from
     * */
    void unregisterEvents(JedAIEventListener listener);

    /**
     * get POI list.
     * @return List<Poi> of the known POIs
     */
    @WorkerThread
    List<Poi> getPoiList();



    @WorkerThread
    String getCountry();

    @WorkerThread
    String getVersion();

    @WorkerThread
    Stats getStats(@NonNull Stats.Type statsType);

    @WorkerThread
    State getCurrentState();



    /**
     * This method is used to update the corresponding activity with a specific vehicle type.
     *
     * @param activityId - the activity id
     * @param vehicleType - the vehicle type
     * @param vehicleTypeModifier - the vehicle type modifier
     * @param userIdPerUser - the id of user active on car during the activity having vehicle type of driver/passenger/..
     */
    void updateActivityWithType(long activityId, int vehicleType, int vehicleTypeModifier, int userIdPerUser);

    /**
     * This method is used to update the visit to be associated or not with the given poiId.
     *
     * @param visitId - the visit id
     * @param poi - POI to update. to dissociate the visit pass NULL
     */
    @WorkerThread
    void updateAssociatedPoi(long visitId, @Nullable Poi poi, boolean isSystem);

    /**
     * This method is used to update the visit to be associated or not with the given poiId.
     *
     * @param poi - POI to update. to dissociate the visit pass NULL
     */
    @WorkerThread
    boolean updateVisitedPoi(@Nullable Poi poi);

    /**
     * This method is used to set internal parameters to new settings
     *
     * @param internalSettings internal settings to set
     */
    void setInternal(Map<String, Object> internalSettings);

    /**
     * This method is used to set in vehicle location rate for sdk
     *
     * @param vehicleId - provides the id of the vehicle.
     * @param isLow flag that will set to low power mode or normal mode
     */
    void setInVehicleLocationRate(int vehicleId, boolean isLow);

    /**
     * Setter for operational countries
     * @param countries - list of countries 2 letters ISO3166 names.
     */
    void includeOperationalCountries(@NonNull List<String> countries);

    /**
     * Setter for for operational countries that should be removed
     * @param countries - list of countries 2 letters ISO3166 names.
     */
    void excludeOperationalCountries(@NonNull List<String> countries);

    /**
     * This method is used to set an external user id.
     */
    void setExternalUserId(@Nullable String userId);

    /**
     * This method is used to register a license with SDK
     * @param licenseKey - a string containing the license key
     */
    void registerLicense(@NonNull String licenseKey);

    /**
     * Getter for number of flights
     * @param numOfDays - number of days to count how many flights this user did in last days
     * @param flightType - domestic, international or all
     * @return number of flights in specified days range
     */
    int getNumOfFlights(int numOfDays, FlightType flightType);

    void enableIntegrationLogs(JedAILogsListener listener);

    void disableIntegrationLogs(JedAILogsListener listener);

    @WorkerThread
    List<GeofencePlace> getGeofencePlaces(@NonNull Point northEast, @NonNull Point southWest);

    void configureGeofence(@NonNull List<BasePlaceDetectorConfig> configs);

    JedAITimeline getJedAITimeline();

    JedAISchedule getJedAISchedule();

    void configurePoi(@Nullable List<PoiProviderConfig> poiConfigs);

    PersonalPoiManager getPersonalPoiManager();

    @WorkerThread
    List<Location> getWorkLocations();

    @WorkerThread
    Poi getHome();

    @WorkerThread
    boolean isNearHome(int distanceInMeters, @NonNull Location location);

    @WorkerThread
    Poi getPrimaryOffice();

    @WorkerThread
    List<Poi> getAllOffices();

    @WorkerThread
    boolean isNearAnyOffice(int distanceInMeters, @NonNull Location location);

    @WorkerThread
    @Nullable
    String getHomeCountry();

    @WorkerThread
    Set<String> getAllJedAITypes();

    @WorkerThread
    @Nullable
    Activity getCurrentActivity();

    @WorkerThread
    @Nullable
    Activity getLastActivity();

    @WorkerThread
    @Nullable
    Visit getCurrentVisit();

    @WorkerThread
    @Nullable
    Visit getLastVisit();

    @WorkerThread
    boolean deleteVisit(long visitId);

    @WorkerThread
    boolean deleteActivity(long activityId);

    @WorkerThread
    @Nullable
    Location getLastKnownLocation();

    @WorkerThread
    @Nullable
    Set<GeofencePlace> getCurrentGeofences();

    @WorkerThread
    double getDistanceFromHome();

    @WorkerThread
    long getInstallDate();

    @WorkerThread
    double getDistanceFromWork();

    void registerTimerListener(TimerListener timerListener, long millis);

    void unregisterTimerListener(TimerListener timerListener);

    @WorkerThread
    @Nullable
    Stats getStats(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2, @Nullable TimeRange timeRange);

    @WorkerThread
    @Nullable
    Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange timeRange);

    @WorkerThread
    @Nullable
    Stats getStats(@NonNull String metricName, @Nullable String index1, @Nullable String index2, @Nullable TimeRange timeRange);

    @WorkerThread
    @Nullable
    Map<String, Stats> getAllStatsWithIndexes(@NonNull String metricName, @Nullable TimeRange timeRange);

    void setupUserDefinedStats(Map<String, Stats.Type> names);

    Map<String, Stats.Type> getUserDefinedStats();

    void setUserDefinedIntegerStats(@NonNull String name, @Nullable Integer value, @Nullable String index1, @Nullable String index2);

    void setUserDefinedDecimalStats(@NonNull String name, @Nullable Double value, @Nullable String index1, @Nullable String index2);

    void setUserDefinedStringStats(@NonNull String name, @Nullable String value, @Nullable String index1, @Nullable String index2);

    void configureActiveMicrosegmentGroups(Collection<MicrosegmentGroup> groups);

    void configureActiveProfiles(Collection<String> profiles);

    void configureUsageReportUrl(String url);

    void configureActiveMicrosegmentsConsumer1(Collection<Stats.Type> types);

    Set<JedAICapability> getJedAICapabilities();

}
