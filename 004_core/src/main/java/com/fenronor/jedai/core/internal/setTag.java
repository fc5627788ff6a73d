/*
 * Maps a small set of known input strings to decoded values and decodes string literals with a
 * static key. The injected singleton instance holds a Context and a preferences factory. resolve
 * picks a slot index by hash and equality, then decodes the value for that slot. Both static
 * methods rewrite the shared static counters.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class setTag {
    private static long key;
    // Control-flow counters; in some parity states the calling method throws a NullPointerException.
    private static int counterA = 0;
    private static int counterB = 1;
    static {
        // Static blocks run in textual order, so key is set here before any code in this class can
        // call decode.
        initKey();
    }

    private static final JedAILogger LOGGER = JedAILogger.getLogger(setTag.class);

    static {
        counterB = (counterA + 55) % 128;
    }

    final Context context;
    final ISharedPreferencesFactory sharedPreferencesFactory;

    @Inject
    public setTag(Context context, ISharedPreferencesFactory sharedPreferencesFactory) {

        this.context = context;
        this.sharedPreferencesFactory = sharedPreferencesFactory;
    }

    // Maps a known key to its decoded value; unknown keys are logged and yield an empty string.
    static String resolve(String str) {
        int flow = counterB + 75;
        counterA = flow % 128;
        String result = "";
        int index = -1;
        // str must be non-null for hashCode. Each hash case still checks equals, so a string that
        // only shares the hash does not match.
        int hashCode = str.hashCode();
        if (flow % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        switch (hashCode) {
            case 797393035:
                if (str.equals(decode("")
                        .intern())) {
                    int next = counterB + 57;
                    counterA = next % 128;
                    index = (next % 2 != 0) ? 0 : 1;
                }
                break;
            case 927311848:
                if (str.equals(decode("")
                        .intern())) {
                    counterB = (counterA + 109) % 128;
                    index = 0;
                }
                break;
            case 2060801510:
                if (str.equals(decode("")
                        .intern())) {
                    int next = counterA + 75;
                    counterB = next % 128;
                    index = (next % 2 == 0) ? 4 : 2;
                }
                break;
            default:
                break;
        }

        switch (index) {
            case 0:
                result = decode("")
                        .intern();
                counterB = (counterA + 43) % 128;
                break;
            case 1:
                result = decode("")
                        .intern();
                counterB = (counterA + 101) % 128;
                return result;

            case 2:
                result = decode("")
                        .intern();
                break;

            // Reached whenever no earlier case handles the index, including the -1 left by a
            // failed match.
            default:
                LOGGER.error(decode("")
                                .intern(),
                        str
                        );
                break;
        }
        return result;
    }

    // Decodes an encoded string literal.
    static String decode(String str) {
        int flow = counterB + 1;
        counterA = flow % 128;
        if (flow % 2 != 0) {
            ((setTag) null).baseHashCode();
        }
        char[] chars = str != null ? str.toCharArray() : null;
        // The first four chars of the helper's result serve as a mask and are cut from the output,
        // so that result must hold at least four chars.
        char[] decoded = LocationSettingsRequest.setVersion(key, chars);
        counterA = (counterB + 65) % 128;
        for (int i = 4; i < decoded.length; i++) {
            // Chars 0-3 are never rewritten. For i = 5 the char mixes with decoded[1] and 1 * key,
            // and the cast keeps only the low 16 bits.
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * key);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    static void initKey() {
        key = -8219196402413297017L;
    }

    private int baseHashCode() {
        return super.hashCode();
    }

}
