/*
 * Contract for a timer that notifies registered TimerListener objects and reports its count,
 * interval and whether it is active; reset() and stop() change that state.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timer.TimerListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TimerController {
    void addListener(@NotNull TimerListener timerListener);

    int getCount();

    long getInterval();

    boolean hasListener(@Nullable TimerListener timerListener);

    boolean isActive();

    void removeListener(@NotNull TimerListener timerListener);

    void reset();

    void stop();
}
