package com.fenronor.jedai.core.reporter;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A report whose body is one JSON text, sent as it is.
 */
public class JsonReport extends Report {

    private String mData = "";

    public JsonReport(@NonNull String url) {
        super(url);
    }

    public void setData(@NonNull String data) {
        mData = data;
    }

    @NonNull
    public String getData() {
        return mData;
    }

    @Override
    public void writeTo(@NonNull OutputStream out) throws IOException {
        out.write(mData.getBytes(StandardCharsets.UTF_8));
    }
}
