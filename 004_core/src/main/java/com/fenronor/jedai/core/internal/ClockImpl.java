/*
 * Clock that reports a settable time instead of the device clock: currentTimeMillis and
 * getCalendar both read the package-visible timeMillis field, while elapsedRealtime always throws.
 * It is a Dagger singleton, so within one component every injection site shares the same
 * timeMillis. The private decode helper builds strings from a slice of the static table. It can
 * combine each char with the previous one, rotate the chars, reverse them and shift them down, and
 * it rethrows failures unchecked.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ClockImpl extends BaseSystemTime {
    
    // Lookup table used to decode string constants
    private static char[] table;
    
    static {
        table = new char[]{};
    }
    
    @Inject
    public ClockImpl() {
    }
    
    /**
     * Time reported by this clock, in milliseconds.
     */
    long timeMillis;
    
    /**
     * Return the system time (a dummy).
     *
     * @return System time (a dummy).
     */
    @Override
    public long currentTimeMillis() {
        return timeMillis;
    }
    
    /**
     * This is not implemented and always throws a {@link RuntimeException}.
     *
     * @return N/A.
     */
    @Override
    public long elapsedRealtime() {
        throw new RuntimeException(decode("", new int[0]
                , !TextUtils.isDigitsOnly("")).intern());
    }
    
    /**
     * Return the calendar for our milliseconds-based clock.
     *
     * @return The calendar for our milliseconds-based clock.
     */
    @Override
    public Calendar getCalendar() {
        // Each call creates a new Calendar in the default time zone with English locale rules, so
        // callers may change it without affecting the clock.
        Calendar calendar = java.util.Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }
    
    /**
     * key must hold at least four ints, in this order: start index into table, number of chars, a
     * delta subtracted from every char, and a left rotation count.
     */
    private static String decode(String input, int[] key, boolean reverse) {
        try {
            byte[] bytes = input != null ? input.getBytes("ISO-8859-1") : null;
            int startIndex = key[0];
            int charactersCount = key[1];
            int delta = key[2];
            int swapsCount = key[3];
            char[] chars = new char[charactersCount];
            // Copies key[1] chars starting at key[0], so that slice must lie within table.
            System.arraycopy(table, startIndex, chars, 0, charactersCount);
            // When input is given, it must have at least charactersCount bytes.
            if (bytes != null) {
                char[] transformedChars = new char[charactersCount];
                char base = '\0';
                
                char last = base;
                for (int i = 0; i < charactersCount; i++) {
                    if (bytes[i] == 1) {
                        // Each output char is twice the source char minus the previous output,
                        // plus one when the byte is 1. For example, chars 5 and 8 with bytes 0 and
                        // 1 give 10, then 2*8+1-10 = 7.
                        transformedChars[i] = (char) (2 * chars[i] + 1 - last);
                    } else {
                        transformedChars[i] = (char) (2 * chars[i] - last);
                    }
                    last = transformedChars[i];
                }
                
                
                chars = transformedChars;
            }
            if (swapsCount > 0) {
                char[] chars2 = new char[chars.length];
                System.arraycopy(chars, 0, chars2, 0, chars2.length);
                // Rotates left by swapsCount, so "abcde" with 2 becomes "cdeab" as the first two
                // chars move to the end.
                System.arraycopy(chars2, 0, chars, chars.length - swapsCount, swapsCount);
                System.arraycopy(chars2, swapsCount, chars, 0, chars.length - swapsCount);
            }
            if (reverse) {
                char[] swappedChars = new char[charactersCount];
                
                for (int i = 0; i < charactersCount; i++) {
                    swappedChars[i] = chars[charactersCount - i - 1];
                }
                
                chars = swappedChars;
            }
            if (delta > 0) {
                for (int i = 0; i < charactersCount; i++) {
                    // This is the same value as delta, and chars wrap around if they drop below
                    // zero.
                    chars[i] -= key[2];
                }
            }
            return new String(chars);
        } catch (Throwable t) {
            // Checked exceptions pass through unchanged because sneakyThrow only casts them.
            throw sneakyThrow(t);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
