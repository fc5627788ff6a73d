/*
 * Supplies step-counter readings as a data provider. start() installs a ResetTimer and schedules
 * it with 60000 ms; each pulse drops and re-adds the sensor listener, and step events go to the
 * dispatcher's stepListener with the current time. stop() cancels that timer and unregisters the
 * listener. Registration needs the sensor cached by isAvailable(), so if isAvailable() has not
 * found a sensor, pulses register nothing. timerListener doubles as the started flag that start()
 * and stop() check.
 */
package com.fenronor.jedai.core.internal;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class Status extends DataProvider
{
    /**
     * Assigned in the static block at the end of the class.
     */
    private static final JedAILogger logger;
    private SensorManager sensorManager;
    private final Handler handler;
    private ActivityUpdateDispatcher dispatcher;
    private final com.fenronor.jedai.core.common.SystemTime systemTime;
    private final TimerScheduler timerScheduler;

    /**
     * Cached by isAvailable(); stays null when the device has no step counter.
     */
    private Sensor sensor;
    /**
     * Non-null only between a successful start() and stop().
     */
    private TimerListener timerListener;

    @Inject
    @SuppressLint("InlinedApi")
    public Status(SensorManager sensorManager,ApiClientManager dispatcher, @Named("manager") Handler handler, TimerScheduler timerScheduler, com.fenronor.jedai.core.common.SystemTime systemTime)
    {
        this.sensorManager = sensorManager;
        this.dispatcher = dispatcher;
        this.handler = handler;
        this.timerScheduler = timerScheduler;
        this.systemTime = systemTime;
    }

    @Override
    public final boolean start(@NonNull SubscriptionSet subscriptions)
    {
        // A refusal from the base class ends start before any timer is created.
        if(!super.start(subscriptions))
            return false;

        // A listener already present means the provider is already running, so a second start is
        // rejected instead of scheduling a duplicate timer.
        if(timerListener != null) {
            logger.info(decrypt("").intern());
            return false;
        }

        timerListener = new ResetTimer();
        timerScheduler.schedule(timerListener, 60000L);

        return true;
    }

    @Override
    public final boolean stop()
    {
        if(!super.stop())
            return false;

        // Without a listener the provider was never started, so there is nothing to cancel.
        if(timerListener == null) {
            logger.info(decrypt("").intern());
            return false;
        }

        timerScheduler.cancel(timerListener);
        timerListener = null;
        // Unregistering after the timer is cancelled means no later pulse can register the
        // listener again.
        sensorManager.unregisterListener(sensorEventListener);

        return true;
    }



    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event)
        {
            // The step counter reports its count as a float in values[0]; it is truncated to int
            // before dispatch.
            if(event.sensor.getType() == Sensor.TYPE_STEP_COUNTER)
                dispatcher.stepListener.onStepCount((int) event.values[0],systemTime.currentTimeMillis());
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    };

    @Override
    public final boolean isAvailable()
    {
        // Has a side effect: the looked-up sensor is stored for registerSensorListener().
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if(sensor == null)
            return false;

        return true;
    }

    @Override
    public final String getName()
    {
        return decrypt("").intern();
    }

    /**
     * Static, so the instance is passed explicitly; a null cached sensor skips registration
     * silently.
     */
    static void registerSensorListener(Status status)
    {
        if(status.sensor != null) {
            logger.finest(decrypt("").intern());
            // Events are delivered on the injected handler, and the sensor may batch them for up
            // to 30 seconds before reporting.
            status.sensorManager.registerListener(status.sensorEventListener,
                                                  status.sensor,
                                                  SensorManager.SENSOR_DELAY_NORMAL,
                                                  SENSOR_MAX_DELAY_MICRO,
                                                  status.handler);
        }
    }



    // Re-registers the step counter listener on every timer pulse.
    final class ResetTimer implements TimerListener
    {
        private Status status;
        private static char firstKey;
        private static char secondKey;
        private static char thirdKey;
        private static char fourthKey;

        static {
            thirdKey = '\u1a40';
            secondKey = '\u61a6';
            fourthKey = '\u0dad';
            firstKey = '\uf605';
        }

        private ResetTimer()
        {
            // Keeps the enclosing provider so pulse() can re-register its listener.
            this.status = Status.this;
        }

        @Override
        public final String getTimerCallbackName()
        {
            return decode("").intern();
        }

        @Override
        public final void pulse()
        {
            logger.finest(decrypt("").intern());

            // Removing any existing registration first keeps the same listener from being
            // registered twice.
            sensorManager.unregisterListener(sensorEventListener);
            registerSensorListener(status);
        }

        // Decodes an obfuscated string constant two characters at a time; the first decoded character holds the length.
        private static String decode(String encoded)
        {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            char[] decoded = new char[chars.length];
            char[] pair = new char[2];
            for (int i = 0; i < chars.length; i += 2) {
                pair[0] = chars[i];
                pair[1] = chars[i + 1];
                CharPairCipher.decrypt(pair, firstKey, secondKey, thirdKey, fourthKey);
                decoded[i] = pair[0];
                decoded[i + 1] = pair[1];
            }
            return new String(decoded, 1, decoded[0]);
        }
    }

    // Maximum report latency for the step counter listener, in microseconds.
    private static final int SENSOR_MAX_DELAY_MICRO = 30000000;


    /**
     * Set by initKey() from the static initializer before any string in this class is read.
     */
    private static long key;

    // Decodes an obfuscated string constant; the first four decoded characters are a prefix that is dropped.
    private static String decrypt(String encoded)
    {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = LocationSettingsRequest.setVersion(key, chars);
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * key);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    static void initKey()
    {
        key = 5654444223688147106L;
    }

    static {
        // Runs before the logger is created so that the key is set before anything in the class
        // uses decrypt().
        initKey();
        logger = JedAILogger.getLogger(Status.class);
    }

}
