/*
 * Collects readings from one default hardware sensor through SensorManager as part of the
 * DataCollector lifecycle. prepare must run first and succeed, because start refuses to register
 * without a sensor. start turns the SensorCollectorConfig frequency and latency into
 * registerListener arguments, and stop unregisters the listener taken from the injected registry.
 * stateA and stateB are static counters shared by all instances, and their parity chooses between
 * alternative branches.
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

public final class SensorCollector extends DataCollector {
    private static int stateA;
    private static int stateB;
    private static char[] encoded;
    private static long key;
    /**
     * This registry supplies the listener used both to register in start and to unregister in
     * stop, so it must return the same object each time.
     */
    private ListenerRegistry<SensorEventListener> listenerRegistry;
    private Sensor sensor;
    private SensorManager sensorManager;

    static {
        stateA = 0;
        stateB = 1;
        encoded = new char[]{};
        key = 8874924878949906964L;
    }

    @Inject
    public SensorCollector(SensorManager sensorManager, SensorListenerRegistry holder) {
        this.sensorManager = sensorManager;
        this.listenerRegistry = holder;
    }

    /**
     * Selects a default sensor of type 0 or 1 depending on counter parity, and returns false when
     * the device has none, leaving the sensor null.
     */
    @Override
    public final boolean prepare() {
        int i = stateB + 69;
        stateA = i % 128;
        if (i % 2 != 0) {
            this.sensor = this.sensorManager.getDefaultSensor(0);
            if (this.sensor == null) {
                return false;
            }
        } else {
            this.sensor = this.sensorManager.getDefaultSensor(1);
            if (this.sensor == null) {
                return false;
            }
        }
        int i2 = stateB + 105;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
        }
        return true;
    }

    @Override
    public final String getName() {
        // The decode character, offset and length come from platform helper calls and a sign test,
        // not from literals.
        int i = stateB + 15;
        stateA = i % 128;
        String s;
        if (i % 2 != 0) {
            char c = (char) (ViewConfiguration.getDoubleTapTimeout() >> 29);
            int capsMode = TextUtils.getCapsMode("", 0, 0);
            float complexToFloat = TypedValue.complexToFloat(1);
            s = decode(c, capsMode, 124 / (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern();
        } else {
            char c = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int capsMode = TextUtils.getCapsMode("", 0, 0);
            float complexToFloat = TypedValue.complexToFloat(0);
            s = decode(c, capsMode, 13 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern();
        }
        int i2 = stateA + 125;
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 84 / 0;
        }
        return s;
    }

    @Override
    public final boolean start(@NonNull CollectorConfig config) {
        int i = stateB + 25;
        stateA = i % 128;
        // A refusal from the base class stops registration before the sensor or config is touched.
        if (!super.start(config)) {
            int i2 = stateB + 57;
            stateA = i2 % 128;
            return false;
        }
        if (this.sensor == null) {
            return false;
        }
        int i2 = stateA + 39;
        stateB = i2 % 128;
        // The cast throws if start receives any other CollectorConfig type.
        SensorCollectorConfig sensorConfig = (SensorCollectorConfig) config;
        int frequency = sensorConfig.frequency;
        int period;
        int latency;
        if (i2 % 2 == 0) {
            period = 1;
            latency = sensorConfig.maxLatency / 24539;
        } else {
            period = 0;
            latency = sensorConfig.maxLatency * 1000;
        }
        // Integer division sets the sampling period, which registerListener reads in microseconds,
        // so frequency 3 gives 1000/3 = 333, then 333000. Any frequency above 1000 yields 0, and a
        // frequency of zero or below keeps the branch default.
        if (frequency > 0) {
            period = (int) (1000 / frequency * 1000L);
        }
        return this.sensorManager.registerListener(this.listenerRegistry.getListener(), this.sensor, period, latency);
    }

    @Override
    public final boolean stop() {
        int i = stateB + 15;
        stateA = i % 128;
        // If the base class refuses to stop, the listener stays registered.
        if (!super.stop()) {
            int i2 = stateA + 75;
            stateB = i2 % 128;
            return false;
        }
        this.sensorManager.unregisterListener(this.listenerRegistry.getListener());
        return true;
    }

    /**
     * Each character is the table entry at offset plus i2, XORed with i2 times key and with c, and
     * offset plus length must lie within the table.
     */
    private static String decode(char c, int offset, int length) {
        int i = stateA + 117;
        stateB = i % 128;
        char[] cArr = new char[length];
        int i2 = 0;
        while (i2 < length) {
            cArr[i2] = (char) (int) (encoded[offset + i2] ^ i2 * key ^ c);
            i2++;
            int i3 = stateB + 55;
            stateA = i3 % 128;
        }
        return new String(cArr);
    }
}
