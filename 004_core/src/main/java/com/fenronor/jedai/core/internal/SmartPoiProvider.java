package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One service of the smart POI service (JedAISmartPoi), made by SmartPoiProviderFactory for an
 * algorithm type from what the host gave it (ServiceInfo). The remote services answer with POIs as
 * JSON: {"pois": [{"id", "name", "rawType", "subtype", "type", "category", "extra", "latitude",
 * "longitude", "brandId", "brandName", and for a POI with an area its outline as a GeoJSON
 * "geometry" of type "Polygon"}, ...]}, nearest first.
 */
public abstract class SmartPoiProvider {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(SmartPoiProvider.class);
    private static final int TIMEOUT_MS = 10_000;

    /** The argument that names the URL of a remote service. */
    public static final String ARG_URL = "url";
    /** The argument that gives the search radius in metres. */
    public static final String ARG_RADIUS = "radius";

    @NonNull
    public final SmartPoiAlgorithmType algorithmType;
    @NonNull
    public final Context context;
    @NonNull
    public final JedAIApiInternal jedAIApi;
    @NonNull
    protected final ServiceInfo serviceInfo;
    @NonNull
    protected final JedAISmartPoi smartPoi;

    protected SmartPoiProvider(@NonNull Context context, @NonNull JedAIApiInternal api, @NonNull ServiceInfo serviceInfo,
                               @NonNull JedAISmartPoi smartPoi, @NonNull SmartPoiAlgorithmType algorithmType) {
        this.context = context;
        this.jedAIApi = api;
        this.serviceInfo = serviceInfo;
        this.smartPoi = smartPoi;
        this.algorithmType = algorithmType;
    }

    public boolean isEnabled() {
        return serviceInfo.isEnabled();
    }

    /**
     * Asks the service's URL (argument "url") with a GET and the query parameters.
     *
     * @return the body of the answer, or null when there is no URL or the service did not answer 200
     */
    @Nullable
    protected String get(@NonNull Map<String, String> parameters) {
        String url = serviceInfo.getArg(ARG_URL);
        if (url == null) {
            LOGGER.warning("no url given for smart POI service " + algorithmType);
            return null;
        }
        StringBuilder query = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                query.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return exchange(query.toString(), "GET", null);
    }

    /**
     * Posts a JSON body to the service's URL (argument "url").
     *
     * @return the body of the answer, or null when there is no URL or the service did not answer 200
     */
    @Nullable
    protected String post(@NonNull String body) {
        String url = serviceInfo.getArg(ARG_URL);
        if (url == null) {
            LOGGER.warning("no url given for smart POI service " + algorithmType);
            return null;
        }
        return exchange(url, "POST", body);
    }

    @Nullable
    private String exchange(@NonNull String url, @NonNull String method, @Nullable String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LOGGER.warning("smart POI service " + algorithmType + " answered " + code);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            LOGGER.error(e, "smart POI service " + algorithmType + " failed");
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * @return the POIs of a service's answer, of this provider's algorithm type; none for no answer
     */
    @NonNull
    protected List<Poi> parsePois(@Nullable String json) {
        List<Poi> pois = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return pois;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("pois");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Polygon polygon = null;
                JSONObject geometry = item.optJSONObject("geometry");
                if (geometry != null && "Polygon".equals(geometry.optString("type"))) {
                    // GeoJSON: the outer ring, each vertex [longitude, latitude], the first repeated last
                    JSONArray ring = geometry.getJSONArray("coordinates").getJSONArray(0);
                    Polygon.Builder builder = new Polygon.Builder();
                    for (int j = 0; j < ring.length() - 1; j++) {
                        JSONArray vertex = ring.getJSONArray(j);
                        builder.addVertex(new Point(vertex.getDouble(1), vertex.getDouble(0)));
                    }
                    polygon = builder.close().build();
                }
                pois.add(new Poi(item.optString("id"), item.optString("name"), item.optString("rawType"),
                        item.optString("subtype"), item.optString("type"), item.optString("category"),
                        item.optString("extra"), item.getDouble("latitude"), item.getDouble("longitude"),
                        polygon, algorithmType.getAlgorithmTypeId(),
                        item.optString("brandId", null), item.optString("brandName", null)));
            }
        } catch (JSONException e) {
            LOGGER.error(e, "smart POI service " + algorithmType + " gave an answer that is no POI list");
        }
        return pois;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + '{' + algorithmType + ", " + serviceInfo + '}';
    }
}
