package com.fenronor.jedai.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the SDK's config server, which is not here. The host serves it on the backend's
 * stand-in: {@code backend.addHandler(ConfigHandler.PATH, new ConfigHandler(configFile))}, and
 * gives the SDK the URL {@code backend.getBaseUrl() + ConfigHandler.PATH} as the config URL of its
 * config (JedAISDKConfig.FenronorLocalConfig.setConfigUrl, then JedAI.setup with that config).
 *
 * It answers a GET with the config of the file it was given (the form JedAISDKConfig.toString
 * writes: {"FenronorDefaultConfig": {"Metadata": {..}, "Report": {..}, ..}}), in which
 * {@link #BACKEND} stands for the stand-in's own address, so that the config can name the report
 * endpoints of the stand-in (ReportHandler). The host may change the config it serves
 * ({@link #setConfig}); the file stays as it is.
 */
public final class ConfigHandler implements HttpHandler {

    public static final String PATH = "/config";

    /**
     * Stands for the stand-in's address in the config, e.g. "${backend}/reports/usage".
     */
    public static final String BACKEND = "${backend}";

    private String config;

    /**
     * A config server that serves the config of the file.
     */
    public ConfigHandler(File configFile) throws IOException {
        config = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The config served, as given ({@link #BACKEND} not replaced).
     */
    public synchronized String getConfig() {
        return config;
    }

    /**
     * Serves this config from now on.
     */
    public synchronized void setConfig(String config) {
        this.config = config;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            BackendStandIn.respond(exchange, 405, "{\"error\":\"GET the config\"}");
            return;
        }
        InetSocketAddress address = exchange.getLocalAddress();
        String backend = "http://" + address.getHostString() + ":" + address.getPort();
        BackendStandIn.respond(exchange, 200, getConfig().replace(BACKEND, backend));
    }
}
