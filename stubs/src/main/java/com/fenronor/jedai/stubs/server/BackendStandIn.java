package com.fenronor.jedai.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's backend, which is not here. It serves the POI server that the remote POI
 * provider (PoiAlgorithmType1Config, RemotePoiProvider) asks for the POIs around a location, and
 * takes the endpoints of the other servers (config, reports, smart POI resolver) through
 * {@link #addHandler}. It is a JDK HTTP server on 127.0.0.1 at an ephemeral port; it counts the
 * requests it served, per path.
 *
 * POI endpoint ({@link #POI_PATH}): GET with the query "lat", "lng" and "radius" (meters), and
 * optionally "types", "brands", "countries", "names" (comma-separated), "typeLimit", "limitSmall"
 * and "limitBig". It answers {"pois": [...]} with the POIs of its data file that lie within the
 * radius of the location and pass the filters, nearest first: at most typeLimit of each type (when
 * above 0), at most limitSmall POIs without an area and limitBig with one ("geometry"). The data
 * file is {"pois": [...]}, each POI with "id", "name", "rawType", "subtype", "type", "category",
 * "extra", "latitude", "longitude", "brandId", "brandName", "country" and optionally a GeoJSON
 * "geometry" of type "Polygon".
 */
public final class BackendStandIn {

    public static final String POI_PATH = "/poi";

    private static final double EARTH_RADIUS_METERS = 6371008.8;

    private final List<JSONObject> pois = new ArrayList<>();
    private final Map<String, HttpHandler> handlers = new LinkedHashMap<>();
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    /**
     * A backend whose POI server serves no POIs.
     */
    public BackendStandIn() {
        handlers.put(POI_PATH, this::servePois);
    }

    /**
     * A backend whose POI server serves the POIs of the data file.
     */
    public BackendStandIn(File poiFile) throws IOException, JSONException {
        this();
        JSONArray array = new JSONObject(new String(Files.readAllBytes(poiFile.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("pois");
        for (int i = 0; i < array.length(); i++) {
            pois.add(array.getJSONObject(i));
        }
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        for (Map.Entry<String, HttpHandler> entry : handlers.entrySet()) {
            server.createContext(entry.getKey(), counted(entry.getKey(), entry.getValue()));
        }
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /**
     * The server's address, e.g. http://127.0.0.1:41234 (no trailing slash).
     */
    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The URL a PoiAlgorithmType1Config takes: the POI endpoint.
     */
    public String getPoiUrl() {
        return getBaseUrl() + POI_PATH;
    }

    /**
     * Serves the path with the handler, also once the server has started; its requests are
     * counted like the others.
     */
    public synchronized void addHandler(String path, HttpHandler handler) {
        handlers.put(path, handler);
        if (server != null) {
            server.createContext(path, counted(path, handler));
        }
    }

    /**
     * The number of requests served at the path.
     */
    public int getRequestCount(String path) {
        AtomicInteger count = requestCounts.get(path);
        return count == null ? 0 : count.get();
    }

    /**
     * The number of requests served at all paths.
     */
    public int getRequestCount() {
        int total = 0;
        for (AtomicInteger count : requestCounts.values()) {
            total += count.get();
        }
        return total;
    }

    /**
     * Writes the JSON answer with the status code.
     */
    public static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The query parameters of the request, decoded.
     */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return parameters;
        }
        for (String pair : query.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                parameters.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    private HttpHandler counted(String path, HttpHandler handler) {
        return exchange -> {
            // Counted before the answer goes out, so a caller that has its answer sees the count.
            requestCounts.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
            }
        };
    }

    private void servePois(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = query(exchange);
        if (!"GET".equals(exchange.getRequestMethod())
                || !parameters.containsKey("lat") || !parameters.containsKey("lng") || !parameters.containsKey("radius")) {
            respond(exchange, 400, "{\"error\":\"GET with lat, lng and radius\"}");
            return;
        }
        try {
            double latitude = Double.parseDouble(parameters.get("lat"));
            double longitude = Double.parseDouble(parameters.get("lng"));
            double radius = Double.parseDouble(parameters.get("radius"));
            Set<String> types = set(parameters.get("types"));
            Set<String> brands = set(parameters.get("brands"));
            Set<String> countries = set(parameters.get("countries"));
            Set<String> names = set(parameters.get("names"));
            int typeLimit = number(parameters.get("typeLimit"));
            int limitSmall = number(parameters.get("limitSmall"));
            int limitBig = number(parameters.get("limitBig"));

            List<JSONObject> found = new ArrayList<>();
            Map<JSONObject, Double> distances = new HashMap<>();
            for (JSONObject poi : pois) {
                double distance = distance(latitude, longitude, poi.getDouble("latitude"), poi.getDouble("longitude"));
                if (distance <= radius
                        && (types.isEmpty() || types.contains(poi.optString("type")))
                        && (brands.isEmpty() || brands.contains(poi.optString("brandId")) || brands.contains(poi.optString("brandName")))
                        && (countries.isEmpty() || countries.contains(poi.optString("country")))
                        && (names.isEmpty() || containsAny(poi.optString("name"), names))) {
                    found.add(poi);
                    distances.put(poi, distance);
                }
            }
            found.sort(Comparator.comparingDouble(distances::get));

            JSONArray answer = new JSONArray();
            Map<String, Integer> perType = new HashMap<>();
            int small = 0;
            int big = 0;
            for (JSONObject poi : found) {
                boolean hasArea = poi.has("geometry");
                int ofType = perType.getOrDefault(poi.optString("type"), 0);
                if ((typeLimit > 0 && ofType >= typeLimit)
                        || (!hasArea && limitSmall > 0 && small >= limitSmall)
                        || (hasArea && limitBig > 0 && big >= limitBig)) {
                    continue;
                }
                perType.put(poi.optString("type"), ofType + 1);
                if (hasArea) {
                    big++;
                } else {
                    small++;
                }
                answer.put(poi);
            }
            respond(exchange, 200, new JSONObject().put("pois", answer).toString());
        } catch (NumberFormatException | JSONException e) {
            respond(exchange, 400, "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    private static Set<String> set(String list) {
        return list == null || list.isEmpty() ? new HashSet<>() : new HashSet<>(Arrays.asList(list.split(",")));
    }

    private static int number(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static boolean containsAny(String name, Set<String> parts) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String part : parts) {
            if (lower.contains(part.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    // Great-circle (haversine) distance in meters.
    static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLatitude / 2) * Math.sin(dLatitude / 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2))
                * Math.sin(dLongitude / 2) * Math.sin(dLongitude / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }
}
