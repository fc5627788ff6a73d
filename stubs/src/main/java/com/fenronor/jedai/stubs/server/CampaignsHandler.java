package com.fenronor.jedai.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the jema campaign server (the source that JedAIJema.setSource points at), which is
 * not here. The host serves it on the backend's stand-in:
 * {@code backend.addHandler(CampaignsHandler.PATH, new CampaignsHandler(manifestFile))}, and gives
 * jema the source {@code backend.getBaseUrl() + CampaignsHandler.PATH}.
 *
 * GET {@link #PATH} answers the manifest file ({"campaigns": [..]}, read on every request), where
 * an asset without an "md5" gets the md5 of its file; GET {@link #PATH}{@code <name>} answers the
 * file of that name beside the manifest when a campaign of the manifest lists it as an asset, else
 * 404.
 */
public final class CampaignsHandler implements HttpHandler {

    public static final String PATH = "/jema/";

    private final File manifest;

    public CampaignsHandler(File manifest) {
        this.manifest = manifest;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            BackendStandIn.respond(exchange, 405, "{\"error\":\"GET the manifest or an asset\"}");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        try {
            JSONObject answer = new JSONObject(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
            JSONArray campaigns = answer.getJSONArray("campaigns");
            String name = path.length() > PATH.length() ? path.substring(PATH.length()) : "";
            boolean listed = false;
            for (int i = 0; i < campaigns.length(); i++) {
                JSONArray assets = campaigns.getJSONObject(i).optJSONArray("assets");
                for (int j = 0; assets != null && j < assets.length(); j++) {
                    JSONObject asset = assets.getJSONObject(j);
                    File file = new File(manifest.getParentFile(), asset.getString("name"));
                    if (asset.optString("md5").isEmpty() && file.isFile()) {
                        asset.put("md5", md5(Files.readAllBytes(file.toPath())));
                    }
                    listed |= asset.getString("name").equals(name);
                }
            }
            if (name.isEmpty()) {
                BackendStandIn.respond(exchange, 200, answer.toString());
                return;
            }
            File file = new File(manifest.getParentFile(), name);
            if (!listed || name.contains("/") || !file.isFile()) {
                BackendStandIn.respond(exchange, 404, "{\"error\":" + JSONObject.quote("no asset " + name) + "}");
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type",
                    (name.endsWith(".js") ? "application/javascript" : "application/octet-stream") + "; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (JSONException e) {
            BackendStandIn.respond(exchange, 500, "{\"error\":" + JSONObject.quote("manifest unreadable: " + e.getMessage()) + "}");
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
