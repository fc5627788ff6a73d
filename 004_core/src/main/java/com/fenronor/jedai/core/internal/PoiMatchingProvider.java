package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import java.util.List;

/**
 * The POI matching smart POI service: the venues around the visit's location come from the
 * service (AreaPoiProvider), and match picks the one the visit was at.
 */
public class PoiMatchingProvider extends AreaPoiProvider {

    /** How far from a venue without an outline a visit may be and still match it. */
    private static final double MATCH_DISTANCE_M = 50;

    public PoiMatchingProvider(@NonNull Context context, @NonNull JedAIApiInternal api, @NonNull ServiceInfo serviceInfo,
                               @NonNull JedAISmartPoi smartPoi, @NonNull SmartPoiAlgorithmType algorithmType) {
        super(context, api, serviceInfo, smartPoi, algorithmType);
    }

    @NonNull
    @Override
    public List<Poi> fetch(@NonNull Point location) {
        return parsePois(get(areaQuery(location)));
    }

    /**
     * @return the venue the visit was at: of the venues whose outline holds the visit's location the
     * smallest, else the nearest venue within 50 m; null when none is
     */
    @Nullable
    public static Poi match(@NonNull List<Poi> venues, @NonNull VisitEvent event) {
        Point location = event.getLocation();
        if (location == null) {
            return null;
        }
        Poi best = null;
        double bestArea = Double.MAX_VALUE;
        for (Poi venue : venues) {
            if (venue.getPolygon() != null && venue.getPolygon().contains(location)) {
                double area = MeasurementUtil.getAreaOfPoly(venue.getPolygon());
                if (area < bestArea) {
                    best = venue;
                    bestArea = area;
                }
            }
        }
        if (best != null) {
            return best;
        }
        double bestDistance = MATCH_DISTANCE_M;
        for (Poi venue : venues) {
            double distance = MeasurementUtil.getDistance(new Point(venue.getLatitude(), venue.getLongitude()), location);
            if (distance <= bestDistance) {
                best = venue;
                bestDistance = distance;
            }
        }
        return best;
    }
}
