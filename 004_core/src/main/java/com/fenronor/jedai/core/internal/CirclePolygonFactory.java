package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;

/**
 * The area of a big POI that came without its outline, for JedAISmartPoi's heuristics: a circle
 * of 100 m around its centre, as a polygon of 16 vertexes. (JedAISmartPoi called it
 * PolygonFactory.circleAround; that name is the Dagger factory of PlaceV2.Polygon.)
 */
public final class CirclePolygonFactory {

    private static final double RADIUS_M = 100;
    private static final int VERTEXES = 16;
    private static final double METERS_PER_DEGREE = 111_320;

    private CirclePolygonFactory() {
    }

    @NonNull
    public static Polygon circleAround(@NonNull Point center) {
        double latitudeOffset = RADIUS_M / METERS_PER_DEGREE;
        double longitudeOffset = latitudeOffset / Math.max(Math.cos(Math.toRadians(center.getLatitude())), 0.01);
        Polygon.Builder builder = new Polygon.Builder();
        for (int i = 0; i < VERTEXES; i++) {
            double angle = 2 * Math.PI * i / VERTEXES;
            builder.addVertex(new Point(center.getLatitude() + latitudeOffset * Math.sin(angle),
                    center.getLongitude() + longitudeOffset * Math.cos(angle)));
        }
        return builder.close().build();
    }
}
