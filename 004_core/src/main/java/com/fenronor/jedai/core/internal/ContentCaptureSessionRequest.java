/*
 * Holds one string field on top of BaseRequest and moves it between a Cursor row and ContentValues
 * under one column name that is decoded at run time. PlaceV1$Manifest fills the field from a row
 * and then delegates to the superclass, while getSize1 adds the field to the superclass's values
 * under the same key, so a row written from those values can be read back. Every name string in
 * the class passes through decodeString.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenronor.jedai.core.network.BaseRequest;

import org.json.JSONException;

public final class ContentCaptureSessionRequest extends BaseRequest {
    public String value;

    // Keys for the string decoder
    private static final char KEY_A = '\ua7b7';
    private static final char KEY_B = '\ub099';
    private static final char KEY_C = '\u56bf';
    private static final char KEY_D = '\u9345';

    public ContentCaptureSessionRequest() {
    }

    public ContentCaptureSessionRequest(String str) {
        super(str);
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final boolean PlaceV1$Manifest(Cursor cursor) {
        // The column name is decoded again on every call. The field is set before the superclass
        // reads the rest of the row.
        this.value = cursor.getString(cursor.getColumnIndex(decodeString("\u779b\u0ba9\u1180\u46f6\u663f\uf5f0").intern()));
        boolean PlaceV1$Manifest = super.PlaceV1$Manifest(cursor);
        return PlaceV1$Manifest;
    }

    @Override
    public final ContentValues getSize1() throws JSONException {
        ContentValues size1 = super.getSize1();
        // This uses the same encoded literal as the column read above, so the key written here
        // matches the key read there.
        size1.put(decodeString("\u779b\u0ba9\u1180\u46f6\u663f\uf5f0").intern(), this.value);
        return size1;
    }

    @Override
    public final String setVersion() {
        String intern = decodeString("\u235f\u4756\u4720\u8dc4\u3d28\u02f8").intern();
        return intern;
    }

    @Override
    public final void getVersion() {
    }

    // Decodes the input two chars at a time; the first decoded char is the length of the result.
    private static String decodeString(String s) {
        char[] charArray = s.toCharArray();
        char[] decoded = new char[charArray.length];
        char[] pair = new char[2];
        // The loop reads index i + 1, so the input length must be even. The pair array is reused
        // and read back after each call.
        for (int i = 0; i < charArray.length; i += 2) {
            pair[0] = charArray[i];
            pair[1] = charArray[i + 1];
            addLocationRequest.PlaceV1$Manifest(pair, KEY_A, KEY_B, KEY_C, KEY_D);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        // The first decoded char gives the result length, so it must not exceed the decoded length
        // minus one, or the String constructor throws.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }
}
