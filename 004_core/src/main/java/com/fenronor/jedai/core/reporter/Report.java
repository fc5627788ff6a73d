package com.fenronor.jedai.core.reporter;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A report that a report factory generates for the report server: the URL it is sent to, the
 * request headers, and a body that the sender writes to the request.
 */
public abstract class Report {

    protected final Map<String, String> mHeaders = new HashMap<>();

    private final String mUrl;

    public Report(@NonNull String url) {
        mUrl = url;
    }

    @NonNull
    public String getUrl() {
        return mUrl;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public abstract void writeTo(@NonNull OutputStream out) throws IOException;
}
