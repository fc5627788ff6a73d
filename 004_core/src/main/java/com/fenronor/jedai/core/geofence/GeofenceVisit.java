/*
 * Represents one visit to a geofence place as an immutable, serializable value: the place, enter
 * and exit timestamps, and the distances recorded at entry and exit. Equality and hashing use the
 * place and both timestamps, so two visits differing only in distance compare equal. toString
 * joins those three values with text fragments produced by decodeString.
 */
package com.fenronor.jedai.core.geofence;

import android.os.Process;
import android.view.Gravity;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class GeofenceVisit implements Serializable {

    public final GeofencePlace mGeofencePlace;
    public final long mEnterTimestamp;
    public final long mExitTimestamp;
    public final double mEnterDistance;
    private final double mExitDistance;

    private static final long serialVersionUID = 1L;

    public GeofenceVisit(@NonNull GeofencePlace place, long enterTimestamp, long exitTimestamp, double enterDistance, double exitDistance) {
        mGeofencePlace = place;
        mEnterTimestamp = enterTimestamp;
        mExitTimestamp = exitTimestamp;
        mEnterDistance = enterDistance;
        mExitDistance = exitDistance;
    }

    public final GeofencePlace getPlace() {
        return mGeofencePlace;
    }

    public final long getEnterTimestamp() {
        return mEnterTimestamp;
    }

    public final long getExitTimestamp() {
        return mExitTimestamp;
    }

    public final double getEnterDistance() {
        return mEnterDistance;
    }

    public final double getExitDistance() {
        return mExitDistance;
    }

    /**
     * Distances are left out on purpose of this comparison, matching hashCode so equal visits hash
     * alike.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GeofenceVisit that = (GeofenceVisit) object;
        if (mEnterTimestamp != that.mEnterTimestamp) {
            return false;
        }
        if (mExitTimestamp != that.mExitTimestamp) {
            return false;
        }
        return mGeofencePlace.equals(that.mGeofencePlace);
    }

    public int hashCode() {
        // Uses the usual 31-multiplier chain; each long is folded to an int by XOR-ing its high
        // and low 32-bit halves.
        int iHashCode = mGeofencePlace.hashCode();
        long j = mEnterTimestamp;
        int i = ((iHashCode * 31) + ((int) (j ^ (j >>> 32)))) * 31;
        long j2 = mExitTimestamp;
        return i + ((int) (j2 ^ (j2 >>> 32)));
    }

    @NonNull
    public String toString() {
        // Appends the place and both timestamps between fragments returned by decodeString, then
        // closes with one fixed character.
        return decodeString(new int[]{}, Process.supportsProcesses(), "").intern() + this.mGeofencePlace + decodeString(new int[]{}, Gravity.isVertical(0), "").intern() + this.mEnterTimestamp + decodeString(new int[]{}, URLUtil.isAboutUrl("about:"), "").intern() + this.mExitTimestamp + (char) 125;
    }

    private static char[] table = {};

    /**
     * Builds a string from a slice of table: config holds offset, length, key and rotate in its
     * first four entries, and offset plus length must stay within table.
     */
    private static String decodeString(int[] config, boolean reverse, String data) {
        // Each byte of data acts as a per-character mask, so data needs at least length characters
        // when non-null.
        byte[] bytes = data == null ? null : data.getBytes(StandardCharsets.ISO_8859_1);

        int i, j;
        int offset = config[0];
        int length = config[1];
        int key = config[2];
        int rotate = config[3];

        char[] buffer = new char[length];
        // get from table with offset
        System.arraycopy(table, offset, buffer, 0, length);

        if (bytes != null) {
            // undo chained difference encoding
            char chainedKey = 0;
            for (i = 0; i < length; i++) {
                char currentChar = buffer[i];
                char currentMask = (char) bytes[i];
                // Each output char is twice the stored one, plus one when the mask is 1, minus the
                // previous output; stored {3,5} with masks {1,0} gives 3*2+1-0=7, then 5*2-7=3.
                buffer[i] = switch (currentMask) {
                    case 1 -> (char) (currentChar * 2 + 1 - chainedKey);
                    default -> (char) (currentChar * 2 - chainedKey);
                };
                chainedKey = buffer[i];
            }
        }

        // rotate
        if (rotate > 0) {
            char[] chars = new char[length];
            System.arraycopy(buffer, 0, chars, 0, length);
            // Moves the first rotate chars to the end, so "abcd" with rotate 1 becomes "bcda".
            System.arraycopy(chars, 0, buffer, length - rotate, rotate);
            System.arraycopy(chars, rotate, buffer, 0, length - rotate);
        }
        // reverse
        if (reverse) {
            char[] chars = new char[length];
            for (i = 0, j = length - 1 ; i < length ; j -- , i ++) {
                chars[i] = buffer [j];
            }
            buffer = chars;
        }
        // subtract key
        if (key > 0) {
            for (i = 0 ; i < length ; i++) {
                // Subtracts the same value held in key from every char as the last step.
                buffer[i] -= config[2];
            }
        }

        return new String(buffer);
    }

}
