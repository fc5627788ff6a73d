/*
 * Pairs an instant in milliseconds with an integer day key of the form year*10000 + month*100 +
 * day. fromMillis keeps the exact instant and derives the key through
 * FenronorDateUtils.calendarOf. fromDayKey goes the other way and stores the start of that day as
 * built by toCalendar. Because equals and hashCode use both fields, stamps for the same day made
 * by the two factories are equal only when the instant is exactly that start of day.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.metrics.FenronorDateUtils;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public final class DateStamp {

    /**
     * Public and writable, so nothing here keeps it in step with millis.
     */
    public int dayKey;
    public long millis;

    @NonNull
    public static DateStamp fromMillis(long millis) {

        DateStamp dateStamp = new DateStamp();
        dateStamp.millis = millis;

        Calendar dayStart = FenronorDateUtils.calendarOf(millis);

        int year = dayStart.get(Calendar.YEAR);
        // Calendar months count from zero; adding one gives 1 to 12, which toCalendar undoes with
        // month - 1.
        int month = dayStart.get(Calendar.MONTH) + 1;
        int date = dayStart.get(Calendar.DAY_OF_MONTH);

        dateStamp.dayKey = composeDayKey(year, month, date);

        return dateStamp;
    }

    @NonNull
    public static DateStamp fromDayKey(int dayKey) {

        DateStamp dateStamp = new DateStamp();
        dateStamp.millis = toCalendar(dayKey).getTimeInMillis();
        dateStamp.dayKey = dayKey;
        
        return dateStamp;
    }

    public int dayKey() {
        return dayKey;
    }

    public long millis() {
        return millis;
    }

    private DateStamp() {
    }

    @NonNull
    public static Calendar toCalendar(int dayKey) {

        // For key 120304, year = 12, month = (120304 - 120000) / 100 = 3, and the day left over is
        // 4.
        int year = dayKey / 10000;
        int month = (dayKey - year * 10000) / 100;

        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(decode((char) (ViewConfiguration.getLongPressTimeout() >> 16), -1 + (globalActionKeyTimeout < 0 ? -1 : globalActionKeyTimeout == 0 ? 0 : 1), 2 - TextUtils.lastIndexOf("", '0')).intern()));
        calendar.set(year, month - 1, dayKey - year * 10000 - month * 100, 0, 0, 0);
        // set(...) leaves milliseconds untouched, so they are cleared here to make the result
        // exactly the start of the day.
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    public static int composeDayKey(int year, int month, int day) {
        // Month and day must stay below 100, or they spill into the next field and toCalendar
        // reads them back wrong.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        DateStamp dateStamp = (DateStamp) object;

        return millis == dateStamp.millis && dayKey == dateStamp.dayKey;
    }

    @Override
    public int hashCode() {

        return Objects.hash(dayKey, millis);
    }

    @Override
    public String toString() {

        return decode((char) (40035 - MeasureSpec.getSize(0)), 3 - (ViewConfiguration.getTouchSlop() >> 8), 22 - TextUtils.indexOf("", '0', 0, 0)).intern() + dayKey + decode((char) (ViewConfiguration.getScrollBarSize() >> 8), 26 + TextUtils.indexOf("", "", 0, 0), 13 - (ViewConfiguration.getScrollBarSize() >> 8)).intern() + millis + '}';
    }

    static private char[] cipherText;
    static private long cipherKey;
    private static String decode(char key, int offset, int length) {
        char[] out = new char[length];
        for (int i = 0; i < length; ++i) {
            out[i] = (char) (cipherText[offset + i] ^ cipherKey * i ^ key);
        }

        String paramString2 = new String(out);
        return paramString2;
    }

    static {
        cipherText = new char[] {};
        cipherKey = -419100424399669583L;
    }
}
