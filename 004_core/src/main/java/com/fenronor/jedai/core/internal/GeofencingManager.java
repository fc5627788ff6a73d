package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.geofence.GeofenceEvent;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placedetector.PersonalPlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.poigeofence.PoiPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.network.INetworkFactory;
import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.geofence.GeofenceVisit;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SDK's geofencing engine (the class was missing; CoreModule provides it as JedAIGeofence and
 * ConfigListener). Each place detector config becomes a detector (EntryDetector for personal
 * configs, GenericDetector for generic ones) with the place providers of its provider configs
 * (HomeWorkPlaceProvider, StaticPlaceProvider, the POI provider ClusteringAlgorithmImpl_Factory).
 * Every location given to onLocationChanged is checked against the places the providers return
 * near it; entering or leaving a place raises a GeofenceEvent (type 4/8), handed to the event sink
 * through an EventDispatchRunnable on the handler of GeofenceUtils.
 */
@Singleton
public final class GeofencingManager implements GeofenceLocationListener, ConfigListener {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(GeofencingManager.class);

    private final PersonalPoiManager personalPoiManager;
    @Nullable
    private final PoiSource poiSource;
    private final GeofenceUtils geofenceUtils;
    private final JedAIEventListener eventSink;
    @Nullable
    private final String placesDirectory;
    @Nullable
    private final INetworkFactory networkFactory;

    // detector identifier -> detector, its providers, and its open visits by place id
    private final Map<String, GeofenceDetector<?>> detectors = new LinkedHashMap<>();
    private final Map<String, List<extractAllId<?>>> providers = new HashMap<>();
    private final Map<String, Map<String, GeofenceVisit>> visits = new HashMap<>();
    @Nullable
    private Location lastLocation;

    /**
     * @param personalPoiManager home and work places for the personal place providers
     * @param poiSource          POIs for the POI place providers; null leaves POI providers out
     * @param geofenceUtils      must be built with the handler the events are posted on
     * @param eventSink          receives every GeofenceEvent
     * @param placesDirectory    where file providers keep their places; null leaves them out
     * @param networkFactory     fetches the places files given by URL
     */
    @Inject
    public GeofencingManager(@NonNull PersonalPoiManager personalPoiManager,
                             @Nullable PoiSource poiSource,
                             @NonNull GeofenceUtils geofenceUtils,
                             @NonNull JedAIEventListener eventSink,
                             @Nullable String placesDirectory,
                             @Nullable INetworkFactory networkFactory) {
        this.personalPoiManager = personalPoiManager;
        this.poiSource = poiSource;
        this.geofenceUtils = geofenceUtils;
        this.eventSink = eventSink;
        this.placesDirectory = placesDirectory;
        this.networkFactory = networkFactory;
    }

    @Override
    public synchronized void configure(@NonNull List<BasePlaceDetectorConfig> configs) {
        Set<String> kept = new HashSet<>();
        for (BasePlaceDetectorConfig config : configs) {
            kept.add(config.getIdentifier());
        }
        for (String identifier : new ArrayList<>(detectors.keySet())) {
            if (!kept.contains(identifier)) {
                removeDetector(identifier, false);
            }
        }
        addConfigs(configs);
    }

    @Override
    public synchronized void addConfigs(@NonNull List<BasePlaceDetectorConfig> configs) {
        for (BasePlaceDetectorConfig config : configs) {
            GeofenceDetector<?> detector = createDetector(config);
            if (detector == null) {
                LOGGER.warning("unsupported place detector config {0}", config);
                continue;
            }
            List<extractAllId<?>> detectorProviders = new ArrayList<>();
            for (BasePlaceProviderConfig providerConfig : config.getBasePlaceProviderConfigs()) {
                extractAllId<?> provider = createProvider(providerConfig);
                if (provider == null) {
                    LOGGER.warning("unsupported place provider config {0}", providerConfig);
                    continue;
                }
                provider.clearVersion();
                detectorProviders.add(provider);
            }
            String identifier = config.getIdentifier();
            detectors.put(identifier, detector);
            providers.put(identifier, detectorProviders);
            if (!visits.containsKey(identifier)) {
                visits.put(identifier, new LinkedHashMap<String, GeofenceVisit>());
            }
        }
    }

    @Override
    public void removeConfigs(@NonNull List<BasePlaceDetectorConfig> configs) {
        removeConfigs(configs, false);
    }

    /**
     * Without force, the open visits of the removed detectors end with an exit event at the last
     * location; with force they are dropped at once, without events.
     */
    @Override
    public synchronized void removeConfigs(@NonNull List<BasePlaceDetectorConfig> configs, Boolean force) {
        for (BasePlaceDetectorConfig config : configs) {
            removeDetector(config.getIdentifier(), Boolean.TRUE.equals(force));
        }
    }

    @Override
    public synchronized List<GeofencePlace> getGeofencePlaces(@NonNull Point pointOne, @NonNull Point pointTwo) {
        Set<GeofencePlace> places = new LinkedHashSet<>();
        for (List<extractAllId<?>> detectorProviders : providers.values()) {
            for (extractAllId<?> provider : detectorProviders) {
                places.addAll(provider.getSize1(pointOne, pointTwo));
            }
        }
        return new ArrayList<>(places);
    }

    /**
     * The places of the open visits, earliest entered first.
     */
    @Override
    public synchronized Set<GeofencePlace> getCurrentGeofencePlaces() {
        List<GeofenceVisit> open = new ArrayList<>();
        for (Map<String, GeofenceVisit> detectorVisits : visits.values()) {
            open.addAll(detectorVisits.values());
        }
        Collections.sort(open, new GeofenceUtils.VisitEnterComparator());
        Set<GeofencePlace> places = new LinkedHashSet<>();
        for (GeofenceVisit visit : open) {
            places.add(visit.getPlace());
        }
        return places;
    }

