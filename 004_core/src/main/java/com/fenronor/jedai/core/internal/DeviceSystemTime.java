/*
 * Supplies the device's clock readings as a singleton SystemTime: wall-clock milliseconds,
 * milliseconds since boot, the start of the current local day, and the default zone's current
 * offset. currentDayStart works from getCalendar, and getCurrentTimezoneOffset works from
 * currentTimeMillis.
 */
package com.fenronor.jedai.core.internal;

import android.os.SystemClock;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceSystemTime implements SystemTime {

    @Inject
    public DeviceSystemTime() {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long currentDayStart() {
        // Calendar.getInstance uses the default time zone and locale, so the fields read below are
        // local wall-clock values.
        Calendar c = getCalendar();

        long hours = c.get(Calendar.HOUR_OF_DAY);
        long minutes = c.get(Calendar.MINUTE);
        long seconds = c.get(Calendar.SECOND);
        long millis = c.get(Calendar.MILLISECOND);

        // Subtracts the time already elapsed today from now. At 14:30:05.250 local time it removes
        // 14 h, 30 min, 5 s and 250 ms, which leaves 00:00:00.000 of the same local day.
        return c.getTimeInMillis() - hours * TimeUnit.HOURS.toMillis(1) - minutes * TimeUnit.MINUTES.toMillis(1) - seconds * TimeUnit.SECONDS.toMillis(
                1) - millis;
    }

    @Override
    public long elapsedRealtime() {
        // Counts from boot, including deep sleep, and does not move when the wall clock is
        // changed, so differences between two readings are true intervals.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public int getCurrentTimezoneOffset() {
        // The offset is in milliseconds and includes any daylight-saving shift in force at this
        // instant.
        return TimeZone.getDefault().getOffset(currentTimeMillis());
    }

    @Override
    public Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
