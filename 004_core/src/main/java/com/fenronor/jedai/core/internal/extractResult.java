/*
 * Declares timer operations: registering a TimerListener with a delay in milliseconds or without
 * one, plus three argument-less operations whose effects are left to implementations.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;

public interface extractResult {
    void getSize1(@NonNull TimerListener timerListener, long executionDelayInMillis);

    void PlaceV1$Manifest(@NonNull TimerListener timerListener);

    void clearVersion();

    void PlaceV1$Manifest();

    void getSize1();
}
