/*
 * A singleton StatusExceptionMapper for SensorEventListener that adds no behavior of its own; its
 * injected constructor forwards status codes, telemetry, availability and the handler named "main"
 * to the superclass.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class SensorEventMapper extends StatusExceptionMapper<SensorEventListener> {

  @Inject
  protected SensorEventMapper(CommonStatusCodes statusCodes, Telemetry telemetry,
      Availability availability, @Named("main") Handler handler) {
    super(statusCodes, telemetry, availability, handler);
  }
}
