package com.fenronor.jedai.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the SDK's report server, which is not here. The host serves it on the backend's
 * stand-in: {@code backend.addHandler(ReportHandler.PATH, new ReportHandler())}; the report URLs
 * of the SDK's config (served by ConfigHandler) and the usage report URL
 * (JedAI.configureUsageReportUrl) point below it, e.g. {@code backend.getBaseUrl() +
 * ReportHandler.PATH + "/usage"}.
 *
 * It takes every report uploaded (POST) to its path or below, keeps it with the path it came to
 * and its body (unzipped when it came gzipped), and answers {"received": n}; the host reads what
 * it received ({@link #getReports}).
 */
public final class ReportHandler implements HttpHandler {

    public static final String PATH = "/reports";

    /**
     * A report the server received: the path it was uploaded to and its body.
     */
    public static final class Received {
        public final String path;
        public final String body;

        Received(String path, String body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private final List<Received> reports = new ArrayList<>();

    /**
     * The reports received so far, in the order they came.
     */
    public synchronized List<Received> getReports() {
        return new ArrayList<>(reports);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            BackendStandIn.respond(exchange, 405, "{\"error\":\"POST a report\"}");
            return;
        }
        byte[] body = read(exchange.getRequestBody());
        // A gzip stream starts with the bytes 1f 8b.
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = read(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        int count;
        synchronized (this) {
            reports.add(new Received(exchange.getRequestURI().getPath(), new String(body, StandardCharsets.UTF_8)));
            count = reports.size();
        }
        BackendStandIn.respond(exchange, 200, "{\"received\":" + count + "}");
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
