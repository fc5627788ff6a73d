/*
 * Fans out sensor callbacks. The single SensorEventListener it exposes passes each reading to the
 * inherited listener and then to every registered listener on that listener's own Handler.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A singleton class that dispatches sensor callbacks to all listeners registered with it.
 */
@Singleton
public final class SensorListenerRegistry extends ListenerRegistry<SensorEventListener> {

  @Inject
  public SensorListenerRegistry(LocationEventListener sensorProcessor) {
    super(sensorProcessor);
  }

  /**
   * Listens to sensor callbacks and dispatches to all
   * other listeners registered with it.
   */
  private final SensorEventListener sensorListener = new SensorEventListener() {
    @Override
    public final void onSensorChanged(final SensorEvent event) {
      // Runs synchronously on the sensor callback thread before anything is posted, using x, y and
      // z from values[0..2] and the event timestamp. An event with fewer than three values throws.
      listener.onAccelerationChanged(event.values[0], event.values[1], event.values[2], event.timestamp);
      for (final ListenerHolderKey<SensorEventListener> descriptor : descriptors) {
        // Each registered listener gets the same event object later, on its own Handler's thread,
        // so delivery is asynchronous.
        descriptor.handler.post(new Runnable() {
          @Override
          public final void run() {
            descriptor.key.onSensorChanged(event);
          }
        });
      }
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
      // Accuracy changes skip the acceleration call and go only to the registered listeners.
      for (final ListenerHolderKey<SensorEventListener> descriptor : descriptors) {
        descriptor.handler.post(new Runnable() {
          @Override
          public final void run() {
            descriptor.key.onAccuracyChanged(sensor, accuracy);
          }
        });
      }
    }
  };

  @Override
  public final SensorEventListener getListener() {
    return sensorListener;
  }
}
