package com.fenronor.jedai.core.reporter;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.internal.setPadding;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * A report whose body is streamed: either a file that is already gzipped (the schedule report
 * writes one), or stored text that is gzipped on the way out when asked for.
 */
public class StreamReport extends setPadding {

    private final String mFilePath;
    private final String mContent;

    public StreamReport(@NonNull String url, @NonNull String filePath) {
        super(url, true);
        mFilePath = filePath;
        mContent = null;
    }

    public StreamReport(@NonNull String url, @NonNull String content, boolean useGzip) {
        super(url, useGzip);
        mFilePath = null;
        mContent = content;
    }

    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public void writeTo(@NonNull OutputStream out) throws IOException {
        if (mFilePath != null) {
            try (InputStream in = new FileInputStream(mFilePath)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return;
        }
        byte[] bytes = mContent.getBytes(StandardCharsets.UTF_8);
        if (mUseGzip) {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(bytes);
            gzip.finish();
        } else {
            out.write(bytes);
        }
    }
}
