/*
 * Singleton StatusExceptionMapper for SensorEventListener. It passes its four injected
 * dependencies, including the handler named main, unchanged to the base constructor.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class SensorExceptionMapper extends StatusExceptionMapper<SensorEventListener> {
    @Inject
    public SensorExceptionMapper(StatusMessage statusMessage, ResultHandler resultHandler, GmsClient gmsClient, @Named("main") Handler handler) {
        super(statusMessage, resultHandler, gmsClient, handler);
    }
}
