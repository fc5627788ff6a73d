/*
 * Lifecycle contract with start(Context), stop() and an isActive() query, bound to
 * ActivityRecognitionClient by ActivityRecognitionModule.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ActivityMonitor {
    void start(@NotNull Context context);

    void stop();

    boolean isActive();
}
