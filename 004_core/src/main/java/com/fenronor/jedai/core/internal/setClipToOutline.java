package com.fenronor.jedai.core.internal;

import android.os.SystemClock;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the missing playback clock (registerEvents.provideSystemTime gives it in playback
 * mode): it tells the time of the recorded sample being played (PlaybackController sets it), and
 * the device's time until the first sample. Elapsed time runs with the played time.
 */
public class setClipToOutline implements SystemTime {
    private long time = System.currentTimeMillis();
    private long baseTime = time;
    private long baseElapsed = SystemClock.elapsedRealtime();
    private boolean playing;

    public setClipToOutline() {
    }

    /**
     * Moves the clock to the time of the sample being played.
     */
    public synchronized void setTime(long time) {
        if (!playing) {
            playing = true;
            baseElapsed = elapsedRealtime();
            baseTime = time;
        }
        this.time = time;
    }

    @Override
    public synchronized long currentTimeMillis() {
        return time;
    }

    @Override
    public long currentDayStart() {
        Calendar c = getCalendar();

        long hours = c.get(Calendar.HOUR_OF_DAY);
        long minutes = c.get(Calendar.MINUTE);
        long seconds = c.get(Calendar.SECOND);
        long millis = c.get(Calendar.MILLISECOND);

        return c.getTimeInMillis() - hours * TimeUnit.HOURS.toMillis(1) - minutes * TimeUnit.MINUTES.toMillis(1) - seconds * TimeUnit.SECONDS.toMillis(
                1) - millis;
    }

    @Override
    public synchronized long elapsedRealtime() {
        return baseElapsed + (time - baseTime);
    }

    @Override
    public int getCurrentTimezoneOffset() {
        return TimeZone.getDefault().getOffset(currentTimeMillis());
    }

    @Override
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        return calendar;
    }
}
