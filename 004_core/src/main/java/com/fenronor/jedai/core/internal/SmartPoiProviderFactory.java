package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

/**
 * Makes the smart POI service of an algorithm type: 3 the user's saved POIs, 4 the places found
 * from the visit clusters, 6 the cell service, 7 the Wi-Fi service, 11 POI matching, 12 the remote
 * resolver.
 */
public final class SmartPoiProviderFactory {

    private SmartPoiProviderFactory() {
    }

    @NonNull
    public static SmartPoiProvider create(@NonNull Context context, @NonNull JedAIApiInternal api,
                                          @NonNull ServiceInfo serviceInfo, @NonNull JedAISmartPoi smartPoi,
                                          @NonNull SmartPoiAlgorithmType type) {
        switch (type) {
            case Algorithm_3:
                return new NearbyPoiProvider(context, api, serviceInfo, smartPoi, type);
            case Algorithm_4:
                return new VisitPoiResolver(context, api, serviceInfo, smartPoi, type);
            case Algorithm_6:
                return new CellPoiProvider(context, api, serviceInfo, smartPoi, type);
            case Algorithm_7:
                return new WifiPoiProvider(context, api, serviceInfo, smartPoi, type);
            case Algorithm_11:
                return new PoiMatchingProvider(context, api, serviceInfo, smartPoi, type);
            case Algorithm_12:
                return new ResolverPoiProvider(context, api, serviceInfo, smartPoi, type);
            default:
                throw new IllegalArgumentException("no smart POI service for " + type);
        }
    }
}
