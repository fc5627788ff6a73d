/*
 * Fills the static COLUMNS array at class load, and each of its six names joins a shared decoded
 * prefix with a decoded suffix through StringCombiner. decode slices the character table that
 * initEncoded installs, so initEncoded must run first. On that slice it then unmixes the
 * characters against a per-character bit array, rotates them, optionally reverses them and
 * subtracts a constant from each, in that order. stateIndex and stateSeed are static counters
 * whose parity picks between alternative branches.
 */
package com.fenronor.jedai.core.internal;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;

public final class LocationHistoryColumns extends LocationHistoryContract {
    private static int stateIndex;
    private static int stateSeed;

    public static final String[] COLUMNS;
    private static char[] encoded;

    static {
        stateIndex = 0;
        stateSeed = 1;
        initEncoded();
        // The prefix is decoded once and reused for every entry, and each suffix's reversal flag
        // comes from a platform helper call instead of a literal.
        String s = decode("", new int[]{}, TextUtils.isGraphic("")).intern();
        COLUMNS = new String[]{
                StringCombiner.combine(s, decode("", new int[]{}, !android.os.Process.supportsProcesses()).intern()),
                StringCombiner.combine(s, decode("", new int[]{}, !URLUtil.isHttpUrl("")).intern()),
                StringCombiner.combine(s, decode("", new int[]{}, !TextUtils.isGraphic("")).intern()),
                StringCombiner.combine(s, decode("", new int[]{}, PhoneNumberUtils.is12Key('0')).intern()),
                StringCombiner.combine(s, decode("", new int[]{}, PhoneNumberUtils.isISODigit('0')).intern()),
                StringCombiner.combine(s, decode("", new int[]{}, TextUtils.isGraphic("")).intern())};
        int i = stateSeed + 19;
        stateIndex = i % 128;
        if (i % 2 != 0) {
        }
    }

    /**
     * iArr holds the start offset into the table, the slice length, an amount subtracted from each
     * character and a rotation count. str, when not null, supplies one bit per character and must
     * be at least as long as the slice.
     */
    private static String decode(String str, int[] iArr, boolean z) {
        try {
            Object obj = str;
            if (obj != null) {
                int i = stateSeed + 81;
                stateIndex = i % 128;
                if (i % 2 == 0) {
                    obj = str.getBytes("");
                } else {
                    obj = str.getBytes("");
                    ((LocationHistoryColumns) null).hashCode();
                }
            }
            byte[] bArr = (byte[]) obj;
            int[] iArr2 = iArr;
            boolean z2 = z;
            int i2 = iArr2[0];
            int i3 = iArr2[1];
            int i4 = iArr2[2];
            int i5 = iArr2[3];
            char[] cArr = encoded;
            char[] cArr2 = new char[i3];
            System.arraycopy(cArr, i2, cArr2, 0, i3);
            if (bArr != null) {
                char[] cArr3 = new char[i3];
                char c = 0;
                for (int i6 = 0; i6 < i3; i6++) {
                    if (bArr[i6] == 1) {
                        // Each output is twice the input plus its bit, minus the previous output,
                        // so input {3,5} with bits {1,0} gives 7, then 10 minus 7 = 3.
                        cArr3[i6] = (char) ((cArr2[i6] << 1) + 1 - c);
                    } else {
                        cArr3[i6] = (char) ((cArr2[i6] << 1) - c);
                        int i7 = stateSeed + 19;
                        stateIndex = i7 % 128;
                        if (!(i7 % 2 == 0)) {
                        }
                    }
                    c = cArr3[i6];
                }
                cArr2 = cArr3;
                int i8 = stateSeed + 69;
                stateIndex = i8 % 128;
                if (i8 % 2 != 0) {
                }
            }
            // This rotates the slice left by i5 positions, so abcde with i5 = 2 becomes cdeab. i5
            // must not exceed the slice length.
            if (i5 > 0) {
                char[] cArr4 = new char[i3];
                System.arraycopy(cArr2, 0, cArr4, 0, i3);
                System.arraycopy(cArr4, 0, cArr2, i3 - i5, i5);
                System.arraycopy(cArr4, i5, cArr2, 0, i3 - i5);
            }
            if (z2) {
                char[] cArr5 = new char[i3];
                for (int i9 = 0; i9 < i3; i9++) {
                    cArr5[i9] = cArr2[(i3 - i9) - 1];
                }
                cArr2 = cArr5;
            }
            if (i4 > 0) {
                int i10 = 0;
                while (i10 < i3) {
                    // stateSeed is assigned only in the static initializer, so it stays 1 and i11
                    // is always 48, which takes the subtraction branch and advances by one.
                    int i11 = stateSeed + 47;
                    stateIndex = i11 % 128;
                    if (i11 % 2 != 0) {
                        cArr2[i10] = (char) (cArr2[i10] << iArr2[3]);
                        i10 += 75;
                    } else {
                        cArr2[i10] = (char) (cArr2[i10] - i4);
                        i10++;
                    }
                }
            }
            return new String(cArr2);
        } catch (Throwable th) {
            // Checked exceptions, such as an encoding failure from getBytes, pass through
            // unwrapped, and during static initialization they surface as an initialization error.
            throw rethrow(th);
        }
    }

    static void initEncoded() {
        encoded = new char[]{};
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
