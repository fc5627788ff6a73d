package com.fenronor.jedai.core.internal;

import android.os.SystemClock;

import java.util.Calendar;

/**
 * Stand-in for the missing playback clock (registerEvents.provideSystemTime gives it in playback
 * mode): it tells the time of the recorded sample being played (PlaybackController sets it), and
 * the device's time until the first sample. Elapsed time runs with the played time; the day start
 * and time zone offset are the real clock's, on this time.
 */
public class PlaybackSystemTime extends DeviceSystemTime {
    private long time = System.currentTimeMillis();
    private long baseTime = time;
    private long baseElapsed = SystemClock.elapsedRealtime();
    private boolean playing;

    public PlaybackSystemTime() {
    }

    /**
     * Moves the clock to the time of the sample being played.
     */
    public synchronized void setTime(long time) {
        if (!playing) {
            playing = true;
            baseElapsed = SystemClock.elapsedRealtime();
            baseTime = time;
        }
        this.time = time;
    }

    @Override
    public synchronized long currentTimeMillis() {
        if (!playing) {
            return System.currentTimeMillis();
        }
        return time;
    }

    @Override
    public synchronized long elapsedRealtime() {
        if (!playing) {
            return SystemClock.elapsedRealtime();
        }
        return baseElapsed + (time - baseTime);
    }

    @Override
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        return calendar;
    }
}
