/*
 * Holds a visit timestamp with request and response strings, and decodes encoded strings using
 * CharMixer and a fixed long key.
 */
package com.fenronor.jedai.core.poi.fetcher.repository.remote.cache;

import com.fenronor.jedai.core.internal.CharMixer;

import java.io.Serializable;

public class FenronorPoiResolveData implements Serializable {

    public long mVisitTimestamp;
    public String mRequest;
    public String mResponse;

    private static long key = 791748336764829178L;

    public FenronorPoiResolveData(long visitTimestamp, String request, String response) {
        mVisitTimestamp = visitTimestamp;
        mRequest = request;
        mResponse = response;
    }

    public FenronorPoiResolveData() {
    }

    // The first four decoded chars seed the XOR mask for the rest of the string.
    public static String decodeString(String s) {
        char[] chars = null;
        if (s != null) {
            chars = s.toCharArray();
        }
        char[] cArr = CharMixer.mix(key, chars);
        for (int i = 4; i < cArr.length; i++) {
            // Since (i - 4) * key is a long, the XOR is done in long arithmetic, and the char cast
            // keeps only its low 16 bits.
            cArr[i] = (char) ((int) (cArr[i] ^ cArr[i % 4] ^ (i - 4) * key));
        }
        // The four leading seed chars are left out of the returned text.
        return new String(cArr, 4, cArr.length - 4);
    }
}
