/*
 * Runs when a removal task succeeds. It cancels the pending intent held by the shared
 * ActivityRecognitionManager when one is set, then logs a fine-level message produced by decode.
 */
package com.fenronor.jedai.core.internal;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;

public final class CancelPendingIntentSuccessListener implements OnSuccessListener<Void> {
    /**
     * The shared manager whose pendingIntent field this listener reads and cancels.
     */
    private ActivityRecognitionManager arm;
    /**
     * Key array for BlockCipher; decode clones it on every call.
     */
    private static int[] size = new int[]{};
    // Rolling counters whose parity selects the branches below
    private static int id = 0;
    private static int pos = 1;

    public CancelPendingIntentSuccessListener(ActivityRecognitionManager activityRecognitionManager) {
        this.arm = activityRecognitionManager;
    }

    public final void onSuccess(Void unused) {
        int counter = id + 29;
        pos = counter % 128;
        PendingIntent pendingIntent = arm.pendingIntent;
        if (counter % 2 == 0) {
            ((CancelPendingIntentSuccessListener) null).superHashCode();
        }
        // The null check stops cancel from throwing when no intent was ever stored.
        if (pendingIntent != null) {
            arm.pendingIntent.cancel();
        }
        // With an empty int array, decode returns before it uses its length argument.
        ActivityRecognitionManager.logger.fine(decode(new int[]{}, 26 + TextUtils.lastIndexOf("", '0', 0, 0)).intern());
        int next = pos + 27;
        id = next % 128;
    }

    // Decodes pairs of packed ints in blocks of four chars with a copy of the key
    private static String decode(int[] iArr, int length) {
        char[] cArr = new char[4];
        // Holds two chars for each input int.
        char[] result = new char[iArr.length << 1];
        // Each call works on its own copy of the key, so anything process changes in it does not
        // carry over to the next call.
        int[] iArr2 = size.clone();
        int i3 = 0;
        int counter = id + 89;
        pos = counter % 128;
        // Expects an even number of ints, because each step also reads iArr[i3 + 1].
        while (i3 < iArr.length) {
            int step = id + 51;
            pos = step % 128;
            // Each int splits into two chars, high 16 bits first; for example, 0x00410042 gives
            // 'A' and then 'B'.
            cArr[0] = (char) (iArr[i3] >> 16);
            cArr[1] = (char) iArr[i3];
            cArr[2] = (char) (iArr[i3 + 1] >> 16);
            cArr[3] = (char) iArr[i3 + 1];
            BlockCipher.process(cArr, iArr2, false);
            // Block k fills result starting at index 4k, because i3 equals 2k at that point.
            result[i3 << 1] = cArr[0];
            result[(i3 << 1) + 1] = cArr[1];
            result[(i3 << 1) + 2] = cArr[2];
            result[(i3 << 1) + 3] = cArr[3];
            i3 += 2;
            int next = id + 65;
            pos = next % 128;
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (iArr.length == 0) return "";
        // Keeps only the first length chars, so length may not exceed twice iArr.length.
        return new String(result, 0, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
