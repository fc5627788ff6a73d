package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;
import java.util.Locale;

/**
 * Writes the lines of the smart POI service's record of a visit (RecordLogger): the visit, the POI
 * chosen, home, work and what each service found, with the distances to the visit.
 */
public final class LogFormatter {

    private LogFormatter() {
    }

    @NonNull
    public static String format(@NonNull String label, @NonNull VisitEvent event) {
        return label + " visit " + event.getVisitId() + " type " + event.getType() + " at " + event.getTimestamp()
                + " " + event.getLocation() + " poi " + (event.getPoi() == null ? "none" : event.getPoi().getName());
    }

    @NonNull
    public static String format(@NonNull String label, @Nullable Poi poi, @NonNull VisitEvent event) {
        return label + " " + (poi == null ? "none" : describe(poi, centerDistance(poi, event)));
    }

    @NonNull
    public static String format(@NonNull String label, @Nullable Point point) {
        return label + " " + (point == null ? "none" : point.getLatitude() + "," + point.getLongitude());
    }

    @NonNull
    public static String format(@NonNull String label, @Nullable List<Point> points) {
        StringBuilder builder = new StringBuilder(label);
        if (points == null || points.isEmpty()) {
            return builder.append(" none").toString();
        }
        for (Point point : points) {
            builder.append(' ').append(point.getLatitude()).append(',').append(point.getLongitude());
        }
        return builder.toString();
    }

    /**
     * @return the POIs, each with its centre's distance to the visit
     */
    @NonNull
    public static String formatList(@NonNull String label, @NonNull List<Poi> pois, @NonNull VisitEvent event) {
        StringBuilder builder = new StringBuilder(label).append(' ').append(pois.size());
        for (Poi poi : pois) {
            builder.append("; ").append(describe(poi, centerDistance(poi, event)));
        }
        return builder.toString();
    }

    /**
     * @return the POIs, each with its outline's distance to the visit (its centre's when it has no
     * outline)
     */
    @NonNull
    public static String formatListAlt(@NonNull String label, @NonNull List<Poi> pois, @NonNull VisitEvent event) {
        StringBuilder builder = new StringBuilder(label).append(' ').append(pois.size());
        for (Poi poi : pois) {
            double distance = poi.getPolygon() == null ? centerDistance(poi, event)
                    : MeasurementUtil.getDistanceFromPoly(poi.getPolygon(), event.getLocation());
            builder.append("; ").append(describe(poi, distance));
        }
        return builder.toString();
    }

    private static double centerDistance(Poi poi, VisitEvent event) {
        return MeasurementUtil.getDistance(new Point(poi.getLatitude(), poi.getLongitude()), event.getLocation());
    }

    private static String describe(Poi poi, double distance) {
        return String.format(Locale.ENGLISH, "%s (%s, algorithm %d) %.0f m", poi.getName(), poi.getRawType(),
                poi.getAlgorithmType(), distance);
    }
}
