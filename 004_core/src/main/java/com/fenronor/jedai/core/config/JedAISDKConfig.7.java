/*
 * Turns a nested configuration tree into JSON: BatterySettings.toJSON puts the JSON of its
 * SdkSettings under one computed key, and SdkSettings.toJSON puts its key field under another.
 * Neither key is a literal. BatterySettings computes its key with decodeText, which xors the data
 * characters against a key stream. SdkSettings computes both its field default and its JSON key
 * with decodeIndexed, which maps source values through a static table. Each nested class has its
 * own static flowSeed and flowState; the methods write flowState from flowSeed, but no shown code
 * reads flowState back.
 */
package com.fenronor.jedai.core.config;

import androidx.annotation.NonNull;
import com.fenronor.jedai.core.internal.StringCipherHelper;
import com.fenronor.jedai.core.internal.JsonBase;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration settings for the JedAI SDK.
 */
public class JedAISDKConfig extends JsonBase {
    private static int flowSeed = 0;
    private static int flowState = 1;

    public static class FenronorDefaultConfig extends JsonBase {
        @NonNull
        private Operational operational = new Operational();

        public static final class BatterySettings extends JsonBase {
            @NonNull
            public SdkSettings settings = new SdkSettings();

            // Masks mixed into every decoded character
            private static long maskLong;
            private static int maskInt;
            private static char maskChar;

            // Control-flow counters; flowSeed is only read, flowState only written
            private static int flowSeed = 0;
            private static int flowState = 1;

            static {
                maskInt = 0;
                maskLong = -2442079989367881345L;
                maskChar = '\0';
            }

            @Override
            @NonNull
            public final Object toJSON() throws JSONException {
                JSONObject json = new JSONObject();
                // The key is computed again on every call, and intern() makes equal results share
                // one String. The value is the nested SdkSettings JSON object, not a string.
                json.put(decodeText("", "", 0, '\uae38', "").intern(), settings.toJSON());
                // flowSeed is 0 and nothing here writes it, so step is 17 and flowState becomes
                // 17. Neither value affects json.
                int step = flowSeed + 17;
                flowState = step % 128;
                return json;
            }

            /**
             * Decodes an obfuscated string by xor-ing it with a key stream built from the two key strings.
             */
            private static String decodeText(String data, String leftKey, int shift, char mask, String rightKey) {
                // With flowSeed at 0, branch is 73, which is odd, so the guarded block below is
                // skipped.
                int branch = flowSeed + 73;
                flowState = branch % 128;
                if (branch % 2 == 0) {
                    // Always throws ArithmeticException
                    int zero = 51 / 0;
                }
                char[] rightChars = null;
                if (rightKey != null) {
                    // check is 49 here, which is odd, so the guarded call below is skipped.
                    int check = flowSeed + 49;
                    flowState = check % 128;
                    rightChars = rightKey.toCharArray();
                    if (check % 2 == 0) {
                        ((BatterySettings) null).super$hashCode();
                    }
                }
                char[] leftChars = null;
                if (leftKey != null) {
                    int check = flowSeed + 93;
                    flowState = check % 128;
                    leftChars = leftKey.toCharArray();
                }
                char[] dataChars = data != null ? data.toCharArray() : null;

                // mixState changes these copies, so leftChars and rightChars stay as produced. The
                // two edits below need leftKey to have at least one character and rightKey at
                // least three.
                char[] leftState = leftChars.clone();
                char[] rightState = rightChars.clone();
                leftState[0] ^= mask;
                rightState[2] += (char) shift;
                int length = dataChars.length;
                char[] result = new char[length];
                // mixState runs before each character, so the key stream moves on at every
                // position. The key character is leftState[(i + 3) % 4]: i = 0 uses index 3 and i
                // = 1 uses index 0, so leftState needs at least four elements.
                for (int i = 0; i < length; i++) {
                    StringCipherHelper.mixState(leftState, rightState, i);
                    // The xor is done in long and then narrowed to char, so only the low 16 bits
                    // of maskLong can change the output.
                    result[i] = (char) (int) (dataChars[i] ^ leftState[(i + 3) % 4] ^ maskLong ^ maskInt ^ maskChar);
                }
                return new String(result);
            }

            /**
             * Returns the hashCode that BatterySettings inherits from JsonBase.
             */
            private int super$hashCode() {
                return super.hashCode();
            }

            public static final class SdkSettings extends JsonBase {
                @NonNull
                public String key = decodeIndexed(127, null, null, "").intern();

                private static char[] table;
                private static int shift;
                private static boolean useChars;
                private static boolean useBytes;

                // Control-flow counters; flowSeed is only read, flowState only written
                private static int flowState = 0;
                private static int flowSeed = 1;

                static {
                    // No other code writes these private fields, so useBytes stays true and
                    // decodeIndexed always returns from its byte branch.
                    shift = 220;
                    useChars = true;
                    table = new char[]{};
                    useBytes = true;
                }

                @Override
                @NonNull
                public final Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    // The arguments are the same as for the key field's default, so the JSON key
                    // equals that default. The value is the current key field, which callers can
                    // reassign because it is public.
                    json.put(decodeIndexed(127, null, null, "").intern(), key);
                    // flowSeed is 1, so step is 88 and flowState becomes 88.
                    int step = flowSeed + 87;
                    flowState = step % 128;
                    return json;
                }

                /**
                 * Decodes an obfuscated string by looking its characters up in the table, reading the
                 * source (bytes, chars or indices) backwards.
                 */
                private static String decodeIndexed(int offset, int[] indices, String seed, String base) {
                    try {
                        // The base string is encoded under the named charset. Any exception from
                        // this is rethrown unchanged through rethrow$.
                        byte[] baseBytes = base != null ? base.getBytes("") : null;
                        char[] seedChars = seed != null ? seed.toCharArray() : null;

                        char[] tbl = table;
                        int shiftVal = shift;

                        if (useBytes) {
                            int len = baseBytes.length;
                            char[] result = new char[len];
                            for (int i = 0; i < len; i++) {
                                int step = flowSeed + 83;
                                flowState = step % 128;
                                // The bytes are read backwards: with len 3, i = 0 reads
                                // baseBytes[2]. A byte b selects tbl[b + 127], which is reduced by
                                // 220 and then narrowed to char.
                                result[i] = (char) (tbl[baseBytes[len - 1 - i] + offset] - shiftVal);
                                step = flowSeed + 33;
                                flowState = step % 128;
                            }
                            return new String(result);
                        }

                        if (useChars) {
                            int len = seedChars.length;
                            char[] result = new char[len];
                            for (int i = 0; i < len; i++) {
                                // The char path subtracts offset instead of adding it, also
                                // reading from the end.
                                result[i] = (char) (tbl[seedChars[len - 1 - i] - offset] - shiftVal);
                            }
                            return new String(result);
                        }

                        int len = indices.length;
                        char[] result = new char[len];
                        for (int i = 0; i < len; i++) {
                            result[i] = (char) (tbl[indices[len - 1 - i] - offset] - shiftVal);
                        }
                        return new String(result);
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }

                @SuppressWarnings("unchecked")
                private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }
    }
}
