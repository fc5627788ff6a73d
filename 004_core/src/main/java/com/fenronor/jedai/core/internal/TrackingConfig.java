package com.fenronor.jedai.core.internal;

public final class TrackingConfig {

    private final boolean enabled;

    private final boolean autoStart;

    private final boolean useFallback;

    public final float threshold;
    public final float ratio;
    public final int count1;

    public final float minAccuracy;

    public final float speedLimit;

    public final float maxSpeed;
    public final float minDistance;
    final float maxDistance;

    public final long intervalMs;
    public final long fastIntervalMs;
    final float stopRadius;

    final long sleepIntervalMs;
    final long windowMs;
    public final long debounceMs;
    final long maxAgeMs;

    public final int count2;
    public final int count3;
    final float radius1;
    final float radius2;
    public final float confidence;

    final float distance;
    final float multiplier;

    public TrackingConfig(boolean enabled) {
        this.enabled = enabled;
        this.autoStart = true;
        this.useFallback = true;

        this.threshold = 0.65f;
        this.ratio = 0.9f;
        this.count1 = 30;

        this.minAccuracy = 3.0f;

        this.speedLimit = 7f;

        this.maxSpeed = 7f;
        this.minDistance = 40f;
        this.maxDistance = 150f;

        this.intervalMs = 25L * 60L * 1000L;

        this.fastIntervalMs = 25L * 60L * 1000L;

        this.stopRadius = 200f;
        this.sleepIntervalMs = 60000L;
        this.windowMs = 60000L;
        this.debounceMs = 500L;
        this.maxAgeMs = 120L * 60L * 1000L;

        this.count2 = 20;
        this.count3 = 70;
        this.radius1 = 2000f;
        this.radius2 = 200f;
        this.confidence = 0.7f;

        this.distance = 150f;
        this.multiplier = 2.0f;

    }

    public boolean isActive() {
        return true;
    }

    public boolean isEnabled() {
        return (enabled);
    }

    public boolean isReady() {
        return ((autoStart));
    }

    private static long xorMask = -738522767775605988L;
    private static int xorInt = 0;
    private static char xorChar = '\0';

    // Decodes the characters of "decoded" with a rolling key built from "alphabet" and "data".
    public static String decode(char odd, String alphabet, String data, String decoded, int count) {

        char[] keyChars = alphabet != null ? alphabet.toCharArray() : null;
        char[] stepChars = data != null ? data.toCharArray() : null;
        char[] inputChars = decoded != null ? decoded.toCharArray() : null;
        char[] keyState = keyChars.clone();
        char[] stepState = stepChars.clone();
        keyState[0] = (char) (keyState[0] ^ odd);
        stepState[2] = (char) (stepState[2] + (char) count);

        char[] result = new char[inputChars.length];
        for (int index = 0; index < inputChars.length; index++) {
            Carpe.Diem(keyState, stepState, index);
            result[index] = (char) (int) (inputChars[index] ^ keyState[(index + 3) % 4] ^ xorMask ^ xorInt ^ xorChar);
        }

        return new String(result);
    }


}
