package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The sensors recording of DevTools (startSensorsRecording/stopSensorsRecording). While it is on,
 * every reading of the accelerometer (SensorCollector, through SensorListenerRegistry) and of the
 * pressure sensor, where the device has one (PressureListenerRegistry), is written as a line of
 * text ("time sensor-type values...") to all-sensors-[start time].txt in the app's files folder,
 * which the debugging module packs; stop ends the recording and closes the file.
 */
public final class SensorsRecorder implements SensorEventListener {

    private static final JedAILogger logger = JedAILogger.getLogger(SensorsRecorder.class);

    private static final String FILE_PREFIX = "all-sensors-";

    private static final ListenerSpec SPEC = new ListenerSpec(0);

    // The accelerometer at its own rate, each reading delivered as it comes.
    private static final SensorCollectorConfig ACCELEROMETER_CONFIG = new SensorCollectorConfig(0, 0);

    private final Context context;
    private final SensorManager sensorManager;
    private final SensorCollector accelerometer;
    private final SensorListenerRegistry accelerometerRegistry;
    private final PressureListenerRegistry pressureRegistry;
    private final Handler handler;
    private PrintWriter writer;

    public SensorsRecorder(Context context, SensorManager sensorManager, SensorCollector accelerometer,
                           SensorListenerRegistry accelerometerRegistry, PressureListenerRegistry pressureRegistry,
                           Handler handler) {
        this.context = context;
        this.sensorManager = sensorManager;
        this.accelerometer = accelerometer;
        this.accelerometerRegistry = accelerometerRegistry;
        this.pressureRegistry = pressureRegistry;
        this.handler = handler;
    }

    /**
     * @return false when a recording is on already, or its file cannot be written.
     */
    public synchronized boolean start() {
        if (writer != null) {
            return false;
        }
        File file = new File(context.getFilesDir(), FILE_PREFIX + System.currentTimeMillis() + ".txt");
        try {
            writer = new PrintWriter(new FileWriter(file));
        } catch (IOException e) {
            logger.error(e, "Cannot write the sensors recording " + file);
            return false;
        }
        if (accelerometerRegistry.register(handler, this, SPEC) && accelerometer.prepare()) {
            accelerometer.start(ACCELEROMETER_CONFIG);
        }
        Sensor pressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (pressure != null && pressureRegistry.register(handler, this, SPEC)) {
            sensorManager.registerListener(pressureRegistry.getListener(), pressure, SensorManager.SENSOR_DELAY_NORMAL);
        }
        logger.info("Sensors recording to " + file);
        return true;
    }

    public synchronized void stop() {
        if (writer == null) {
            return;
        }
        if (accelerometerRegistry.unregister(this)) {
            accelerometer.stop();
        }
        if (pressureRegistry.unregister(this)) {
            sensorManager.unregisterListener(pressureRegistry.getListener());
        }
        writer.close();
        writer = null;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        if (writer == null) {
            return;
        }
        StringBuilder line = new StringBuilder().append(event.timestamp).append(' ')
                .append(event.sensor == null ? 0 : event.sensor.getType());
        for (float value : event.values) {
            line.append(' ').append(value);
        }
        writer.println(line);
        writer.flush();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
