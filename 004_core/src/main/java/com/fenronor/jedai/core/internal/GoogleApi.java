/*
 * Wraps the device's default accelerometer as a listener registration layered on the base class.
 * PlaceV1$Manifest() looks up the sensor and has to run before the features overload, which
 * returns false while no sensor is stored. Registration turns the requested frequency into a
 * sampling period for SensorManager, and getVersion() removes the listener taken from the same
 * holder. The static counters are shared by all instances and rewritten by the methods;
 * getVersion's inactive path returns their parity.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import javax.inject.Inject;

public final class GoogleApi extends doUnregisterEventListener {
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Both registering and unregistering fetch the listener through clearVersion();
     * unregisterListener only removes an earlier registration if it receives the same listener
     * object.
     */
    private zzv<SensorEventListener> listenerHolder;
    private static char[] keyChars;
    private static long keyMultiplier;
    private static int counterA = 0;
    private static int counterB = 1;

    static {
        keyChars = new char[]{};
        keyMultiplier = 8874924878949906964L;
    }

    @Inject
    public GoogleApi(SensorManager sensorManager, onPostInitHandler listenerHolder) {
        this.sensorManager = sensorManager;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final boolean PlaceV1$Manifest() {
        int unused = 2 % 2;
        int counter = counterA + 17;
        counterB = counter % 128;

        // Type 1 is Sensor.TYPE_ACCELEROMETER. The result is kept for later registration, and a
        // device without one leaves the field null, so this returns false.
        this.sensor = this.sensorManager.getDefaultSensor(1);
        if (this.sensor != null) {
            counter = counterB + 105;
            counterA = counter % 128;
            if (counter % 2 != 0) {
                // always throws ArithmeticException
                int trap = 4 / 0;
            }

            return true;
        } else {
            counter = counterA + 1;
            counterB = counter % 128;

            return false;
        }
    }

    @Override
    public final String getSize1() {
        int unused = 2 % 2;
        int counter = counterB + 19;
        counterA = counter % 128;

        char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int offset = TextUtils.getCapsMode("", 0, 0);
        float complexValue = TypedValue.complexToFloat(0);
        // The length is 13 minus the sign of complexValue; complexToFloat(0) gives 0.0, so 13
        // chars are requested and the interned string is returned as the tag.
        String tag = decode(key, offset, 13 - (complexValue > 0.0F ? 1 : (complexValue == 0.0F ? 0 : -1))).intern();
        counter = counterA + 49;
        counterB = counter % 128;

        return tag;
    }

    @Override
    public final boolean PlaceV1$Manifest(@NonNull getApiFeatures features) {
        int unused = 2 % 2;
        int counter = counterA + 35;
        counterB = counter % 128;
        if (counter % 2 == 0) {
            boolean registered = super.PlaceV1$Manifest(features);
            int failed;
            try {
                // always throws ArithmeticException
                int trap = 52 / 0;
                failed = !registered ? 1 : 0;
            } catch (Throwable e) {
                throw e;
            }

            if (failed == 1) {
                return false;
            }
        } else if (!super.PlaceV1$Manifest(features)) {
            return false;
        }

        // A base-class success is not enough on its own: without the sensor found earlier by
        // PlaceV1$Manifest() this still returns false.
        if (this.sensor == null) {
            return false;
        }

        counter = counterA + 15;
        counterB = counter % 128;
        int frequency;
        int samplingPeriodUs = 0;
        int maxReportLatencyUs;
        if (counter % 2 != 0) {
            frequency = ((createServiceInterface) features).getVersion;
            // In this branch the feature's PlaceV1$Manifest value is read as milliseconds, so 5
            // becomes 5000 microseconds of report latency.
            maxReportLatencyUs = ((createServiceInterface) features).PlaceV1$Manifest * 1000;
        } else {
            frequency = ((createServiceInterface) features).getVersion;
            maxReportLatencyUs = ((createServiceInterface) features).PlaceV1$Manifest >>> 11395;
        }

        // The frequency is in hertz. Integer division runs before the multiply, so 50 gives 20 *
        // 1000 = 20000 µs, 3 gives 333000, and anything above 1000 gives 0. A zero or negative
        // frequency leaves the period at 0, which is SENSOR_DELAY_FASTEST.
        if (frequency > 0) {
            samplingPeriodUs = (int) (1000 / frequency * 1000L);
        }

        // SensorManager reports whether the registration succeeded, and that result is returned
        // unchanged.
        return this.sensorManager.registerListener(this.listenerHolder.clearVersion(), this.sensor, samplingPeriodUs, maxReportLatencyUs);
    }

    @Override
    public final boolean getVersion() {
        int unused = 2 % 2;
        int counter = counterA + 39;
        counterB = counter % 128;
        boolean active;
        if (counter % 2 == 0) {
            active = super.getVersion();
            try {
                // always throws NullPointerException
                ((GoogleApi) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            active = super.getVersion();
        }

        // When the base class reports nothing active, nothing is unregistered, and the result is
        // the parity of the updated counter rather than a fixed value.
        if (!active) {
            counter = counterB + 115;
            counterA = counter % 128;

            return counter % 2 != 0;
        }

        // This overload of unregisterListener detaches the listener from every sensor it was
        // registered on, not only this.sensor.
        this.sensorManager.unregisterListener(this.listenerHolder.clearVersion());
        return true;
    }

    // Decodes a string from the key table: each char is XORed with its index times the multiplier and with the key.
    private static String decode(char key, int offset, int length) {
        int unused = 2 % 2;
        char[] chars = new char[length];
        int counter = counterB + 41;
        counterA = counter % 128;

        for (int index = 0; index < length; index++) {
            // index * keyMultiplier is computed as a long, and the cast keeps only the low 16 bits
            // of the combined XOR.
            chars[index] = (char) (int) (keyChars[offset + index] ^ index * keyMultiplier ^ key);
        }

        String result = new String(chars);
        counter = counterB + 101;
        counterA = counter % 128;

        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
