package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The personal automatic POI service: the places the SDK found for the user from the visit
 * clusters (home and offices, kept as personal POIs of the automatic algorithm type by
 * PersonalPlacesUpdater). A visit resolves to the nearest such place of the JedAI type asked for
 * (any type when the name is empty) within the radius (argument "radius" in metres, 100 by
 * default). A visit's answers are kept until reset (JedAISmartPoi resets at each visit's end, so
 * that the end is resolved on the places as they are then).
 */
public class VisitPoiResolver extends SmartPoiProvider {

    private static final double DEFAULT_RADIUS_M = 100;

    private final Map<String, Poi> mResolved = new HashMap<>();

    public VisitPoiResolver(@NonNull Context context, @NonNull JedAIApiInternal api, @NonNull ServiceInfo serviceInfo,
                            @NonNull JedAISmartPoi smartPoi, @NonNull SmartPoiAlgorithmType algorithmType) {
        super(context, api, serviceInfo, smartPoi, algorithmType);
    }

    /**
     * The names JedAISmartPoi resolves with are read from this class's string table, which is
     * empty in this build (the encoded texts are not in the source), so every entry is the empty
     * text.
     */
    @NonNull
    public static String decode(int offset, char key, int length) {
        return "";
    }

    public synchronized void reset() {
        mResolved.clear();
    }

    @Nullable
    public synchronized Poi resolve(@NonNull VisitEvent event, @NonNull String type) {
        String key = event.getVisitId() + "/" + type;
        if (mResolved.containsKey(key)) {
            return mResolved.get(key);
        }
        Point location = event.getLocation();
        Poi poi = null;
        if (location != null) {
            List<Poi> places = NearbyPoiProvider.personalPoisNear(smartPoi.getPersonalPoiManager(), location,
                    serviceInfo.getArg(ARG_RADIUS, DEFAULT_RADIUS_M), algorithmType.getAlgorithmTypeId(), type);
            poi = places.isEmpty() ? null : places.get(0);
        }
        mResolved.put(key, poi);
        return poi;
    }
}
