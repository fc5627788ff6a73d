package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.graphics.PixelFormat;
import android.telephony.PhoneNumberUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;

/**
 * Event about a Bluetooth device, carrying two integer values.
 */
public final class BluetoothEvent extends BaseEvent {
    public final int type;
    /**
     * The Bluetooth device of this event, or null.
     */
    public final BluetoothDevice device;
    private static char[] table;

    public final int value;
    // seq1 always stays even and seq2 always odd, so the parity checks below always take the same branch.
    private static int seq2 = 1;

    private static int seq1 = 0;

    static {
        table = new char[]{};
    }

    /**
     * @param timestamp time of the event
     * @param bluetoothDevice the Bluetooth device, may be null
     */
    public BluetoothEvent(long timestamp, @Nullable BluetoothDevice bluetoothDevice, int type, int value) {
        super(GoogleApi.getSize2, timestamp);
        this.device = bluetoothDevice;

        this.type = type;
        this.value = value;
    }

    @Override
    public final int hashCode() {
        int i1 = seq1 + 85;
        seq2 = i1 % 128;
        int result;
        if (i1 % 2 == 0) {
            result = super.hashCode() - 115;
        } else {
            result = super.hashCode() * 31;
        }
        int deviceHash;
        if (device != null) {
            int i3 = seq2 + 19;
            seq1 = i3 % 128;
            deviceHash = device.hashCode();
            if (i3 % 2 != 0) {
                ((Object) null).hashCode();
            }
        } else {
            deviceHash = 0;
        }
        int hashCode = ((result + deviceHash) * 31 + type) * 31 + value;
        int i6 = seq1 + 119;
        seq2 = i6 % 128;
        return hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        int i1 = seq1 + 79;
        seq2 = i1 % 128;
        if (i1 % 2 == 0) {
            int zero = 50 / 0;
            if (this == obj) {
                return true;
            }
        } else if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            BluetoothEvent other = (BluetoothEvent) obj;
            if (type != other.type) {
                int i2 = seq1 + 123;
                seq2 = i2 % 128;
                return false;
            }
            if (value != other.value) {
                return false;
            }
            if (device != null) {
                int i2 = seq2 + 107;
                seq1 = i2 % 128;
                boolean equals = device.equals(other.device);
                if (i2 % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                return equals;
            }
            if (other.device == null) {
                int i2 = seq1 + 35;
                seq2 = i2 % 128;
                return i2 % 2 != 0;
            }
            int i2 = seq2 + 111;
            seq1 = i2 % 128;
            if (i2 % 2 != 0) {
                int zero = 84 / 0;
            }
            return false;
        }
        int i2 = seq1 + 107;
        seq2 = i2 % 128;
        return false;
    }

    @Override
    public final String toString() {
        String str = new StringBuilder()
                .append(decode("", new int[]{}, !PixelFormat.formatHasAlpha(0)).intern()).append(device)
                .append(decode("", new int[]{}, !URLUtil.isAboutUrl("about:")).intern()).append(type)
                .append(decode("", new int[]{}, PhoneNumberUtils.isDialable('0')).intern()).append(value)
                .append('}').toString();
        int i1 = seq2 + 9;
        seq1 = i1 % 128;
        if (i1 % 2 != 0) {
            int zero = 27 / 0;
        }
        return str;
    }

    /**
     * Decodes a string from the character table; params holds offset, length, shift and rotation.
     */
    private static String decode(String str, int[] params, boolean reverse) {
        byte[] bytes = null;
        if (str != null) {
            int i1 = seq2 + 55;
            seq1 = i1 % 128;
            bytes = str.getBytes(Charset.forName("ISO-8859-1"));
            if (i1 % 2 != 0) {
                ((Object) null).hashCode();
            }
            int i2 = seq1 + 49;
            seq2 = i2 % 128;
        }
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(table, offset, chars, 0, length);
        if (bytes != null) {
            int i5 = seq2 + 53;
            seq1 = i5 % 128;
            char[] decoded = new char[length];
            char previous = i5 % 2 != 0 ? '\u0001' : '\0';
            for (int index = 0; index < length; index++) {
                int i8 = seq2 + 67;
                seq1 = i8 % 128;
                if (bytes[index] == 1) {
                    decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                } else {
                    decoded[index] = (char) ((chars[index] << 1) - previous);
                }
                previous = decoded[index];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = chars[length - index - 1];
            }
            chars = reversed;
            int i6 = seq1 + 93;
            seq2 = i6 % 128;
        }
        if (shift > 0) {
            int i5 = seq2 + 121;
            seq1 = i5 % 128;
            int index = 0;
            while (index < length) {
                int i7 = seq2 + 19;
                seq1 = i7 % 128;
                if (i7 % 2 != 0) {
                    chars[index] >>= params[2];
                    index += 124;
                    continue;
                }
                chars[index] -= params[2];
                index++;
            }
        }
        return new String(chars);
    }
}
