package com.fenronor.jedai.core.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.JsonWriter;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.BuildConfig;
import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAILogsListener;
import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping;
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
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.clustering.ClusterManager;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The engine behind the public API: JedAIApiWrapperThreadSafe confines every call to the SDK's
 * API thread and hands it here. The engine joins the SDK's parts: the database, the loggers,
 * event listeners, report identity and settings. Calls whose parts are not joined to the engine
 * yet give no result (null, false, 0 or an empty collection) and change nothing.
 */
@Singleton
public class JedAIApiImpl implements DevToolsImpl.Engine, ErrorHandler, JedAiApiInternal {

    private static final JedAILogger logger = JedAILogger.getLogger(JedAIApiImpl.class);

    /**
     * How often the SDK raises its heartbeat event while it runs.
     */
    private static final long HEARTBEAT_PERIOD = 5 * DateUtils.MINUTE_IN_MILLIS;

    private final Context context;
    private final Handler handler;
    private final EventListenerRegistry listenerRegistry;
    private final JedAIDatabaseHelper databaseHelper;
    private final ReportIDCreator reportIDCreator;
    private final ExternalUserIdHolder externalUserIdHolder;
    private final RemoteConfigRepository remoteConfigRepository;
    private final DevToolsImpl devTools;
    private final OnCompleteListener inputs;
    private final VisitManager visitManager;
    private final create visitStore;
    private final LocationHistory locationHistory;
    private final PlaybackController playbackController;
    private final ActivityTransitionSegmenter activitySegmenter;
    private final ClusterManager clusterManager;
    private final PersonalPoiManager personalPoiManager;
    private final PersonalPlacesUpdater personalPlacesUpdater;
    private final GeofencingManager geofencing;
    private final PoiSource poiSource;
    private final PoiRepository poiRepository;
    private final VisitPoiRegistrar visitPoiRegistrar;
    private final TripHistory tripHistory;
    private final VisitDetector flightDetector;
    private final TimerScheduler timers;
    private final ReportsManager reports;
    private final NestedScrollingSetting reportMetaData;
    private final StatsEngine stats;
    private final JedAISchedule schedule;
    private final SensorsRecorder sensorsRecorder;
    private final Set<String> operationalCountries = new HashSet<>();

    // Raises a heartbeat event at every pulse of the heartbeat timer.
    private final TimerListener heartbeat = new TimerListener() {
        @Override
        public void pulse() {
            raise(new HeartbeatEvent(System.currentTimeMillis()));
        }

        @Override
        public String getTimerCallbackName() {
            return "heartbeat";
        }
    };

    private String licenseKey;

    @Inject
    public JedAIApiImpl(Context context,
                        @Named("main") Handler handler,
                        EventListenerRegistry listenerRegistry,
                        JedAIDatabaseHelper databaseHelper,
                        ReportIDCreator reportIDCreator,
                        ExternalUserIdHolder externalUserIdHolder,
                        RemoteConfigRepository remoteConfigRepository,
                        DevToolsImpl devTools,
                        OnCompleteListener inputs,
                        VisitManager visitManager,
                        create visitStore,
                        LocationHistory locationHistory,
                        PlaybackController playbackController,
                        ActivityTransitionSegmenter activitySegmenter,
                        ClusterManager clusterManager,
                        PersonalPoiManager personalPoiManager,
                        PersonalPlacesUpdater personalPlacesUpdater,
                        GeofencingManager geofencing,
                        PoiSource poiSource,
                        PoiRepository poiRepository,
                        VisitPoiRegistrar visitPoiRegistrar,
                        TripHistory tripHistory,
                        VisitDetector flightDetector,
                        TimerScheduler timers,
                        ReportsManager reports,
                        NestedScrollingSetting reportMetaData,
                        StatsEngine stats,
                        JedAISchedule schedule,
                        SensorsRecorder sensorsRecorder) {
        this.context = context;
        this.handler = handler;
        this.listenerRegistry = listenerRegistry;
        this.databaseHelper = databaseHelper;
        this.reportIDCreator = reportIDCreator;
        this.externalUserIdHolder = externalUserIdHolder;
        this.remoteConfigRepository = remoteConfigRepository;
        this.devTools = devTools;
        this.inputs = inputs;
        this.visitManager = visitManager;
        this.visitStore = visitStore;
        this.locationHistory = locationHistory;
        this.playbackController = playbackController;
        this.activitySegmenter = activitySegmenter;
        this.clusterManager = clusterManager;
        this.personalPoiManager = personalPoiManager;
        this.personalPlacesUpdater = personalPlacesUpdater;
        this.geofencing = geofencing;
        this.poiSource = poiSource;
        this.poiRepository = poiRepository;
        this.visitPoiRegistrar = visitPoiRegistrar;
        this.tripHistory = tripHistory;
        this.flightDetector = flightDetector;
        this.timers = timers;
        this.reports = reports;
        this.reportMetaData = reportMetaData;
        this.stats = stats;
        this.schedule = schedule;
        this.sensorsRecorder = sensorsRecorder;
        activitySegmenter.setEventSink(this::raise);
        // Visit clusters follow the visits; the personal places follow the clusters while started.
        visitManager.getSize1(clusterManager);
        devTools.setEngine(this);
        visitManager.setEventSink(new JedAIEventListener() {
            @Override
            public void onEvent(JedAIEvent event) {
                raise(event);
            }
        });
    }

