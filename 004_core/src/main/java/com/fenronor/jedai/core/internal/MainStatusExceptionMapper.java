/*
 * A singleton StatusExceptionMapper for ActivityUpdate values. It is injected with the Handler
 * qualified as "main" and passes every dependency unchanged to the superclass constructor.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class MainStatusExceptionMapper extends StatusExceptionMapper<ActivityUpdate> {
    @Inject
    protected MainStatusExceptionMapper(UpdateSource updateSource, ActivityUpdateDispatcher activityUpdateDispatcher, UpdateListener updateListener, @Named("main") Handler handler) {
        super(updateSource, activityUpdateDispatcher, updateListener, handler);
    }
}
