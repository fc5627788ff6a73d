package com.fenronor.jedai.core.internal;

import java.util.logging.Level;

/**
 * The internal settings that JedAIApi.setInternal and setInVehicleLocationRate write.
 */
public final class GetRequest {
    private static GetRequest instance;

    public long durationMs;
    public boolean debugMode;
    public boolean consent;
    public String extraKey;
    public Level logLevel;
    public long inVehicleLocationRate;
    public boolean inVehicleUpdateOutside;

    public static synchronized GetRequest getInstance() {
        if (instance == null) {
            instance = new GetRequest();
        }
        return instance;
    }

    public boolean getConsent() {
        return consent;
    }

    public String getExtraKey() {
        return extraKey;
    }

    /**
     * Gives a setting's key from its encoded form, two chars an int, passed through undecoded.
     */
    public static String decode(int[] in, int length) {
        char[] out = new char[in.length << 1];
        for (int i = 0; i < in.length; i++) {
            out[i << 1] = (char) (in[i] >> 16);
            out[(i << 1) + 1] = (char) in[i];
        }
        return new String(out, 0, Math.min(length, out.length));
    }
}
