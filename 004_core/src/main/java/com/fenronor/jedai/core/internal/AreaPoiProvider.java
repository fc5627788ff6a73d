package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A smart POI service that finds the POIs around a visit's location, run on its own thread as a
 * PoiProviderTask (the Wi-Fi, cell and POI matching services). It asks its URL (argument "url")
 * with a GET and the query "lat", "lng" and "radius" (meters; argument "radius", 100 by default),
 * and what the service goes by besides.
 */
public abstract class AreaPoiProvider extends SmartPoiProvider {

    private static final double DEFAULT_RADIUS_M = 100;

    protected AreaPoiProvider(@NonNull Context context, @NonNull JedAIApiInternal api, @NonNull ServiceInfo serviceInfo,
                              @NonNull JedAISmartPoi smartPoi, @NonNull SmartPoiAlgorithmType algorithmType) {
        super(context, api, serviceInfo, smartPoi, algorithmType);
    }

    /**
     * @return the query for the POIs around the location
     */
    @NonNull
    protected Map<String, String> areaQuery(@NonNull Point location) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("lat", String.valueOf(location.getLatitude()));
        query.put("lng", String.valueOf(location.getLongitude()));
        query.put("radius", String.valueOf(serviceInfo.getArg(ARG_RADIUS, DEFAULT_RADIUS_M)));
        return query;
    }

    /**
     * @return the POIs around the location, none when the service has nothing to go on
     */
    @NonNull
    public abstract List<Poi> fetch(@NonNull Point location);
}
