package com.fenronor.jedai.core.internal;

import com.google.android.gms.tasks.OnSuccessListener;

public final class RemoveUpdatesSuccessListener implements OnSuccessListener<Void> {
    private static long key = -8241322096480211514L;
    // Rolling counters whose parity selects the branches below
    private static int id = 0;
    private static int pos = 1;

    public final void onSuccess(Void unused) {
        int counter = id + 101;
        pos = counter % 128;
        ActivityRecognitionManager.logger.fine(decode("").intern());
        if (counter % 2 == 0) {
            ((RemoveUpdatesSuccessListener) null).superHashCode();
        }
    }

    // Decodes an XOR-masked string; the first char is the mask seed
    private static String decode(String str) {
        int counter = id + 17;
        pos = counter % 128;
        char[] charArray = null;
        if (str != null) {
            int inner = id + 111;
            pos = inner % 128;
            charArray = str.toCharArray();
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (charArray.length == 0) return "";
        char c = charArray[0];
        char[] cArr = new char[charArray.length - 1];
        int i2 = 1;
        while (i2 < charArray.length) {
            int step = id + 45;
            pos = step % 128;
            if (step % 2 != 0) {
                cArr[i2 - 1] = (char) (charArray[i2] ^ i2 * c ^ key);
                i2++;
            } else {
                cArr[i2] = (char) ((charArray[i2] | i2 % c) ^ key);
                i2 += 62;
            }
        }
        String str2 = new String(cArr);
        int last = pos + 109;
        id = last % 128;
        return str2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
