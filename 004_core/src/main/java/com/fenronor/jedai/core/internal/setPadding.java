package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.reporter.Report;

/**
 * Reports that can be gzipped
 */
public abstract class setPadding extends Report {
    public final boolean mUseGzip;

    public setPadding(@NonNull String reportUrl, boolean useGzip) {
        super(reportUrl);
        mUseGzip = useGzip;
        initHeaders();
    }

    private void initHeaders() {
        if (mUseGzip) {
            mHeaders.put(decode("").intern(), decode("").intern());
            mHeaders.put(decode("").intern(), decode("").intern());
        }
    }

    private static char keyA = '\u94bf'; //38079
    private static char keyB = '\uef0f'; //61199
    private static char keyC = '\ue177'; //57719
    private static char keyD = '\u2c2a'; //11306

    private static String decode(String input) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (input.isEmpty()) {
            return input;
        }
        char[] chars = input.toCharArray();
        char[] output = new char[chars.length];

        char[] buffer = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            buffer[0] = chars[i];
            buffer[1] = chars[i + 1];
            addLocationRequest.PlaceV1$Manifest(buffer, keyA, keyB, keyC, keyD);
            output[i] = buffer[0];
            output[i + 1] = buffer[1];
        }
        // The first decoded char holds the length of the text
        int len = output[0];
        return new String(output, 1, len);
    }
}
