package com.fenronor.jedai.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the smart POI resolver server (the remote resolver of JedAISmartPoi,
 * ResolverPoiProvider), which is not here. The host serves it on the backend's stand-in:
 * {@code backend.addHandler(PoiResolveHandler.PATH, new PoiResolveHandler(poiFile))}, and gives the
 * smart POI service of algorithm type 12 the URL {@code backend.getBaseUrl() + PoiResolveHandler.PATH}
 * (ServiceInfo argument "url").
 *
 * It takes a POST of {"provider": .., "request": {"visit": {"id", "event", "latitude",
 * "longitude", ..}, "home": {"latitude", "longitude"}, "work": [..], "locations": [{"latitude",
 * "longitude", ..}, ..], "previousResult": [POI, ..], ..}} and answers {"pois": [..]}: the POIs of
 * its data file (BackendStandIn's format) the visit may have been at, best first, at most five:
 * none when the visit's place is within 100 m of the user's home or a work place; else the POIs
 * within 150 m of the place (the mean of the location fixes at the place when the request has
 * them, else the visit's location), those whose outline holds the place first, then by distance;
 * at a visit's end the POI answered at its start stays first while it is still one of them.
 */
public final class PoiResolveHandler implements HttpHandler {

    public static final String PATH = "/smartpoi/resolve";

    private static final double OWN_PLACE_RADIUS_METERS = 100;
    private static final double CANDIDATE_RADIUS_METERS = 150;
    private static final int MAX_POIS = 5;

    private final List<JSONObject> pois = new ArrayList<>();

    /**
     * A resolver that resolves visits to the POIs of the data file ({"pois": [..]}).
     */
    public PoiResolveHandler(File poiFile) throws IOException, JSONException {
        JSONArray array = new JSONObject(new String(Files.readAllBytes(poiFile.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("pois");
        for (int i = 0; i < array.length(); i++) {
            pois.add(array.getJSONObject(i));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            BackendStandIn.respond(exchange, 405, "{\"error\":\"POST a resolve request\"}");
            return;
        }
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody())).getJSONObject("request");
            BackendStandIn.respond(exchange, 200, new JSONObject().put("pois", resolve(request)).toString());
        } catch (JSONException e) {
            BackendStandIn.respond(exchange, 400, "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    private JSONArray resolve(JSONObject request) throws JSONException {
        JSONObject visit = request.getJSONObject("visit");
        double[] place = place(visit, request.optJSONArray("locations"));
        JSONArray answer = new JSONArray();
        if (place == null || isOwnPlace(place, request)) {
            return answer;
        }
        final Map<JSONObject, Double> distances = new HashMap<>();
        final Map<JSONObject, Boolean> inside = new HashMap<>();
        List<JSONObject> candidates = new ArrayList<>();
        for (JSONObject poi : pois) {
            double distance = BackendStandIn.distance(place[0], place[1], poi.getDouble("latitude"), poi.getDouble("longitude"));
            boolean holds = holds(poi.optJSONObject("geometry"), place);
            if (holds || distance <= CANDIDATE_RADIUS_METERS) {
                candidates.add(poi);
                distances.put(poi, distance);
                inside.put(poi, holds);
            }
        }
        candidates.sort(Comparator.<JSONObject, Boolean>comparing(inside::get).reversed()
                .thenComparingDouble(distances::get));
        JSONArray previous = request.optJSONArray("previousResult");
        if ("end".equals(visit.optString("event")) && previous != null && previous.length() > 0) {
            String previousId = previous.getJSONObject(0).optString("id");
            for (int i = 0; i < candidates.size(); i++) {
                if (candidates.get(i).optString("id").equals(previousId)) {
                    candidates.add(0, candidates.remove(i));
                    break;
                }
            }
        }
        for (int i = 0; i < candidates.size() && i < MAX_POIS; i++) {
            answer.put(candidates.get(i));
        }
        return answer;
    }

    // The visit's place: the mean of the fixes at it, else its location; null when it has neither.
    private static double[] place(JSONObject visit, JSONArray locations) throws JSONException {
        if (locations != null && locations.length() > 0) {
            double latitude = 0;
            double longitude = 0;
            for (int i = 0; i < locations.length(); i++) {
                latitude += locations.getJSONObject(i).getDouble("latitude");
                longitude += locations.getJSONObject(i).getDouble("longitude");
            }
            return new double[]{latitude / locations.length(), longitude / locations.length()};
        }
        if (!visit.has("latitude") || !visit.has("longitude")) {
            return null;
        }
        return new double[]{visit.getDouble("latitude"), visit.getDouble("longitude")};
    }

    private static boolean isOwnPlace(double[] place, JSONObject request) throws JSONException {
        List<JSONObject> own = new ArrayList<>();
        if (request.optJSONObject("home") != null) {
            own.add(request.getJSONObject("home"));
        }
        JSONArray work = request.optJSONArray("work");
        for (int i = 0; work != null && i < work.length(); i++) {
            own.add(work.getJSONObject(i));
        }
        for (JSONObject point : own) {
            if (BackendStandIn.distance(place[0], place[1], point.getDouble("latitude"), point.getDouble("longitude")) <= OWN_PLACE_RADIUS_METERS) {
                return true;
            }
        }
        return false;
    }

    // Whether the GeoJSON polygon's outer ring ([longitude, latitude] vertexes) holds the place.
    private static boolean holds(JSONObject geometry, double[] place) throws JSONException {
        if (geometry == null || !"Polygon".equals(geometry.optString("type"))) {
            return false;
        }
        JSONArray ring = geometry.getJSONArray("coordinates").getJSONArray(0);
        boolean inside = false;
        for (int i = 0, j = ring.length() - 1; i < ring.length(); j = i++) {
            double xi = ring.getJSONArray(i).getDouble(0);
            double yi = ring.getJSONArray(i).getDouble(1);
            double xj = ring.getJSONArray(j).getDouble(0);
            double yj = ring.getJSONArray(j).getDouble(1);
            if ((yi > place[0]) != (yj > place[0]) && place[1] < (xj - xi) * (place[0] - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
