package com.fenronor.jedai.core.common;

import java.util.Calendar;

/**
 * Stand-in for the missing clock type of the SDK: every time read goes through it, so that
 * playback can replace the device clock (internal.registerEvents provides either the real clock,
 * internal.DeviceSystemTime, or the playback one).
 */
public interface SystemTime {

    long currentTimeMillis();

    /**
     * @return the start (00:00 local time) of the current day, in milliseconds.
     */
    long currentDayStart();

    long elapsedRealtime();

    /**
     * @return the offset of the default time zone from UTC at the current time, in milliseconds.
     */
    int getCurrentTimezoneOffset();

    Calendar getCalendar();
}
