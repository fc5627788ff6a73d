package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/**
 * Stand-in for the missing parsed GeoJSON document of the file place providers (forceStatsUpdate
 * makes it, getHomeClusterData reads it): the features of a FeatureCollection, each with its
 * geometry and its properties.
 */
public final class getTripsByRange {

    /**
     * The features, in the order of the file.
     */
    @Nullable
    public List<getSize1> PlaceV1$Manifest;

    /**
     * A GeoJSON Feature.
     */
    public static final class getSize1 {

        /**
         * Its geometry, or null when it has none.
         */
        @Nullable
        public clearVersion getVersion;

        /**
         * Its properties, or null when it has none.
         */
        @Nullable
        public setVersion getSize1;

        @NonNull
        @Override
        public String toString() {
            return "Feature{geometry=" + getVersion + ", properties=" + getSize1 + '}';
        }

        /**
         * A GeoJSON geometry: its type and its positions.
         */
        public static final class clearVersion {

            // The GeoJSON geometry types (RFC 7946) that getHomeClusterData makes places of (its own
            // names for them are hidden).
            public static final String POINT = "Point";
            public static final String POLYGON = "Polygon";

            /**
             * The geometry type, e.g. POINT or POLYGON.
             */
            @Nullable
            public String clearVersion;

            /**
             * The positions: the one position of a Point, the outer ring of a Polygon (the positions
             * of the first ring of any deeper coordinates); null when it has no coordinates.
             */
            @Nullable
            public List<Point> getVersion;

            @NonNull
            @Override
            public String toString() {
                return "Geometry{type=" + clearVersion + ", points=" + getVersion + '}';
            }
        }

        /**
         * The properties of a feature that make a place.
         */
        public static final class setVersion {

            /**
             * The place name ("name"), or null.
             */
            @Nullable
            public String clearSize1;

            /**
             * The radius in meters of a Point place ("radius"), or null.
             */
            @Nullable
            public Integer newBuilder;

            @NonNull
            @Override
            public String toString() {
                return "Properties{name=" + clearSize1 + ", radius=" + newBuilder + '}';
            }
        }
    }
}
