/*
 * Adds a 1-based calendar month to the period statistics kept by PeriodStats. setCalendar derives
 * the month from a Calendar, restore reads it back from cursor column 9, and toContentValues
 * writes it under a key produced by the private decode helper. equals and hashCode add the month
 * to the parent's checks, so stats that differ only in month are not equal.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.AndroidCharacter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Calendar;

public final class MonthStats extends PeriodStats {
    private int month;

    public MonthStats(@NonNull StatsBlock statsBlock, @NonNull Validity validity, @NonNull StatsReport report, long reportId, long speedAccuracyMps) {
        super(statsBlock, validity, report, reportId, speedAccuracyMps);
    }

    public MonthStats() {
    }

    @Override
    protected final void setCalendar(@NonNull Calendar calendar) {
        super.setCalendar(calendar);
        // Calendar.MONTH counts from zero, so MONTH 4 is stored as 5, January as 1 and December as
        // 12.
        this.month = calendar.get(Calendar.MONTH) + 1;
    }

    @Override
    public final void restore(@NonNull Cursor cursor) {
        super.restore(cursor);
        // Column index 9 is fixed, so the query must put the month there; the value is taken as
        // stored, with no +1.
        this.month = cursor.getInt(9);
    }

    @Override
    @NonNull
    public final ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Added after the parent's values; ContentValues.put replaces an earlier entry with the
        // same key.
        contentValues.put(decode((char) (11657 + TextUtils.getCapsMode("", 0, 0)), "", "", "", 775718164 - AndroidCharacter.getEastAsianWidth('0')).intern(), month);
        return contentValues;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps a MonthStats from equalling another
        // PeriodStats subclass with the same parent fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MonthStats sloTimeBomb = (MonthStats) o;
        return month == sloTimeBomb.month;
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 and adds the month; a parent hash of 10 with month 3 gives 313.
        return super.hashCode() * 31 + month;
    }
    /**
     * keyInt, keyChar and keyLong are XORed into every output character of decode.
     */
    private static int keyInt = 0;
    private static char keyChar = '\u0a41';
    private static long keyLong = 0L;

    // Decodes an obfuscated string with a key stream advanced per character.
    private static String decode(char key, String seed, String counter, String data, int offset) {
        char[] input = data != null ? data.toCharArray() : null;
        char[] counterChars = counter != null ? counter.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        // Working on clones means advancing the key stream never alters the arrays taken from the
        // argument strings.
        char[] state = seedChars.clone();
        char[] step = counterChars.clone();
        state[0] ^= key;
        // The offset is added to the third step element, so counter must have at least three
        // characters.
        step[2] += (char) offset;
        char[] output = new char[input.length];
        for (int index = 0; index < output.length; index++) {
            KeyStream.advance(state, step, index);
            // The state element used cycles 3, 0, 1, 2: index 0 reads state[3] and index 1 reads
            // state[0], so state needs at least four elements.
            output[index] = (char) (input[index] ^ state[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(output);
    }
}