    // ---- lifecycle and events ----

    /**
     * Starts the SDK's inputs, and the foreground service when a notification is set.
     */
    public void start() {
        // The remote config applies first; the reports (the usage report when a usage report mode
        // is set), the heartbeat and the other timers run while the SDK does.
        remoteConfigRepository.refresh();
        reports.setVersion();
        if (JedAIApiWrapperThreadSafe.getUsageReportMode() != null) {
            reports.getSize1(DailyUsageReportFactory.ID);
        }
        timers.getSize1(heartbeat, HEARTBEAT_PERIOD);
        timers.PlaceV1$Manifest();
        visitManager.setVersion();
        personalPlacesUpdater.register();
        visitPoiRegistrar.register();
        tripHistory.register();
        flightDetector.start();
        inputs.read(context);
    }

    public void stop() {
        inputs.TransportationModelExecutor();
        flightDetector.stop();
        tripHistory.unregister();
        personalPlacesUpdater.unregister();
        visitPoiRegistrar.unregister();
        visitManager.clearVersion();
        timers.PlaceV1$Manifest(heartbeat);
        reports.clearVersion();
        timers.clearVersion();
    }

    /**
     * Hands an event the engine raised to the registered listeners, on the API thread.
     */
    public void raise(final JedAIEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listenerRegistry.dispatch(event);
            }
        });
    }

    /**
     * The simulated visit goes through the visit detection: a config with an end date ends the
     * open visit, so a visit with both dates is first started, then ended.
     */
    @Override
    public void simulateVisit(SimulatedVisitConfig config) {
        if (config.getEndDate() != null && visitManager.getVersion() == null) {
            visitManager.PlaceV1$Manifest(new SimulatedVisitConfig.Builder()
                    .setCoordinates(config.getLatitude(), config.getLongitude())
                    .setAccuracy(config.getAccuracy())
                    .setVisitStart(config.getStartDate())
                    .setTimezoneOffset(config.getTimezoneOffset())
                    .setSimCountry(config.getSimCountry())
                    .setNetCountry(config.getNetCountry())
                    .build());
        }
        visitManager.PlaceV1$Manifest(config);
    }

    @Override
    public void clearVisits() {
        SQLiteDatabase db = databaseHelper.getWritableDatabaseSafe();
        if (db != null) {
            db.delete(VisitContract.TABLE_NAME, null, null);
        }
    }

    @Override
    public void sendAllPeriodicReports() {
        forceReportSend();
    }

    @Override
    public void startSensorsRecording() {
        sensorsRecorder.start();
    }

    @Override
    public void stopSensorsRecording() {
        sensorsRecorder.stop();
    }

    // ---- diagnostics ----

    /**
     * The errors that the API's calls throw are logged, and so reach the integration logs.
     */
    @Override
    public void handleError(Throwable throwable, ErrorCategory category) {
        logger.error(throwable, "API call failed: " + category);
    }

    public DevTools getDevTools() {
        return devTools;
    }

    public void enableIntegrationLogs(JedAILogsListener listener) {
        LoggerCache.getInstance().addListener(listener);
    }

    public void disableIntegrationLogs(JedAILogsListener listener) {
        LoggerCache.getInstance().removeListener(listener);
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public SQLiteDatabase getJedAIDb() {
        return databaseHelper.getWritableDatabaseSafe();
    }

    public JedAIDatabaseHelper getJedAIDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * What the granted permissions let the SDK see: locations all the time or only while in use,
     * and motion (activity recognition, which also gives steps).
     */
    public Set<JedAICapability> getJedAICapabilities() {
        Set<JedAICapability> capabilities = EnumSet.noneOf(JedAICapability.class);
        boolean locations = granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean background = granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        boolean motion = granted(Manifest.permission.ACTIVITY_RECOGNITION);
        if (motion) {
            capabilities.add(JedAICapability.STEPS);
            capabilities.add(JedAICapability.FULL_MOTION);
        }
        if (locations && background) {
            capabilities.add(JedAICapability.FULL_LOCATIONS);
            if (motion) {
                capabilities.add(JedAICapability.FULL_LOCATIONS_AND_MOTION);
            }
        } else if (locations) {
            capabilities.add(JedAICapability.WHILE_IN_USE_ONLY_LOCATIONS);
        }
        return capabilities;
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- settings and identity ----

    public void includeOperationalCountries(List<String> countries) {
        operationalCountries.addAll(countries);
    }

    public void excludeOperationalCountries(List<String> countries) {
        operationalCountries.removeAll(countries);
    }

    public void setExternalUserId(String externalUserId) {
        externalUserIdHolder.setUserId(context, externalUserId);
    }

    public void setUserId(String userId) {
        SdkInitializer.userId = userId;
    }

    /**
     * The key is kept; nothing in the SDK grants a licence for it.
     */
    public void registerLicense(String key) {
        licenseKey = key;
    }

    public String getApiKeyInternal() {
        return SdkInitializer.appKey;
    }

    public ReportIDCreator getReportIDCreator() {
        return reportIDCreator;
    }

    public JedAISDKConfig getRemoteConfig() {
        return remoteConfigRepository.sdkConfig();
    }

    public JedAISDKLocalConfig getLocalConfig() {
        return remoteConfigRepository.localConfig();
    }

    public void forceConfigUpdate() {
        remoteConfigRepository.refresh();
    }

    /**
     * The country of the mobile network the device is on, else of its SIM card; null when neither
     * is known.
     */
    public String getCountry() {
        updateActivityWithType device = new updateActivityWithType();
        String country = device.getSize1(context);
        if (country == null || country.isEmpty()) {
            country = device.PlaceV1$Manifest(context);
        }
        return country == null || country.isEmpty() ? null : country;
    }

    public Set<String> getAllJedAITypes() {
        return visitPoiRegistrar.getSupportedPoiTypes();
    }

    // ---- the calls whose parts join the engine with their own jobs ----

    /**
     * Fetches the POIs of the configured providers again; false when no provider is configured.
     */
    public boolean refreshPoiDB(JedAIApi.Callback callback) {
        if (!poiSource.isActive()) {
            return false;
        }
        poiSource.refresh();
        if (callback != null) {
            callback.onPoiDatabaseUpdated();
        }
        return true;
    }

    public State getCurrentState() {
        return new CurrentState(getLastKnownLocation(), getCurrentActivity(), getCurrentVisit());
    }

    /**
     * The POIs the SDK holds: those fetched by its providers and those visits were associated with.
     */
    public List<Poi> getPoiList() {
        return poiRepository.getAllPois();
    }

    public void configurePoi(@Nullable List<PoiProviderConfig> poiConfigs) {
        visitPoiRegistrar.setPoiConfigs(poiConfigs == null ? Collections.<PoiProviderConfig>emptyList() : poiConfigs);
    }

    public void updateAssociatedPoi(long visitId, @Nullable Poi poi, boolean isSystem) {
        visitManager.setVersion(visitId, poi, isSystem);
    }

    public boolean updateVisitedPoi(@Nullable Poi poi) {
        return visitManager.getSize1(poi);
    }

    public void updateActivityWithType(long activityId, int vehicleType, int vehicleTypeModifier, int userIdPerUser) {
        activitySegmenter.updateActivityWithType(activityId, vehicleType, vehicleTypeModifier, userIdPerUser);
    }

    public boolean deleteVisit(long visitId) {
        return visitStore.delete(visitId);
    }

    public boolean deleteActivity(long activityId) {
        return activitySegmenter.deleteActivity(activityId);
    }

    public Activity getCurrentActivity() {
        return activitySegmenter.getCurrentActivity();
    }

    public Activity getLastActivity() {
        return activitySegmenter.getLastActivity();
    }

    public Visit getCurrentVisit() {
        return visitManager.getVersion();
    }

    public Visit getLastVisit() {
        return visitStore.setVersion();
    }

    public Location getLastKnownLocation() {
        Pair<Long, Location> last = locationHistory.getLastLocationPair(null, null);
        return last == null ? null : last.second;
    }

    public Location getLocationFromId(long id) {
        return LocationHistory.getLocationById(databaseHelper.getReadableDatabaseSafe(), id);
    }

    public Set<GeofencePlace> getCurrentGeofences() {
        return geofencing.getCurrentGeofencePlaces();
    }

    /**
     * When the app that holds the SDK was installed; null when the system does not tell.
     */
    public Long getInstallDate() {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return installed > 0 ? installed : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Meters from the last known location to home, or null when either is unknown.
     */
    public Double getDistanceFromHome() {
        return distanceTo(personalPoiManager.getHome());
    }

    /**
     * Meters from the last known location to the primary office, or null when either is unknown.
     */
    public Double getDistanceFromWork() {
        return distanceTo(personalPoiManager.getPrimaryWorkPoi());
    }

    @Nullable
    private Double distanceTo(@Nullable Poi place) {
        Location current = getLastKnownLocation();
        if (place == null || current == null) {
            return null;
        }
        return (double) DefaultPersonalPoiManager.toLocation(place).distanceTo(current);
    }

    public PersonalPoiManager getPersonalPoiManager() {
        return personalPoiManager;
    }

    public List<Location> getWorkLocations() {
        return personalPoiManager.getWorkLocations();
    }

    public Poi getHome() {
        return personalPoiManager.getHome();
    }

    public boolean isNearHome(int distanceInMeters, @NonNull Location location) {
        return personalPoiManager.isNearHome(distanceInMeters, location);
    }

    public Poi getPrimaryOffice() {
        return personalPoiManager.getPrimaryWorkPoi();
    }

    public List<Poi> getAllOffices() {
        List<Poi> offices = personalPoiManager.getWorkPois();
        return offices == null ? Collections.<Poi>emptyList() : offices;
    }

    public boolean isNearAnyOffice(int distanceInMeters, @NonNull Location location) {
        return personalPoiManager.isNearAnyOffice(distanceInMeters, location);
    }

    public String getHomeCountry() {
        return personalPoiManager.getHomeCountry();
    }

    public void configureGeofence(@NonNull List<BasePlaceDetectorConfig> configs) {
        geofencing.configure(configs);
    }

    public void addPlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configs) {
        geofencing.addConfigs(configs);
    }

    public void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configs, Boolean resetDb) {
        geofencing.removeConfigs(configs, resetDb);
    }

    public List<GeofencePlace> getGeofencePlaces(@NonNull Point northEast, @NonNull Point southWest) {
        return geofencing.getGeofencePlaces(northEast, southWest);
    }

    public List<ClusteredTrip> getClusteredTrips(long start, long end, int maxTrips) {
        return tripHistory.getSize1(start, end, maxTrips);
    }

    public String getAllClusteredTripsFilePath(long earliestStart) {
        return tripHistory.getAllClusteredTripsFilePath(earliestStart);
    }

    public List<TripModel> getTripsByRange(long startTime, long endTime) {
        return tripHistory.getVersion(startTime, endTime);
    }

    public Integer getNumOfFlights(int numOfDays, FlightType flightType) {
        return tripHistory.getSize1(numOfDays, flightType);
    }

    public void forceFlightRecalculation(long startTime, long endTime) {
        flightDetector.process(startTime, endTime);
    }

    public void forceTransportationTypesRecalculation(long startTime, long endTime) {
        activitySegmenter.recalculateTransportationTypes(startTime, endTime);
    }

    public void forceClustering() {
        clusterManager.updateVisits();
        personalPlacesUpdater.update();
    }

    // ---- the SDK's own parts listening to its events ----

    @Override
    public void registerEventListener(JedAIEventListener listener, EventConfig config) {
        listenerRegistry.listeners.put(listener, config);
    }

    @Override
    public void unregisterEventListener(JedAIEventListener listener) {
        listenerRegistry.listeners.remove(listener);
    }

    public Stats getStats(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2, @Nullable TimeRange range) {
        return stats.getStats(type, index1, index2, range);
    }

    public Stats getStats(@NonNull String metricName, @Nullable String index1, @Nullable String index2, @Nullable TimeRange range) {
        return stats.getStats(metricName, index1, index2, range);
    }

    public Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange range) {
        return stats.getAllStatsWithIndexes(type, range);
    }

    public Map<String, Stats> getAllStatsWithIndexes(@NonNull String metricName, @Nullable TimeRange range) {
        return stats.getAllStatsWithIndexes(metricName, range);
    }

    public Stats getStats(@NonNull Stats.Type type, @Nullable String index1, @Nullable String index2, @Nullable TimeRange range, long date) {
        return stats.getStats(type, index1, index2, range, date);
    }

    public Stats getStats(@NonNull String metricName, @Nullable String index1, @Nullable String index2, @Nullable TimeRange range, long date) {
        return stats.getStats(metricName, index1, index2, range, date);
    }

    public Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange range, long date) {
        return stats.getAllStatsWithIndexes(type, range, date);
    }

    public Map<String, Stats> getAllStatsWithIndexes(@NonNull String metricName, @Nullable TimeRange range, long date) {
        return stats.getAllStatsWithIndexes(metricName, range, date);
    }

    public void setStats(@NonNull Stats.Type type, @Nullable String value, @Nullable String index1, @Nullable String index2) {
        stats.setStats(type, value, index1, index2);
    }

    public void setStats(@NonNull Stats.Type type, @Nullable Double value, @Nullable String index1, @Nullable String index2) {
        stats.setStats(type, value, index1, index2);
    }

    public void setStats(@NonNull Stats.Type type, @NonNull Integer value, @Nullable String index1, @Nullable String index2) {
        stats.setStats(type, value, index1, index2);
    }

    public void setupUserDefinedStats(Map<String, Stats.Type> names) {
        stats.setupUserDefinedStats(names);
    }

    public Map<String, Stats.Type> getUserDefinedStats() {
        return stats.getUserDefinedStats();
    }

    public void setUserDefinedIntegerStats(@NonNull String name, @Nullable Integer value, @Nullable String index1, @Nullable String index2) {
        stats.setUserDefinedIntegerStats(name, value, index1, index2);
    }

    public void setUserDefinedDecimalStats(@NonNull String name, @Nullable Double value, @Nullable String index1, @Nullable String index2) {
        stats.setUserDefinedDecimalStats(name, value, index1, index2);
    }

    public void setUserDefinedStringStats(@NonNull String name, @Nullable String value, @Nullable String index1, @Nullable String index2) {
        stats.setUserDefinedStringStats(name, value, index1, index2);
    }

    public void configureActiveMicrosegmentGroups(Collection<MicrosegmentGroup> groups) {
        stats.configureActiveMicrosegmentGroups(groups);
    }

    public void configureActiveMicrosegmentsConsumer1(Collection<Stats.Type> types) {
        stats.configureActiveMicrosegmentsConsumer1(types);
    }

    public void configureActiveProfiles(Collection<String> profiles) {
        stats.configureActiveProfiles(profiles);
    }

    public void configureUsageReportUrl(String url) {
        remoteConfigRepository.localConfig().setReportUsageUrl(url);
    }

    public void forceStatsUpdate() {
        stats.forceStatsUpdate();
    }

    public void aggregate() {
        stats.aggregate();
    }

    public void resetAggregations() {
        stats.resetAggregations();
    }

    public void registerTimerListener(TimerListener timerListener, long millis) {
        timers.getSize1(timerListener, millis);
    }

    public void unregisterTimerListener(TimerListener timerListener) {
        timers.PlaceV1$Manifest(timerListener);
    }

    public JedAITimeline getJedAITimeline() {
        return com.fenronor.jedai.plugin.timeline.JedAITimeline.getInstance();
    }

    public JedAISchedule getJedAISchedule() {
        return schedule;
    }

    public void writeReportMetaData(@NonNull JsonWriter writer) throws IOException {
        reportMetaData.writeReportMetaData(writer);
    }

    public void writeAnonymizedReportMetaData(@NonNull JsonWriter writer) throws IOException {
        reportMetaData.writeAnonymizedReportMetaData(writer);
    }

    public void addReportsInventory(@NonNull IScheduledReportsInventory inventory) {
        reports.PlaceV1$Manifest(inventory);
    }

    public void scheduleReport(@NonNull String triggeredBy) {
        reports.getSize1(triggeredBy);
    }

    public void sendRealtimeReport(@Nullable IReportFactory reportFactory) {
        try {
            reports.getSize1(reportFactory);
        } catch (IOException e) {
            logger.warning("realtime report not sent: " + e.getMessage());
        }
    }

    public void cancelReport(@NonNull String triggeredBy) {
        reports.setVersion(triggeredBy);
    }

    public void forceReportSend() {
        reports.PlaceV1$Manifest();
    }

    public void startPlayback(PlaybackStateListener listener) {
        playbackController.start(listener);
    }
}
