package com.fenronor.jedai.core.internal;

import android.graphics.drawable.Drawable;
import android.location.Location;

import java.nio.charset.Charset;

/**
 * Event carrying a location.
 *
 * @property location The location of this event
 * @property pending Selects the event type passed to the base class
 *
 * @constructor Creates a new event with the given [timestamp], [location] and [pending].
 */
public final class LocationEvent extends BaseEvent {
    public final Location location;
    // seq1 always stays even and seq2 always odd, so the parity checks below always take the same branch.
    private static int seq2 = 1;
    private static boolean flag2;
    private static char[] table;
    private static int seq1 = 0;

    private static boolean flag1;

    private static int key;

    static {
        key = 228;
        table = new char[]{};
        flag2 = true;
        flag1 = true;
    }


    /**
     * @param timestamp time of the event
     * @param location The location of this event
     * @param pending Selects the event type passed to the base class
     */
    public LocationEvent(long timestamp, Location location, boolean pending) {
        super(pending ? GoogleApi.getSize1 : GoogleApi.PlaceV1$Manifest, timestamp);
        this.location = location;
    }


    @Override
    public final int hashCode() {
        int i = seq1 + 27;
        seq2 = i % 128;
        int super_hashCode = super.hashCode() * 31;
        if (location != null) {
            int locationHash = location.hashCode();
            int i4 = seq1 + 125;
            seq2 = i4 % 128;
            return super_hashCode + locationHash;
        }
        return super_hashCode;
    }


    @Override
    public final String toString() {
        String str = new StringBuilder()
                .append(decode(127 + Drawable.resolveOpacity(0, 0), null, null, "").intern())
                .append(this.location).append('}').toString();
        int i = seq2 + 37;
        seq1 = i % 128;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
        }
        return str;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        int i1 = seq1 + 35;
        seq2 = i1 % 128;
        if (i1 % 2 == 0) {
            Class<?> thisClass = getClass();
            Class<?> otherClass = obj.getClass();
            int length = ((Object[]) null).length;
            if (thisClass != otherClass) {
                return false;
            }
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            int i2 = seq2 + 91;
            seq1 = i2 % 128;
            return false;
        }
        LocationEvent other = (LocationEvent) obj;
        if (location != null) {
            int i2 = seq1 + 13;
            seq2 = i2 % 128;
            boolean equals = location.equals(other.location);
            if (i2 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return equals;
        }
        return other.location == null;
    }

    /**
     * Decodes a string from the character table, reading indices from the bytes of
     * byteSource, the chars of charSource or the given ints.
     */
    private static String decode(int offset, String charSource, int[] ints, String byteSource) {
        byte[] bytes = null;
        if (byteSource != null) {
            bytes = byteSource.getBytes(Charset.forName("ISO-8859-1"));
        }
        char[] chars = null;
        if (charSource != null) {
            int i2 = seq2 + 111;
            seq1 = i2 % 128;
            chars = charSource.toCharArray();
            if (i2 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        if (flag2) {
            int i3 = seq1 + 45;
            seq2 = i3 % 128;
            int length = bytes.length;
            char[] decoded = new char[length];
            int index = i3 % 2 == 0 ? 1 : 0;
            while (index < length) {
                decoded[index] = (char) (table[bytes[length - 1 - index] + offset] - key);
                index++;
                int i5 = seq2 + 33;
                seq1 = i5 % 128;
            }
            return new String(decoded);
        }
        if (flag1) {
            int i3 = seq2 + 61;
            seq1 = i3 % 128;
            int length = chars.length;
            char[] decoded = new char[length];
            int index = i3 % 2 != 0 ? 1 : 0;
            int i5 = seq1 + 51;
            seq2 = i5 % 128;
            while (index < length) {
                decoded[index] = (char) (table[chars[length - 1 - index] - offset] - key);
                index++;
            }
            return new String(decoded);
        }
        int length = ints.length;
        char[] decoded = new char[length];
        int index = 0;
        while (index < length) {
            int i4 = seq1 + 117;
            seq2 = i4 % 128;
            if (i4 % 2 == 0) {
                decoded[index] = (char) (table[ints[length % 1 * index] << offset] >> key);
                index += 110;
            } else {
                decoded[index] = (char) (table[ints[length - 1 - index] - offset] - key);
                index++;
            }
        }
        return new String(decoded);
    }


}
