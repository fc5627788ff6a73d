package com.fenronor.jedai.core.network;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Stand-in for the missing SDK class: one request sent to the server on the given executor.
 * execute() opens the request's URL (base url + query parameters) with its headers and yields
 * the response body. A request that carries a body (BodyRequest) is sent with POST.
 */
public class NetworkCall {

    private final BaseRequest request;
    private final ExecutorService executor;

    public NetworkCall(@NonNull BaseRequest request, @NonNull ExecutorService executor) {
        this.request = request;
        this.executor = executor;
    }

    public Future<Response> execute() {
        return executor.submit(new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                URL url = request.executeInternal();
                if (url == null) {
                    throw new IOException("Malformed request url");
                }
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    for (Map.Entry<String, String> header : request.TransportationModelExecutorImpl.entrySet()) {
                        // A header whose name is hidden (empty in this build) cannot be sent.
                        if (!header.getKey().isEmpty()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (request instanceof BodyRequest) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        OutputStream body = connection.getOutputStream();
                        try {
                            ((BodyRequest) request).writeBody(body);
                        } finally {
                            body.close();
                        }
                    }
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    InputStream in = connection.getInputStream();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        return new Response(out.toString("UTF-8"));
                    } finally {
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
        });
    }
}
