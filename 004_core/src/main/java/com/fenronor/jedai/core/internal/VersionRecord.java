/*
 * Data record that holds a version string and a long stamp, mapped to and from a database row
 * through DataModel. restore fills the record from a cursor row, and toContentValues builds the
 * values for writing, with column names produced at run time by decodeString from the static key
 * table. equals and hashCode use only version and stamp, so records with the same pair match in
 * hash-based collections.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.text.AndroidCharacter;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DataModel;

public final class VersionRecord implements DataModel {

    private String version;
    private long stamp;
    private static int[] decodeKeys;
    private static int counterA = 0;
    private static int counterB = 1;

    public VersionRecord(String version, long stamp) {
        this.version = version;
        this.stamp = stamp;
    }
    /**
     * Empty record for restore to fill; version stays null and stamp stays 0 until then.
     */
    public VersionRecord() {}

    public final String getVersion() {
        int i2 = 2 % 2;
        int i3 = counterA + 45;
        counterB = i3 % 128;
        String string = this.version;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return string;
    }

    @Override
    public final void restore(@NonNull Cursor cursor) {
        int i2 = 2 % 2;
        int i3 = counterB + 7;
        counterA = i3 % 128;
        if (i3 % 2 != 0) {
            this.version = cursor.getString(1);
        } else {
            this.version = cursor.getString(0);
        }
        this.stamp = cursor.getLong(1);
    }

    @Override
    @NonNull
    public final ContentValues toContentValues() {
        int i2 = 2 % 2;
        ContentValues contentValues = new ContentValues();
        contentValues.put(decodeString(new int[]{}, -45 + AndroidCharacter.getMirror('0')).intern(), this.version);
        // The stamp is boxed with Long.valueOf so that ContentValues stores it as a Long.
        contentValues.put(decodeString(new int[]{}, 9 + Color.red(0)).intern(), Long.valueOf(this.stamp));
        int i3 = counterA + 119;
        counterB = i3 % 128;
        return contentValues;
    }

    @Override
    public final boolean equals(Object other) {
        int i2 = 2 % 2;
        if (this == other) {
            return true;
        }
        // Requires the exact same class, and stamp is compared first before versions are checked;
        // two null versions count as equal.
        if (other != null && getClass() == other.getClass()) {
            VersionRecord versionRecord = (VersionRecord) other;
            if (this.stamp != versionRecord.stamp) {
                int i3 = counterA + 31;
                counterB = i3 % 128;
                return false;
            }
            if (this.version != null) {
                int i4 = counterA + 103;
                counterB = i4 % 128;
                return this.version.equals(versionRecord.version);
            }
            return versionRecord.version == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i3 = 2 % 2;
        int i4 = counterB + 69;
        counterA = i4 % 128;
        int hashCode;
        if (this.version != null) {
            int i5 = counterB + 11;
            counterA = i5 % 128;
            hashCode = this.version.hashCode();
            if (i5 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        } else {
            hashCode = 0;
        }
        // Combines the version hash times 31 with the long's high-XOR-low fold; for example, a
        // null version with stamp 1 gives 0*31 + (1 ^ 0) = 1, and stamp 0x100000001 folds to 0.
        return (hashCode * 31) + ((int) (this.stamp ^ (this.stamp >>> 32)));
    }

    // Each int carries two chars; blocks of four chars are decoded with the key table.
    private static String decodeString(int[] iArr, int i) {
        int i2 = 2 % 2;
        int[] iArr2 = iArr;
        int i3 = i;
        char[] cArr = new char[4];
        // Each input int yields two chars, so the output buffer is twice the array length.
        char[] cArr2 = new char[(iArr2.length << 1)];
        // The work is done on a copy of the key table, so any change BlockCipher.process makes
        // stays within this call.
        int[] clone = (int[]) decodeKeys.clone();
        int i4 = 0;
        int i5 = counterA + 103;
        counterB = i5 % 128;
        // Each pass consumes two ints as one four-char block, so the array length must be even or
        // iArr2[i4 + 1] goes out of range.
        while (i4 < iArr2.length) {
            int i6 = counterB + 3;
            counterA = i6 % 128;
            // The high 16 bits give the first char of each pair and the low 16 bits the second;
            // for example, 0x00410042 splits into 0x0041 and 0x0042.
            cArr[0] = (char) (iArr2[i4] >> 16);
            cArr[1] = (char) iArr2[i4];
            cArr[2] = (char) (iArr2[i4 + 1] >> 16);
            cArr[3] = (char) iArr2[i4 + 1];
            BlockCipher.process(cArr, clone, false);
            // The block read from ints i4 and i4+1 lands at chars 2*i4 through 2*i4+3.
            cArr2[i4 << 1] = cArr[0];
            cArr2[(i4 << 1) + 1] = cArr[1];
            cArr2[(i4 << 1) + 2] = cArr[2];
            cArr2[(i4 << 1) + 3] = cArr[3];
            i4 += 2;
        }
        // The second argument sets the length of the result, so any chars of the last block past
        // it are dropped; it must not exceed twice the array length.
        return new String(cArr2, 0, i3);
    }

    static {
            decodeKeys = new int[]{};
    }
}
