/*
 * An abstract record of one time range that can be saved and read back. The constructor fills it
 * from three info objects and a start and end time. restore reads the nine fields from cursor
 * columns 0 to 8 in a fixed order. toContentValues writes the same nine fields under keys built by
 * unscramble, and equals and hashCode compare and combine those same fields. Every method also
 * advances the static seedA and seedB counters, which all instances share.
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

public abstract class ConfigListener implements DataModel {

    private String sessionVersion;

    /**
     * Time zone
     */
    private String zoneId;

    /**
     * Set from the start time by getSQLiteWorkweekEnd.getVersion(startTime).getSize1 and stored in
     * cursor column 2.
     */
    private int startDay;

    /**
     * Set in the same way as startDay but from the end time, and stored in column 3.
     */
    private int endDay;

    private String title;

    /**
     * Boxed so that a NULL in column 5 can stay null, unlike the primitive int fields.
     */
    private Double ratio;

    /**
     * Boxed so that a NULL in column 6 can stay null.
     */
    private Long timestamp;

    private int logLevel;

    private int year;

    /**
     * Key used to decode the ContentValues keys
     */
    private static int[] cipherKey;

    /**
     * Branch state of the obfuscated control flow
     */
    private static int seedA = 0;
    /**
     * Each update keeps these counters in the range 0 to 127 by taking the value modulo 128.
     */
    private static int seedB = 1;

    static {
        // Starts as an empty array, and unscramble works on a clone of it for each call.
        cipherKey = new int[]{};
    }

    /**
     * The constructor leaves title, ratio and timestamp null. year comes from clearVersion, which
     * reads the Calendar built from startTime.
     */
    public ConfigListener(@NonNull finest sessionInfo, @NonNull getCurrentTimezoneOffset timeZoneInfo,
                          @NonNull getLogger loggerConfig, long startTime, long endTime) {
        // This Calendar is built before any field is assigned, but it is only used by clearVersion
        // after the other fields are set.
        Calendar startCalendar = FenronorDateUtils.setVersion(startTime);
        this.sessionVersion = sessionInfo.access$300;
        this.zoneId = timeZoneInfo.dynamicMethod;
        this.logLevel = loggerConfig.setVersion;
        this.startDay = getSQLiteWorkweekEnd.getVersion(startTime).getSize1;
        this.endDay = getSQLiteWorkweekEnd.getVersion(endTime).getSize1;
        clearVersion(startCalendar);
    }

    /**
     * Leaves every field at its default so that restore can fill the object from a Cursor later.
     */
    public ConfigListener() {
    }

    /**
     * Overridable, and called from the constructor, so an override must call super or year stays
     * 0.
     */
    @CallSuper
    protected void clearVersion(@NonNull Calendar startCalendar) {
        int next = seedA + 39;
        seedB = next % 128;
        this.year = startCalendar.get(Calendar.YEAR);
        next = seedB + 77;
        seedA = next % 128;
        if (next % 2 != 0) {
            int trap = 12 / 0;
        }
    }

    /**
     * The cursor must hold the columns in exactly this order: 0 sessionVersion, 1 zoneId, 2
     * startDay, 3 endDay, 4 title, 5 ratio, 6 timestamp, 7 logLevel, 8 year.
     */
    @Override
    @CallSuper
    public void restore(@NonNull Cursor cursor) {
        int next = seedB + 41;
        seedA = next % 128;
        this.sessionVersion = cursor.getString(0);
        this.zoneId = cursor.getString(1);
        this.startDay = cursor.getInt(2);
        this.endDay = cursor.getInt(3);
        // Columns 4, 5 and 6 are checked for NULL first, so a missing value becomes null instead
        // of an empty or zero value.
        if (cursor.isNull(4)) {
            this.title = null;
        } else {
            this.title = cursor.getString(4);
            next = seedA + 85;
            seedB = next % 128;
        }
        if (cursor.isNull(5)) {
            this.ratio = null;
        } else {
            this.ratio = cursor.getDouble(5);
            next = seedA + 47;
            seedB = next % 128;
        }
        this.timestamp = cursor.isNull(6) ? null : cursor.getLong(6);
        // Columns 7 and 8 are read as primitives without a NULL check.
        this.logLevel = cursor.getInt(7);
        this.year = cursor.getInt(8);
    }

    /**
     * @return map  generated from all persistent fields
     */
    @Override
    @NonNull
    @CallSuper
    public ContentValues toContentValues() {
        // Keys come from unscramble and are interned. Numbers are stored boxed, and a null title,
        // ratio or timestamp is put as a null value.
        ContentValues contentValues = new ContentValues();
        // The second argument to unscramble sets how many decoded characters the key keeps.
        contentValues.put(unscramble(new int[]{}, 6 - TextUtils.getTrimmedLength("")).intern(), sessionVersion);
        contentValues.put(unscramble(new int[]{}, 16 - ((int) (TypedValue.complexToFraction(0, 0.0f, 0.0f) > 0.0f ? 1 : (TypedValue.complexToFraction(0, 0.0f, 0.0f) == 0.0f ? 0 : -1)))).intern(), zoneId);
        contentValues.put(unscramble(new int[]{}, 9 + (ViewConfiguration.getEdgeSlop() >> 16)).intern(), Integer.valueOf(startDay));
        contentValues.put(unscramble(new int[]{}, 7 - Color.argb(0, 0, 0, 0)).intern(), Integer.valueOf(endDay));
        contentValues.put(unscramble(new int[]{}, 11 + ((int) (TypedValue.complexToFraction(0, 0.0f, 0.0f) > 0.0f ? 1 : (TypedValue.complexToFraction(0, 0.0f, 0.0f) == 0.0f ? 0 : -1)))).intern(), title);
        contentValues.put(unscramble(new int[]{}, 12 - View.MeasureSpec.getSize(0)).intern(), ratio);
        contentValues.put(unscramble(new int[]{}, 16 - AndroidCharacter.getEastAsianWidth('0')).intern(), timestamp);
        contentValues.put(unscramble(new int[]{}, 7 - ((int) (ViewConfiguration.getZoomControlsTimeout() > 0 ? 1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : -1)))).intern(), Integer.valueOf(logLevel));
        // Two ints unpack into four chars, and the length argument keeps 4 of them for the year
        // key.
        contentValues.put(unscramble(new int[]{-48753732, -1558784906}, 4 + ((int) (TypedValue.complexToFraction(0, 0.0f, 0.0f) > 0.0f ? 1 : (TypedValue.complexToFraction(0, 0.0f, 0.0f) == 0.0f ? 0 : -1)))).intern(), Integer.valueOf(year));
        int next = seedA + 47;
        seedB = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return contentValues;
    }

    /**
     * Two objects are equal only when they have the exact same runtime class, so a subclass
     * instance never equals a different subclass.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            seedB = (seedA + 25) % 128;
            return true;
        }
        if (o == null) {
            return false;
        }
        int next = seedB + 35;
        seedA = next % 128;
        if (next % 2 != 0) {
            Class<?> ownClass = getClass();
            Class<?> otherClass = o.getClass();
            int trap = 7 / 0;
            if (ownClass != otherClass) {
                return false;
            }
        } else if (getClass() != o.getClass()) {
            return false;
        }
        // The int fields are compared first because they are cheap, then the object fields through
        // the null-safe Objects.equals.
        ConfigListener configListener = (ConfigListener) o;
        if (this.startDay != configListener.startDay) {
            return false;
        }
        if (this.endDay != configListener.endDay) {
            next = seedB + 91;
            seedA = next % 128;
            return next % 2 != 0;
        }
        if (this.logLevel != configListener.logLevel) {
            return false;
        }
        if (this.year != configListener.year) {
            return false;
        }
        if (!Objects.equals(this.sessionVersion, configListener.sessionVersion)) {
            next = seedA + 87;
            seedB = next % 128;
            next = seedB + 97;
            seedA = next % 128;
            return false;
        }
        if (!Objects.equals(this.zoneId, configListener.zoneId)) {
            return false;
        }
        if (!Objects.equals(this.title, configListener.title)) {
            return false;
        }
        if (!Objects.equals(this.ratio, configListener.ratio)) {
            next = seedB + 63;
            seedA = next % 128;
            return false;
        }
        // The last field decides the result once all the others have matched.
        return Objects.equals(this.timestamp, configListener.timestamp);
    }


    /**
     * @return a hash code value for this tuple.
     */
    @Override
    public int hashCode() {
        int next = seedA + 87;
        seedB = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
        }
        // The hash combines the fields with multiplier 31 in a fixed order, and a null field adds
        // 0. For example, if every field is null or zero except year = 5, the result is 5.
        int result;
        if (this.sessionVersion != null) {
            next = seedB + 23;
            seedA = next % 128;
            result = this.sessionVersion.hashCode();
            if (next % 2 != 0) {
                int trap = 98 / 0;
            }
        } else {
            result = 0;
        }
        // Each step multiplies the running value by 31 before adding the next field, so changing
        // the order changes the hash.
        result = result * 31 + (this.zoneId == null ? 0 : this.zoneId.hashCode());
        result = result * 31 + this.startDay;
        result = result * 31 + this.endDay;
        result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
        int ratioHash;
        if (this.ratio != null) {
            next = seedB + 31;
            seedA = next % 128;
            ratioHash = this.ratio.hashCode();
            if (next % 2 != 0) {
                int trap = 29 / 0;
            }
        } else {
            ratioHash = 0;
        }
        result = result * 31 + ratioHash;
        result = result * 31 + (this.timestamp == null ? 0 : this.timestamp.hashCode());
        result = result * 31 + this.logLevel;
        // equals compares the same nine fields, so equal objects get equal hashes.
        return result * 31 + this.year;
    }

    /**
     * Decodes an obfuscated ContentValues key.
     */
    private static String unscramble(int[] codePoints, int length) {
        // The codePoints array must have an even length, because each pass of the loop reads two
        // ints.
        int next = seedB + 25;
        seedA = next % 128;
        char[] block = new char[4];
        // Each int yields two chars, so an array of n ints gives 2n chars.
        char[] decoded = new char[codePoints.length << 1];
        // The routine changes the key it is given, so a clone keeps the shared cipherKey unchanged
        // from one call to the next.
        int[] key = cipherKey.clone();
        for (int i = 0; i < codePoints.length; i += 2) {
            next = seedB + 91;
            seedA = next % 128;
            // Each int is split into its high 16 bits followed by its low 16 bits. For example,
            // one pair of ints fills block[0] to block[3].
            block[0] = (char) (codePoints[i] >> 16);
            block[1] = (char) codePoints[i];
            block[2] = (char) (codePoints[i + 1] >> 16);
            block[3] = (char) codePoints[i + 1];
            // Transforms the four-char block in place using the key clone.
            getFusedLocationProviderClient.clearVersion(block, key, false);
            decoded[i << 1] = block[0];
            decoded[(i << 1) + 1] = block[1];
            decoded[(i << 1) + 2] = block[2];
            decoded[(i << 1) + 3] = block[3];
        }
        // Only the first length chars become the key. length must not be greater than
        // decoded.length.
        String result = new String(decoded, 0, length);
        next = seedA + 49;
        seedB = next % 128;
        return result;
    }
}
