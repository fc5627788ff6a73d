package com.fenronor.jedai.core.internal;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.common.SystemTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The SDK's timers (the missing implementation of extractResult, through which ActivityDAO and the
 * API's registerTimerListener register TimerListeners): one HandlerPulseTimer per interval, on the
 * API thread, pulses the listeners registered with that interval while the timers run (between
 * PlaceV1$Manifest() and clearVersion(), that is while the SDK runs). A timer starts with a pulse;
 * a timer left without listeners stops.
 */
@Singleton
public final class TimerScheduler implements extractResult {

    private final Handler handler;
    private final ReportSink reportSink;
    private final SystemTime systemTime;

    // interval in milliseconds -> its timer
    private final Map<Long, HandlerPulseTimer> timers = new LinkedHashMap<>();
    private boolean running;

    @Inject
    public TimerScheduler(@Named("main") Handler handler, ReportSink reportSink, SystemTime systemTime) {
        this.handler = handler;
        this.reportSink = reportSink;
        this.systemTime = systemTime;
    }

    /**
     * Registers the listener to be pulsed every interval; a listener registered before with
     * another interval now follows this one.
     */
    @Override
    public synchronized void getSize1(@NonNull TimerListener timerListener, long executionDelayInMillis) {
        HandlerPulseTimer timer = timers.get(executionDelayInMillis);
        if (timer != null && timer.contains(timerListener)) {
            return;
        }
        PlaceV1$Manifest(timerListener);
        if (timer == null) {
            timer = new HandlerPulseTimer(handler, reportSink, systemTime, executionDelayInMillis);
            timers.put(executionDelayInMillis, timer);
        }
        timer.addListener(timerListener);
        if (running && timer.size() == 1) {
            timer.start();
        }
    }

    /**
     * Unregisters the listener from its timer.
     */
    @Override
    public synchronized void PlaceV1$Manifest(@NonNull TimerListener timerListener) {
        for (Map.Entry<Long, HandlerPulseTimer> entry : new ArrayList<>(timers.entrySet())) {
            HandlerPulseTimer timer = entry.getValue();
            if (timer.contains(timerListener)) {
                timer.removeListener(timerListener);
                if (timer.size() == 0) {
                    timer.stop();
                    timers.remove(entry.getKey());
                }
            }
        }
    }

    /**
     * Stops the timers; their listeners stay registered.
     */
    @Override
    public synchronized void clearVersion() {
        running = false;
        for (HandlerPulseTimer timer : timers.values()) {
            timer.stop();
        }
    }

    /**
     * Starts the timers.
     */
    @Override
    public synchronized void PlaceV1$Manifest() {
        if (running) {
            return;
        }
        running = true;
        for (HandlerPulseTimer timer : new ArrayList<>(timers.values())) {
            timer.start();
        }
    }

    /**
     * Stops the timers and unregisters every listener.
     */
    @Override
    public synchronized void getSize1() {
        clearVersion();
        timers.clear();
    }
}
