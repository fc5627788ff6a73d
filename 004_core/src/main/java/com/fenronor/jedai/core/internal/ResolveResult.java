package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the remote resolver answered for the visit before (at its start), sent along with the
 * visit's end so that the resolver can keep to it; empty for a visit's start.
 */
public class ResolveResult {

    @NonNull
    public final List<Poi> pois;

    public ResolveResult(@NonNull List<Poi> pois) {
        this.pois = Collections.unmodifiableList(new ArrayList<>(pois));
    }

    @NonNull
    public JSONArray toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (Poi poi : pois) {
            array.put(toJson(poi));
        }
        return array;
    }

    /**
     * @return the POI in the smart POI services' format (SmartPoiProvider)
     */
    @NonNull
    static JSONObject toJson(@NonNull Poi poi) throws JSONException {
        JSONObject item = new JSONObject()
                .put("id", poi.getPoiId())
                .put("name", poi.getName())
                .put("rawType", poi.getRawType())
                .put("subtype", poi.getSubtype())
                .put("type", poi.getType())
                .put("category", poi.getCategory())
                .put("extra", poi.getExtra())
                .put("latitude", poi.getLatitude())
                .put("longitude", poi.getLongitude())
                .put("algorithmType", poi.getAlgorithmType())
                .put("brandId", poi.getBrandId())
                .put("brandName", poi.getBrandName());
        if (poi.getPolygon() != null && !poi.getPolygon().getVertexes().isEmpty()) {
            // GeoJSON: the outer ring, each vertex [longitude, latitude], the first repeated last
            JSONArray ring = new JSONArray();
            for (Point vertex : poi.getPolygon().getVertexes()) {
                ring.put(new JSONArray().put(vertex.getLongitude()).put(vertex.getLatitude()));
            }
            Point first = poi.getPolygon().getVertexes().get(0);
            ring.put(new JSONArray().put(first.getLongitude()).put(first.getLatitude()));
            item.put("geometry", new JSONObject().put("type", "Polygon").put("coordinates", new JSONArray().put(ring)));
        }
        return item;
    }
}
