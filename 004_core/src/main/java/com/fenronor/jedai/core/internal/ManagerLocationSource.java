/*
 * A ListenerLocationSource bound to the system LocationManager and to the Handler injected under
 * the name "manager". Its provider name and the two text arguments for the base class come from
 * decodeString.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class ManagerLocationSource extends ListenerLocationSource {
    /**
     * XOR mask used by decodeString; the char cast keeps only its low 16 bits.
     */
    private static long KEY = 1765010257252917533L;
    /**
     * Never assigned in this class, so it stays 0, and every (flowIndex + n) % 128 below works out
     * to n.
     */
    private static int flowIndex = 0;
    /**
     * Only written here, never read.
     */
    private static int flowState = 1;

    @Inject
    public ManagerLocationSource(Context context, PermissionValidator updateTypeWithActivityName, LocationManager locationManager, ActivityClientBuilder clientBuilder, @Named("manager") Handler handler) {
        // The two decoded texts are interned, so equal texts share one String instance.
        super(context, updateTypeWithActivityName, locationManager, decodeString("").intern(), decodeString("").intern(), clientBuilder, handler);
    }

    @Override
    public final String getProviderName() {
        // With flowIndex at 0, i is 107 and i2 below is 59, both odd, so neither i % 2 == 0 block
        // runs.
        int i = (flowIndex + 107) % 128;
        flowState = i;
        String decodeString = decodeString("").intern();
        if (i % 2 == 0) {
            Object[] absent = null;
            int length = absent.length;
        }
        int i2 = (flowIndex + 59) % 128;
        flowState = i2;
        if (i2 % 2 == 0) {
            Object[] absent = null;
            int length = absent.length;
        }
        return decodeString;
    }

    /**
     * Decodes by XOR: the first char is the seed, and each later char at index k becomes chars[k]
     * ^ (k * seed) ^ KEY, cut to 16 bits.
     */
    private static String decodeString(String encoded) {
        char[] chars = null;
        if (encoded != null) {
            int i = (flowIndex + 71) % 128;
            flowState = i;
            chars = encoded.toCharArray();
            if (i % 2 == 0) {
                ((ManagerLocationSource) null).hashCode();
            }
        }
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (chars.length == 0) return "";
        // The output has one char fewer than the input, because the seed is not copied.
        char seed = chars[0];
        char[] decoded = new char[(chars.length - 1)];
        int i3 = 1;
        int i4 = (flowIndex + 123) % 128;
        flowState = i4;
        // c works as a loop flag: it becomes '*' only after a char has been decoded, and once i3
        // reaches the length the method returns.
        while (true) {
            char c = 52;
            if ((i3 < chars.length ? '*' : '4') != '4') {
                decoded[i3 - 1] = (char) ((int) (((long) (chars[i3] ^ ((long) (i3 * seed)))) ^ KEY));
                i3++;
                c = '*';
            }
            if (c != '*') {
                return new String(decoded);
            }
        }
    }
}
