package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the missing GeoJSON parser of the file place providers (getHomeClusterData):
 * clearVersion(text) reads a FeatureCollection, or a single Feature, into a getTripsByRange.
 * Positions are [longitude, latitude].
 */
public final class forceStatsUpdate {

    /**
     * @return the features of the text, or null when the text is no JSON object
     */
    @Nullable
    public final getTripsByRange clearVersion(@NonNull String text) {
        JSONObject root;
        try {
            root = new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
        List<getTripsByRange.getSize1> features = new ArrayList<>();
        if ("Feature".equals(root.optString("type"))) {
            features.add(feature(root));
        } else {
            JSONArray array = root.optJSONArray("features");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        features.add(feature(item));
                    }
                }
            }
        }
        getTripsByRange document = new getTripsByRange();
        document.PlaceV1$Manifest = features;
        return document;
    }

    @NonNull
    private static getTripsByRange.getSize1 feature(@NonNull JSONObject json) {
        getTripsByRange.getSize1 feature = new getTripsByRange.getSize1();
        JSONObject geometry = json.optJSONObject("geometry");
        if (geometry != null) {
            getTripsByRange.getSize1.clearVersion shape = new getTripsByRange.getSize1.clearVersion();
            shape.clearVersion = geometry.isNull("type") ? null : geometry.optString("type");
            shape.getVersion = positions(geometry.optJSONArray("coordinates"));
            feature.getVersion = shape;
        }
        JSONObject properties = json.optJSONObject("properties");
        if (properties != null) {
            getTripsByRange.getSize1.setVersion values = new getTripsByRange.getSize1.setVersion();
            values.clearSize1 = properties.isNull("name") ? null : properties.optString("name");
            values.newBuilder = properties.isNull("radius") ? null : Integer.valueOf(properties.optInt("radius"));
            feature.getSize1 = values;
        }
        return feature;
    }

    /**
     * One position ([lon, lat]), a list of positions, or the first ring of deeper coordinates.
     */
    @Nullable
    private static List<Point> positions(@Nullable JSONArray coordinates) {
        if (coordinates == null) {
            return null;
        }
        List<Point> points = new ArrayList<>();
        if (coordinates.length() == 0) {
            return points;
        }
        if (coordinates.optJSONArray(0) == null) {
            Point point = position(coordinates);
            if (point != null) {
                points.add(point);
            }
            return points;
        }
        JSONArray first = coordinates.optJSONArray(0);
        if (first.length() > 0 && first.optJSONArray(0) != null) {
            return positions(first);
        }
        for (int i = 0; i < coordinates.length(); i++) {
            JSONArray item = coordinates.optJSONArray(i);
            Point point = item == null ? null : position(item);
            if (point != null) {
                points.add(point);
            }
        }
        return points;
    }

    @Nullable
    private static Point position(@NonNull JSONArray position) {
        if (position.length() < 2) {
            return null;
        }
        double longitude = position.optDouble(0);
        double latitude = position.optDouble(1);
        if (Double.isNaN(longitude) || Double.isNaN(latitude)) {
            return null;
        }
        return new Point(latitude, longitude);
    }
}