    /**
     * Drops the open visits (no events) and resets every provider.
     */
    @Override
    public synchronized void reset() {
        for (Map<String, GeofenceVisit> detectorVisits : visits.values()) {
            detectorVisits.clear();
        }
        for (List<extractAllId<?>> detectorProviders : providers.values()) {
            for (extractAllId<?> provider : detectorProviders) {
                provider.clearVersion();
            }
        }
    }

    @Override
    public synchronized void refresh() {
        for (List<extractAllId<?>> detectorProviders : providers.values()) {
            for (extractAllId<?> provider : detectorProviders) {
                provider.getVersion();
            }
        }
    }

    @Override
    public synchronized void onLocationChanged(@NonNull Location location) {
        lastLocation = location;
        Point point = new Point(location.getLatitude(), location.getLongitude());
        for (Map.Entry<String, GeofenceDetector<?>> entry : detectors.entrySet()) {
            GeofenceDetector<?> detector = entry.getValue();
            if (!detector.matches(location)) {
                continue;
            }
            Map<String, GeofenceVisit> detectorVisits = visits.get(entry.getKey());
            Map<String, GeofencePlace> places = new LinkedHashMap<>();
            for (extractAllId<?> provider : providers.get(entry.getKey())) {
                for (GeofencePlace place : provider.PlaceV1$Manifest(location)) {
                    places.put(place.getId(), place);
                }
            }
            for (GeofenceVisit visit : detectorVisits.values()) {
                if (!places.containsKey(visit.getPlace().getId())) {
                    places.put(visit.getPlace().getId(), visit.getPlace());
                }
            }
            for (GeofencePlace place : places.values()) {
                Clusters.Result result = detector.evaluate(location, place);
                GeofenceVisit visit = detectorVisits.get(place.getId());
                if (result.isInside() && visit == null) {
                    detectorVisits.put(place.getId(), new GeofenceVisit(place, location.getTime(), 0, result.getDistance(), 0));
                    dispatch(new GeofenceEvent(location.getTime(), detector.getName(), point, place, result.getDistance(), true, 0));
                } else if (!result.isInside() && visit != null) {
                    detectorVisits.remove(place.getId());
                    exit(detector, visit, location.getTime(), point, result.getDistance());
                }
            }
        }
    }

    @Nullable
    private GeofenceDetector<?> createDetector(@NonNull BasePlaceDetectorConfig config) {
        if (config instanceof PersonalPlaceDetectorConfig) {
            return new EntryDetector((PersonalPlaceDetectorConfig) config, config.getIdentifier());
        }
        if (config instanceof GenericPlaceDetectorConfig) {
            return new GenericDetector((GenericPlaceDetectorConfig) config, config.getIdentifier());
        }
        return null;
    }

    /**
     * GeoJSON files are read by getHomeClusterData; no provider of the SDK reads places files, so
     * those configs give null.
     */
    @Nullable
    private extractAllId<?> createProvider(@NonNull BasePlaceProviderConfig config) {
        if (config instanceof PersonalPlaceProviderConfig) {
            return new HomeWorkPlaceProvider((PersonalPlaceProviderConfig) config, personalPoiManager);
        }
        if (config instanceof StaticPlaceProviderConfig) {
            return new StaticPlaceProvider((StaticPlaceProviderConfig) config);
        }
        if (config instanceof PoiPlaceProviderConfig && poiSource != null) {
            return new ClusteringAlgorithmImpl_Factory((PoiPlaceProviderConfig) config, poiSource);
        }
        if (config instanceof GeoJsonPlaceProviderConfig && placesDirectory != null && networkFactory != null) {
            return new getHomeClusterData((GeoJsonPlaceProviderConfig) config, placesDirectory, networkFactory);
        }
        return null;
    }

    private void removeDetector(@NonNull String identifier, boolean force) {
        GeofenceDetector<?> detector = detectors.remove(identifier);
        providers.remove(identifier);
        Map<String, GeofenceVisit> detectorVisits = visits.remove(identifier);
        if (detector == null || detectorVisits == null || force) {
            return;
        }
        for (GeofenceVisit visit : detectorVisits.values()) {
            Point point;
            long time;
            if (lastLocation != null) {
                point = new Point(lastLocation.getLatitude(), lastLocation.getLongitude());
                time = lastLocation.getTime();
            } else {
                point = centerOf(visit.getPlace());
                time = visit.getEnterTimestamp();
            }
            double distance = lastLocation != null
                    ? detector.evaluate(lastLocation, visit.getPlace()).getDistance() : visit.getEnterDistance();
            exit(detector, visit, time, point, distance);
        }
    }

    private void exit(@NonNull GeofenceDetector<?> detector, @NonNull GeofenceVisit visit, long time,
                      @NonNull Point point, double distance) {
        GeofenceVisit ended = new GeofenceVisit(visit.getPlace(), visit.getEnterTimestamp(), time,
                visit.getEnterDistance(), distance);
        dispatch(new GeofenceEvent(time, detector.getName(), point, ended.getPlace(), distance, false,
                ended.getExitTimestamp() - ended.getEnterTimestamp()));
    }

    @NonNull
    private static Point centerOf(@NonNull GeofencePlace place) {
        GeofencePoint geofencePoint = place.getGeofencePoint();
        if (geofencePoint != null) {
            return geofencePoint.getCenter();
        }
        if (place.getPolygon() != null) {
            return GeofenceUtils.boundingCircleOf(place.getPolygon()).getCenter();
        }
        return new Point(0, 0);
    }

    private void dispatch(@NonNull GeofenceEvent event) {
        geofenceUtils.runOnHandler(new EventDispatchRunnable(eventSink, event));
    }
}
