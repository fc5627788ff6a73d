package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.PersonalPoiContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.geohash.GeoHash;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;
import com.fenronor.jedai.core.smartpoi.personalpoi.PersonalPoiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The personal manual POI service: the POIs the user saved (PersonalPoiManager, of the manual
 * algorithm type) within the radius (argument "radius" in metres, 100 by default) of a place,
 * nearest first. A query names its place by its geohash cell (argument "geohashPrecision", 8 by
 * default).
 */
public class NearbyPoiProvider extends SmartPoiProvider {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(NearbyPoiProvider.class);
    private static final double DEFAULT_RADIUS_M = 100;
    private static final int DEFAULT_GEOHASH_PRECISION = 8;
    private static final double METERS_PER_DEGREE = 111_320;

    private static final String NEAR_SELECTION = PersonalPoiContract.COLUMN_ALGORITHM_TYPE + " = ? AND "
            + PersonalPoiContract.COLUMN_LATITUDE + " BETWEEN ? AND ? AND "
            + PersonalPoiContract.COLUMN_LONGITUDE + " BETWEEN ? AND ?";
    private static final String TYPE_SELECTION = " AND " + PersonalPoiContract.COLUMN_TYPE + " = ?";

    public NearbyPoiProvider(@NonNull Context context, @NonNull JedAIApiInternal api, @NonNull ServiceInfo serviceInfo,
                             @NonNull JedAISmartPoi smartPoi, @NonNull SmartPoiAlgorithmType algorithmType) {
        super(context, api, serviceInfo, smartPoi, algorithmType);
    }

    /**
     * @return the geohash cell of the location
     */
    @NonNull
    public String buildKey(@NonNull Point location) {
        return GeoHash.encodeHash(location.getLatitude(), location.getLongitude(),
                (int) serviceInfo.getArg("geohashPrecision", DEFAULT_GEOHASH_PRECISION));
    }

    @NonNull
    public static Query buildQuery(@NonNull String key, @NonNull Point location) {
        return new Query(key, location);
    }

    /**
     * @return the user's saved POIs around the query's place, nearest first
     */
    @NonNull
    public List<Poi> fetch(@NonNull Query query) {
        List<Poi> pois = personalPoisNear(smartPoi.getPersonalPoiManager(), query.location,
                serviceInfo.getArg(ARG_RADIUS, DEFAULT_RADIUS_M), algorithmType.getAlgorithmTypeId(), null);
        LOGGER.fine("personal POIs in cell " + query.key + ": " + pois.size());
        return pois;
    }

    /**
     * @return the personal POIs of the algorithm type (and of the JedAI type, when one is given)
     * within the radius of the location, nearest first
     */
    @NonNull
    static List<Poi> personalPoisNear(@NonNull PersonalPoiManager manager, @NonNull final Point location,
                                      double radiusM, int algorithmType, @Nullable String type) {
        double latitudeOffset = radiusM / METERS_PER_DEGREE;
        double longitudeOffset = radiusM / (METERS_PER_DEGREE * Math.max(Math.cos(Math.toRadians(location.getLatitude())), 0.01));
        String selection = NEAR_SELECTION;
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(algorithmType));
        args.add(String.valueOf(location.getLatitude() - latitudeOffset));
        args.add(String.valueOf(location.getLatitude() + latitudeOffset));
        args.add(String.valueOf(location.getLongitude() - longitudeOffset));
        args.add(String.valueOf(location.getLongitude() + longitudeOffset));
        if (type != null && !type.isEmpty()) {
            selection += TYPE_SELECTION;
            args.add(type);
        }
        List<Poi> candidates = manager.getPersonalPoiList(selection, args.toArray(new String[0]), null, null);
        List<Poi> near = new ArrayList<>();
        if (candidates != null) {
            for (Poi poi : candidates) {
                if (distance(poi, location) <= radiusM) {
                    near.add(poi);
                }
            }
        }
        Collections.sort(near, new Comparator<Poi>() {
            @Override
            public int compare(Poi first, Poi second) {
                return Double.compare(distance(first, location), distance(second, location));
            }
        });
        return near;
    }

    private static double distance(Poi poi, Point location) {
        return MeasurementUtil.getDistance(new Point(poi.getLatitude(), poi.getLongitude()), location);
    }

    /**
     * A place to find the saved POIs of: its geohash cell and the location.
     */
    public static class Query {
        @NonNull
        public final String key;
        @NonNull
        public final Point location;

        Query(@NonNull String key, @NonNull Point location) {
            this.key = key;
            this.location = location;
        }
    }
}
