/*
 * Holds a weight and timestamp pair and compares two such pairs through the Matchable interface. A
 * private decode step supplies the text for error messages and for toString(). The static fields
 * flowCounter and flowState are rewritten during matches, toString and decode, and they are shared
 * by every instance and every thread.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public final class ConnectionHint implements Matchable {
    public float weight;
    public long timestamp;
    private static long stringKey = -1734880634640803277L;
    private static int flowCounter = 0;
    private static int flowState = 1;

    /**
     * Stores the values as given, with no range check on either.
     */
    public ConnectionHint(float weight, long timestamp) {
        this.weight = weight;
        this.timestamp = timestamp;
    }

    /**
     * A default hint has weight 0 and timestamp 0.
     */
    public ConnectionHint() {
        this.weight = 0.0f;
        this.timestamp = 0L;
    }

    // Returns false when the other hint has the same timestamp and nearly the same weight.
    @Override
    public final boolean matches(Matchable other) {
        int n = flowCounter + 41;
        flowState = n % 128;
        if (n % 2 == 0) {
            boolean isHint = other instanceof ConnectionHint;
            int length = ((Object[]) null).length;
            if (!isHint) {
                throw new IllegalStateException(ConnectionHint.decode("").intern());
            }
        } else if (!(other instanceof ConnectionHint)) {
            throw new IllegalStateException(ConnectionHint.decode("").intern());
        }
        // Reaching this cast means other is a ConnectionHint; a null or foreign argument was
        // turned into an IllegalStateException above rather than a false result.
        ConnectionHint connectionHint = (ConnectionHint) other;
        // Timestamps must match exactly while weights get a 0.0001 tolerance: timestamps 1000 and
        // 1000 with weights 0.5 and 0.50005 differ by 0.00005, so the result is false, whereas
        // weights 0.5 and 0.5002 give true.
        if (this.timestamp == connectionHint.timestamp && Math.abs(connectionHint.weight - this.weight) < 0.0001) {
            return false;
        }
        n = flowCounter + 109;
        flowState = n % 128;
        return true;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Decoded label pieces surround the timestamp and the weight in the output.
        stringBuilder.append(ConnectionHint.decode("").intern());
        stringBuilder.append(this.timestamp);
        stringBuilder.append(ConnectionHint.decode("").intern());
        stringBuilder.append(this.weight);
        stringBuilder.append(ConnectionHint.decode("").intern());
        String string = stringBuilder.toString();
        int n = flowState + 63;
        flowCounter = n % 128;
        if (n % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return string;
    }

    private static String decode(String string) {
        Object object = string;
        if (object != null) {
            int n = flowState + 105;
            flowCounter = n % 128;
            object = string.toCharArray();
        }
        char[] chars = (char[]) object;
        // The prepared array must hold at least four characters, because the final String skips
        // the first four and takes length minus four characters.
        char[] decoded = LocationSettingsRequest.prepare(stringKey, chars);
        int index = 4;
        while (index < decoded.length) {
            int n = flowCounter + 81;
            flowState = n % 128;
            // The loop writes only flowState, so flowCounter + 81 has the same parity on every
            // pass: even takes the first branch throughout, odd takes the second throughout.
            if (n % 2 == 0) {
                decoded[index] = (char) (int) ((decoded[index] ^ decoded[index / 4]) - (index / 2 | stringKey));
                index += 99;
            } else {
                // In this branch each character from index 4 on is mixed with one of the first
                // four (index % 4) and with (index - 4) times stringKey, one position at a time.
                decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * stringKey);
                index++;
            }
        }
        return new String(decoded, 4, decoded.length - 4);
    }
}
