/*
 * Holds one time-window record: provider, location, start and end hour, optional label, value and
 * timestamp, count and year. The record moves between a Cursor row and ContentValues. The full
 * constructor copies fields from its arguments, derives both hours from the start and end times,
 * then sets year through setYear. restore reads the nine columns by fixed position.
 * toContentValues writes the same nine fields under keys built by decodeKey. equals and hashCode
 * both cover all nine fields.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DataModel;
import com.fenronor.jedai.core.metrics.FenronorDateUtils;

import java.util.Calendar;
import java.util.Objects;

public abstract class TimeWindowRecord implements DataModel {
    private String provider;
    private String location;
    private int startHour;
    private int endHour;
    private String label;
    private Double value;
    private Long timestamp;
    private int count;
    private int year;
    /**
     * decodeKey clones this array on every call, so whatever the transform does to its key leaves
     * the shared array unchanged.
     */
    private static int[] keyData = new int[]{};

    public TimeWindowRecord(@NonNull fine measurement,
                            @NonNull elapsedRealtime place,
                            @NonNull JedAILogger$Companion labelP,
                            long start, long end) {
        // Only the start time feeds the calendar, so year comes from start, not end.
        Calendar calendar = FenronorDateUtils.PlaceV1$Manifest(start);
        this.provider = measurement.access$000;
        this.location = place.dynamicMethod;
        this.count = labelP.setVersion;
        this.startHour = currentTimeMillis.PlaceV1$Manifest(start).setVersion;
        this.endHour = currentTimeMillis.PlaceV1$Manifest(end).setVersion;
        setYear(calendar);
    }

    public TimeWindowRecord() {
    }

    /**
     * Overrides must call this through super so that year is still set. The constructor calls this
     * method, so an override runs before the subclass's own field initializers.
     */
    @CallSuper
    protected void setYear(@NonNull Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
    }

    @CallSuper
    @Override
    public void restore(@NonNull Cursor cursor) {
        this.provider = cursor.getString(0);
        this.location = cursor.getString(1);
        this.startHour = cursor.getInt(2);
        this.endHour = cursor.getInt(3);
        label = cursor.isNull(4) ? null : cursor.getString(4);
        value = cursor.isNull(5) ? null : cursor.getDouble(5);
        timestamp = cursor.isNull(6) ? null : cursor.getLong(6);
        count = cursor.getInt(7);
        year = cursor.getInt(8);
    }

    @NonNull
    @Override
    @CallSuper
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // Each key length is a small expression. Here getTrimmedLength("") is 0, so the length is
        // 6.
        contentValues.put(decodeKey(new int[]{}, 6 - TextUtils.getTrimmedLength("")).intern(), provider);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        contentValues.put(decodeKey(new int[]{}, 16 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern(), location);
        contentValues.put(decodeKey(new int[]{}, 9 + (ViewConfiguration.getEdgeSlop() >> 16)).intern(), startHour);
        // Color.argb(0, 0, 0, 0) is 0, so the length is 7.
        contentValues.put(decodeKey(new int[]{}, 7 - Color.argb(0, 0, 0, 0)).intern(), endHour);
        float fraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        contentValues.put(decodeKey(new int[]{}, 11 + (fraction1 > 0.0F ? 1 : fraction1 == 0.0F ? 0 : -1)).intern(), label);
        // MeasureSpec.getSize(0) is 0, so the length is 12.
        contentValues.put(decodeKey(new int[]{}, 12 - View.MeasureSpec.getSize(0)).intern(), value);
        contentValues.put(decodeKey(new int[]{}, 16 - AndroidCharacter.getEastAsianWidth('0')).intern(), timestamp);
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        contentValues.put(decodeKey(new int[]{}, 7 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)).intern(), count);
        float fraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        contentValues.put(decodeKey(new int[]{-48753732, -1558784906}, 4 + (fraction2 > 0.0F ? 1 : fraction2 == 0.0F ? 0 : -1)).intern(), year);
        return contentValues;
    }

    // Unpacks each int pair into four chars, transforms them with the key and keeps the first length chars.
    private static String decodeKey(int[] packed, int length) {
        char[] block = new char[4];
        char[] out = new char[packed.length << 1];
        int[] key = (int[]) keyData.clone();
        int i = 0;

        while (true) {
            if (i >= packed.length) {
                return new String(out, 0, length);
            }

            // Each int yields its high 16 bits, then its low 16 bits. The char cast keeps only the
            // low 16 bits, so sign extension from >> does not matter.
            block[0] = (char) (packed[i] >> 16);
            block[1] = (char) packed[i];
            block[2] = (char) (packed[i + 1] >> 16);
            block[3] = (char) packed[i + 1];
            // The transform works on block in place, using this call's copy of the key.
            getFusedLocationProviderClient.getSize1(block, key, false);
            // i steps by 2, so each pair of ints fills the four slots starting at 2 * i.
            out[i << 1] = block[0];
            out[(i << 1) + 1] = block[1];
            out[(i << 1) + 2] = block[2];
            out[(i << 1) + 3] = block[3];
            i += 2;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Classes must match exactly, so instances of two different subclasses never compare equal
        // even when all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeWindowRecord record = (TimeWindowRecord) o;
        if (startHour != record.startHour) {
            return false;
        }
        if (endHour != record.endHour) {
            return false;
        }
        if (count != record.count) {
            return false;
        }
        if (year != record.year) {
            return false;
        }
        // The reference fields may be null, so Objects.equals compares them null-safely after the
        // cheaper int checks.
        if (!Objects.equals(provider, record.provider)) {
            return false;
        }
        if (!Objects.equals(location, record.location)) {
            return false;
        }
        if (!Objects.equals(label, record.label)) {
            return false;
        }
        if (!Objects.equals(value, record.value)) {
            return false;
        }
        return Objects.equals(timestamp, record.timestamp);
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields as equals with multiplier 31, using 0 for null. Equal records
        // therefore hash alike, and int overflow simply wraps.
        int result = (provider != null ? provider.hashCode() : 0) * 31;
        result += location != null ? location.hashCode() : 0;
        result = (((result * 31 + startHour) * 31 + endHour) * 31 + (label != null ? label.hashCode() : 0)) * 31;
        result += value != null ? value.hashCode() : 0;
        result = result * 31 + (timestamp != null ? timestamp.hashCode() : 0);
        return (result * 31 + count) * 31 + year;
    }
}
