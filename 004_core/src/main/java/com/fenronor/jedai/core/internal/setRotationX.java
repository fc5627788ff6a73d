/*
 * Holds a record of three strings that is read from an Android Cursor and written to
 * ContentValues, as DataModel requires. restore fills the fields from the first three cursor
 * columns, and toContentValues writes them back under keys built by decryptString. equals and
 * hashCode compare and hash the same three fields null-safely, so records that are equal also hash
 * alike. Two static counters are shared by all instances and advanced by most methods.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.common.DataModel;

public final class setRotationX implements DataModel {
    /**
     * Fixed 64-bit value, set once in the static block, that decryptString passes to
     * LocationSettingsRequest.setVersion and also uses in its per-char mask.
     */
    private static final long key;
    /**
     * Both counters are static and unsynchronized, and every update takes % 128, so they stay in
     * 0..127; they only pick branches and never reach a returned value.
     */
    private static int versionCounter = 0;
    private static int sizeCounter = 1;

    static {
        key = 6709633694612792448L;
    }

    private String firstValue;
    private String secondValue;
    private String thirdValue;

    public setRotationX(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    /**
     * Leaves all three fields null until restore fills them.
     */
    public setRotationX() {
    }

    /**
     * Returns secondValue whatever the counters hold.
     */
    public final String getSize1() {
        int i = 2 % 2;
        int i2 = sizeCounter + 79;
        versionCounter = i2 % 128;
        switch (i2 % 2 != 0 ? 0 : 1) {
            case 1:
                return this.secondValue;
            default:
                String str = this.secondValue;
                ((setRotationX) null).superHashCode();
                return str;
        }
    }

    @Override
    public final void restore(@NonNull Cursor cursor) {
        int i = 2 % 2;
        int i2 = versionCounter + 1;
        sizeCounter = i2 % 128;
        int i3 = i2 % 2;
        // The cursor must sit on a row whose columns 0, 1 and 2 hold the first, second and third
        // value, in that order.
        this.firstValue = cursor.getString(0);
        this.secondValue = cursor.getString(1);
        this.thirdValue = cursor.getString(2);
        int i4 = versionCounter + 47;
        sizeCounter = i4 % 128;
        if (i4 % 2 != 0) {
        }
    }

    @Override
    @NonNull
    public final ContentValues toContentValues() {
        int i = 2 % 2;
        ContentValues contentValues = new ContentValues();
        // Each field goes under its own key from decryptString; a null field is stored as a null
        // value.
        contentValues.put(decryptString("").intern(), this.firstValue);
        contentValues.put(decryptString("").intern(), this.secondValue);
        contentValues.put(decryptString("").intern(), this.thirdValue);
        int i2 = sizeCounter + 27;
        versionCounter = i2 % 128;
        switch (i2 % 2 != 0 ? 47 : 87) {
            case 87:
                return contentValues;
            default:
                Object[] objArr = null;
                int length = objArr.length;
                return contentValues;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int i = 2 % 2;
        int i2 = sizeCounter + 41;
        versionCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 79 / 0;
            if (this == obj) {
                return true;
            }
        } else if (this == obj) {
            return true;
        }
        // Compares exact classes, so only another setRotationX can match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        setRotationX keyValueRecord = (setRotationX) obj;
        // Two null fields count as equal, and null against non-null does not.
        if (this.firstValue != null) {
            if (!this.firstValue.equals(keyValueRecord.firstValue)) {
                return false;
            }
        } else if (keyValueRecord.firstValue != null) {
            return false;
        }
        if (this.secondValue != null) {
            int i4 = sizeCounter + 97;
            versionCounter = i4 % 128;
            if (i4 % 2 != 0) {
                boolean equals = this.secondValue.equals(keyValueRecord.secondValue);
                ((setRotationX) null).superHashCode();
                if (!equals) {
                    return false;
                }
            } else if (!this.secondValue.equals(keyValueRecord.secondValue)) {
                return false;
            }
        } else if (keyValueRecord.secondValue != null) {
            return false;
        }
        if (this.thirdValue != null) {
            boolean equals2 = this.thirdValue.equals(keyValueRecord.thirdValue);
            int i5 = sizeCounter + 25;
            versionCounter = i5 % 128;
            if (i5 % 2 != 0) {
                int i6 = 5 / 0;
            }
            return equals2;
        }
        return keyValueRecord.thirdValue == null;
    }

    @Override
    public final int hashCode() {
        int i2 = 2 % 2;
        int i3 = sizeCounter + 113;
        versionCounter = i3 % 128;
        int hashCode;
        if (this.firstValue != null) {
            int i4 = versionCounter + 115;
            sizeCounter = i4 % 128;
            hashCode = this.firstValue.hashCode();
            if (i4 % 2 == 0) {
                int i5 = 32 / 0;
            }
        } else {
            hashCode = 0;
        }
        // Standard 31-multiplier mix: with firstValue null, secondValue "a" (hash 97) and
        // thirdValue null, the result is (0*31+97)*31+0 = 3007.
        hashCode = hashCode * 31 + (this.secondValue != null ? this.secondValue.hashCode() : 0);
        return hashCode * 31 + (this.thirdValue != null ? this.thirdValue.hashCode() : 0);
    }

    // Decodes an obfuscated string with the class key; the first four chars are the seed.
    private static String decryptString(String encoded) {
        int i2 = 2 % 2;
        char[] chars = null;
        // A null input passes null on to LocationSettingsRequest.setVersion.
        if (encoded != null) {
            int i3 = versionCounter + 77;
            sizeCounter = i3 % 128;
            chars = encoded.toCharArray();
            if (i3 % 2 == 0) {
                int i4 = 31 / 0;
            }
        }
        char[] decryptChunks = LocationSettingsRequest.setVersion(key, chars);
        int i = 4;
        while (i < decryptChunks.length) {
            int i5 = sizeCounter + 25;
            versionCounter = i5 % 128;
            // Each char from index 4 on is XORed with one of the first four chars (i % 4) and with
            // (i-4)*key, keeping the low 16 bits; at i = 5 the mask uses char 1 and 1*key.
            decryptChunks[i] = (char) (int) (decryptChunks[i] ^ decryptChunks[i % 4] ^ (i - 4) * key);
            i++;
            int i7 = sizeCounter + 39;
            versionCounter = i7 % 128;
        }
        // Drops the first four chars, so the array from setVersion needs at least four.
        return new String(decryptChunks, 4, decryptChunks.length - 4);
    }

    /**
     * Returns the identity hash from Object, not the field-based hashCode above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
