/*
 * Builds a nested SDK configuration tree and turns it into JSON. The outer object's toJSON wraps
 * the default config, which nests identity, operational and further section objects, and each of
 * these emits its own JSONObject under a key built at runtime by its class's decoding routine.
 * Each class keeps its own pair of static counters, and its getters, toJSON and decoders advance
 * them modulo 128. Some of these methods check the parity of a counter step and throw, so results
 * depend on earlier calls on any instance. The decoders combine fixed key material set in static
 * initializers with per-call arguments.
 */
package com.fenronor.jedai.core.config;

import androidx.annotation.NonNull;
import com.fenronor.jedai.core.internal.BlockCipher;
import com.fenronor.jedai.core.internal.JsonBase;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes to a single-key object whose value is the whole default config tree.
 */
public class JedAISDKConfig extends JsonBase {

    static final String FENRONOR_DEFAULT_CONFIG = "";
    /**
     * Created at construction and never reassigned in this code, so the getter and toJSON always
     * see the same instance.
     */
    @NonNull
    private FenronorDefaultConfig mFenronorDefaultConfig = new FenronorDefaultConfig();

    /**
     * Groups four sections, and toJSON writes them in the order general, operational, conditions,
     * baseConfig, with keys from decodeBlock.
     */
    public static class FenronorDefaultConfig extends JsonBase {
        @NonNull public AppIdentity general = new AppIdentity();
        @NonNull private Operational operational = new Operational();
        @NonNull public Options conditions = new Options();
        @NonNull
        public BatterySettings baseConfig = new BatterySettings();
        /**
         * Each decodeBlock call gives the cipher a clone of this array, so nothing the cipher does
         * to its key argument reaches the static copy.
         */
        private static int[] blockKey;
        /**
         * Static, so every instance shares these counters, and % 128 keeps them in 0..127.
         */
        private static int counterA = 0;
        private static int counterB = 1;

        static {
            blockKey = new int[]{};
        }

        @NonNull
        public Operational getOperational() {
            // Starting from counterB = 1, step is 58, so counterA becomes 58 and the parity check
            // passes; next is 83, so counterB becomes 83.
            int step = counterB + 57;
            counterA = step % 128;
            Operational result = operational;
            // Counter-driven trap: odd step values raise an exception.
            if (step % 2 != 0) {
                int fault = 77 / 0;
            }
            int next = counterA + 25;
            counterB = next % 128;
            return result;
        }

        @Override
        @NonNull
        public Object toJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put replaces the value for a key that is already present, so all four
            // sections appear only if the decoded keys differ.
            jsonObject.put(decodeBlock(new int[]{}, 8).intern(), general.toJSON());
            jsonObject.put(decodeBlock(new int[]{}, 11).intern(), operational.toJSON());
            jsonObject.put(decodeBlock(new int[]{}, 8).intern(), conditions.toJSON());
            jsonObject.put(decodeBlock(new int[]{}, 5).intern(), baseConfig.toJSON());
            // This only advances counterB, which getOperational and decodeBlock read on later
            // calls.
            int step = counterA + 45;
            counterB = step % 128;
            return jsonObject;
        }

        // Deciphers packed 32-bit words, two chars each, with the block cipher.
        private static String decodeBlock(int[] indices, int length) {
            // Each int packs two 16-bit chars, high half first, and each pair of ints forms a
            // four-char block for the cipher. For example, four ints make two blocks and eight
            // chars, which are then cut to length.
            int step = counterB + 97;
            counterA = step % 128;
            char[] msgBuffer = new char[4];
            char[] resultBuffer;
            int i;
            if (step % 2 == 0) {
                resultBuffer = new char[indices.length << 1];
                i = 0;
            } else {
                resultBuffer = new char[indices.length * 0];
                i = 1;
            }
            int[] keys = (int[]) blockKey.clone();
            int index;
            // The loop reads indices[i + 1] and advances by two, so indices needs an even number
            // of ints.
            for (; i < indices.length; i += 2) {
                // The shift takes the high 16 bits and the char cast keeps the low 16. For
                // example, 0x00410042 yields 'A' (0x41) and then 'B' (0x42).
                msgBuffer[0] = (char) (indices[i] >> 16);
                msgBuffer[1] = (char) indices[i];
                msgBuffer[2] = (char) (indices[i + 1] >> 16);
                msgBuffer[3] = (char) indices[i + 1];
                // msgBuffer is read back after this call, so the code relies on the processed
                // block being left in it.
                BlockCipher.process(msgBuffer, keys, false);
                // The int pair starting at i fills chars 2i through 2i+3; for example, i = 2 fills
                // chars 4..7.
                index = i << 1;
                resultBuffer[index] = (char)  msgBuffer[0];
                resultBuffer[index + 1] = (char)  msgBuffer[1];
                resultBuffer[index + 2] = (char)  msgBuffer[2];
                resultBuffer[index + 3] = (char)  msgBuffer[3];
            }
            // Only the first length chars are kept, so length must not exceed the buffer size, or
            // the String constructor throws StringIndexOutOfBoundsException.
            String result = new String(resultBuffer, 0, length);
            int next = counterB + 121;
            counterA = next % 128;
            return result;
        }

        /**
         * Holds two tokens and a revision number. The tokens are decoded once per instance during
         * field initialization, using the same block scheme as decodeBlock but with identityKey
         * and this class's own counters.
         */
        public static final class AppIdentity extends JsonBase {
            @NonNull
            public String primaryToken = decodeIdentity(new int[]{}, 16).intern();
            /**
             * Defaults to 0 and is written as a JSON number.
             */
            public int revision = 0;
            @NonNull
            public String secondaryToken = decodeIdentity(new int[]{}, 24).intern();
            private static int[] identityKey;
            private static int counterA = 0;
            private static int counterB = 1;

            static {
                identityKey = new int[]{};
            }

            @Override @NonNull
            public final Object toJSON() throws JSONException {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put(decodeIdentity(new int[]{}, 7).intern(), primaryToken);
                jsonObject.put(decodeIdentity(new int[]{}, 5).intern(), revision);
                jsonObject.put(decodeIdentity(new int[]{}, 7).intern(), secondaryToken);
                // This only advances counterA; nothing in toJSON branches on it.
                int step = counterB + 37;
                counterA = step % 128;
                return jsonObject;
            }

            /**
             * The loop always starts at 0 and the buffer always holds two chars per int. The
             * counters move on each iteration, but no branch here depends on them.
             */
            private static String decodeIdentity(int[] indices, int length) {
                int step = counterA + 67;
                counterB = step % 128;
                char[] msgBuffer = new char[4];
                char[] resultBuffer = new char[indices.length << 1];
                int[] keys = (int[]) identityKey.clone();
                int index;
                for (int i = 0; i < indices.length; i += 2) {
                    int next = counterB + 65;
                    counterA = next % 128;
                    msgBuffer[0] = (char) (indices[i] >> 16);
                    msgBuffer[1] = (char) indices[i];
                    msgBuffer[2] = (char) (indices[i + 1] >> 16);
                    msgBuffer[3] = (char) indices[i + 1];
                    BlockCipher.process(msgBuffer, keys, false);
                    index = i << 1;
                    resultBuffer[index] = (char)  msgBuffer[0];
                    resultBuffer[index + 1] = (char)  msgBuffer[1];
                    resultBuffer[index + 2] = (char)  msgBuffer[2];
                    resultBuffer[index + 3] = (char)  msgBuffer[3];
                }
                return new String(resultBuffer, 0, length);
            }
        }

        /**
         * Holds nine subsections. profile and schedule are private and reachable only through
         * getters that run parity checks.
         */
        public static class Operational extends JsonBase {
            @NonNull public ToggleFlag identity = new ToggleFlag();
            @NonNull public NetworkSettings location = new NetworkSettings();
            @NonNull
            public LocationSettings location2 = new LocationSettings();
            @NonNull public FeatureToggle battery = new FeatureToggle();
            @NonNull
            public ConfigKeys dualToggle = new ConfigKeys();
            @NonNull public CompositeConfig battery2 = new CompositeConfig();
            @NonNull private UserProfile profile = new UserProfile();
            @NonNull public FilterConfig notifications = new FilterConfig();
            @NonNull private UserSchedule schedule = new UserSchedule();
            /**
             * Fixed material for decodeChars: each key is a slice of keyTable combined with xorKey
             * and a per-call char.
             */
            private static char[] keyTable;
            private static long xorKey;
            private static int counterA = 0;
            private static int counterB = 1;

            static {
                xorKey = -2751414436183715031L;
                keyTable = new char[]{};
            }

            @NonNull
            public UserProfile getUserProfile() {
                // counterA is set twice, and only the second value is kept. Starting from counterB
                // = 1, step is 26 and next is 76, which is even, so the method returns.
                int step = counterB + 25;
                counterA = step % 128;
                UserProfile result = profile;
                int next = counterB + 75;
                counterA = next % 128;
                // Counter-driven trap: odd step values raise an exception.
                if (next % 2 != 0) {
                    int fault = 32 / 0;
                }
                return result;
            }

            @NonNull
            public UserSchedule getUserSchedule() {
                // Starting from counterB = 1, step is 68 and counterA becomes 68; next is 105,
                // which is odd, so the profile check passes and the schedule is returned.
                int step = counterB + 67;
                counterA = step % 128;
                UserSchedule result = schedule;
                int next = counterA + 37;
                counterB = next % 128;
                // Counter-driven trap: even step values raise an exception.
                if (next % 2 == 0) {
                    int fault = ((Object[]) null).length;
                }
                return result;
            }

            @Override @NonNull
            public Object toJSON() throws JSONException {
                JSONObject jSONObject = new JSONObject();
                // The slices follow each other with no overlap: 0+5=5, 5+7=12, 12+6=18, 18+9=27,
                // 27+19=46, 46+9=55, 55+11=66, 66+13=79, 79+12=91. keyTable must therefore hold at
                // least 91 chars.
                jSONObject.put(decodeChars(0, '\u70b3', 5).intern(), identity.toJSON());
                jSONObject.put(decodeChars(5, '\uc844', 7).intern(), location.toJSON());
                jSONObject.put(decodeChars(12, '\0', 6).intern(), location2.toJSON());
                jSONObject.put(decodeChars(18, '\0', 9).intern(), battery.toJSON());
                jSONObject.put(decodeChars(27, '\u6a8a', 19).intern(), dualToggle.toJSON());
                jSONObject.put(decodeChars(46, '\u247c', 9).intern(), battery2.toJSON());
                jSONObject.put(decodeChars(55, '\0', 11).intern(), profile.toJSON());
                jSONObject.put(decodeChars(66, '\u3162', 13).intern(), notifications.toJSON());
                jSONObject.put(decodeChars(79, '\0', 12).intern(), schedule.toJSON());
                // This parity check runs after all nine puts, so the sections are already
                // serialized when it fires.
                int step = counterA + 63;
                counterB = step % 128;
                if (step % 2 == 0) {
                    int fault = ((Object[]) null).length;
                }

                return jSONObject;

            }

            // XORs a slice of the key table with the position-scaled key.
            private static String decodeChars(int start, char key, int length) {
                // Each output char is keyTable[start+i] XOR (i*xorKey) XOR key, truncated to 16
                // bits. The long product may wrap, but only its low 16 bits matter. At i = 0 the
                // product is zero, so with key '\0' the first char is copied from the table
                // unchanged.
                char[] out = new char[length];
                for (int i = 0; i < length; i++) {
                    int step = counterB + 23;
                    counterA = step % 128;
                    out[i] = (char) (int) (keyTable[start + i] ^ i * xorKey ^ key);
                }
                String result = new String(out);
                // counterA holds the value from the last loop pass; with length 0 the loop never
                // runs and counterA keeps its old value.
                int step = counterA + 77;
                counterB = step % 128;
                if (step % 2 == 0) {
                    ((Operational) null).superHashCode();
                }
                return result;
            }

            /**
             * Delegates to the superclass hashCode.
             */
            private int superHashCode() {
                return super.hashCode();
            }

            /**
             * A single flag that defaults to true and is written under a six-char key from this
             * class's own decodeChars.
             */
            public static final class ToggleFlag extends JsonBase {
                public boolean enabled = true;
                private static char[] keyTable;
                private static long xorKey;
                private static int counterA = 0;
                private static int counterB = 1;

                static {
                    xorKey = 4160202492184456107L;
                    keyTable = new char[]{};
                }

                /**
                 * Starting from counterA = 0, step is 35, which is odd, so the check passes;
                 * counterB becomes 35, then next is 124, so counterA becomes 124.
                 */
                public final boolean isEnabled() {
                    int step = counterA + 35;
                    counterB = step % 128;
                    boolean result = enabled;
                    // Counter-driven trap: even step values raise an exception.
                    if (step % 2 == 0) {
                        int fault = 35 / 0;
                    }
                    int next = counterB + 89;
                    counterA = next % 128;
                    return result;
                }

                @Override @NonNull public final Object toJSON() throws JSONException {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(decodeChars(0, '\u4a6e', 6).intern(), enabled);
                    int step = counterA + 117;
                    counterB = step % 128;
                    return jSONObject;
                }

                /**
                 * Uses the same formula as Operational.decodeChars, but with this class's own
                 * table, xorKey and counters.
                 */
                private static String decodeChars(int start, char key, int length) {
                    int step = counterA + 121;
                    counterB = step % 128;
                    char[] out = new char[length];
                    for (int i = 0; i < length; i++) {
                        out[i] = (char) (int) (keyTable[start + i] ^ i * xorKey ^ key);
                        int next = counterB + 117;
                        counterA = next % 128;
                    }
                    return new String(out);
                }
            }

            /**
             * apiKey and secret are decoded once per instance during field initialization, and
             * toJSON writes them under keys built the same way.
             */
            public static final class NetworkSettings extends JsonBase {
                @NonNull
                public String apiKey = decodeString("").intern();
                @NonNull
                public String secret = decodeString("").intern();
                private static long xorKey;
                private static int counterA = 0;
                private static int counterB = 1;

                static {
                    xorKey = -7445059414630658310L;
                }

                @Override
                @NonNull
                public final Object toJSON() throws JSONException {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put(decodeString("").intern(), apiKey);
                    jsonObject.put(decodeString("").intern(), secret);
                    // The step comes from counterA, which decodeString sets on each call with a
                    // non-null input.
                    int step = counterA + 13;
                    counterB = step % 128;
                    // Counter-driven trap: even step values raise an exception.
                    if (step % 2 == 0) {
                        int fault = 39 / 0;
                    }
                    return jsonObject;
                }

                // The first char is the key for XOR-decoding the remaining chars.
                private static String decodeString(String s) {
                    // The first parity check runs before the input is inspected.
                    int step = counterA + 117;
                    counterB = step % 128;
                    if (step % 2 == 0) {
                        int fault = 63 / 0;
                    }
                    // The input must be non-null and contain at least one char, because msg[0] is
                    // read with no further check.
                    char[] msg = null;
                    if (s != null) {
                        int next = counterB + 125;
                        counterA = next % 128;
                        msg = s.toCharArray();
                        if (next % 2 != 0) {
                            ((NetworkSettings) null).superHashCode();
                        }
                    }
                    // The output has one char fewer than the input. For an input "abc", 'a' is the
                    // key, and out[0] comes from 'b' at index 1 while out[1] comes from 'c' at
                    // index 2.
                    char keyChar = msg[0];
                    char[] out = new char[msg.length - 1];
                    int index = 1;
                    while (true) {
                        if (index >= msg.length) {
                            return new String(out);
                        }
                        // index*keyChar is an int, XOR with the long xorKey widens it to long, and
                        // the char cast keeps the low 16 bits.
                        out[index - 1] = (char) (int) (msg[index] ^ index * keyChar ^ xorKey);
                        index++;
                    }
                }

                /**
                 * Delegates to the superclass hashCode.
                 */
                private int superHashCode() {
                    return super.hashCode();
                }

            }
        }

    }

    @Override
    @NonNull
    public Object toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // With a non-null dataPart and charDecodeEnabled true, decode takes its byte path,
        // starting its table lookups at position 127.
        jsonObject.put(decode(127, null, null, "").intern(),
                mFenronorDefaultConfig.toJSON());
        // This only updates buildIndex, which is read by decode's key and index paths.
        int step = counterB + 69;
        buildIndex = step % 128;

        return jsonObject;
    }

    @NonNull
    public FenronorDefaultConfig getFenronorDefaultConfig() {
        // counterB changes only inside decode's key and index paths, so while it stays at 1, step
        // is 48, which is even; the check passes and buildIndex becomes 48.
        int step = counterB + 47;
        buildIndex = step % 128;
        FenronorDefaultConfig config = mFenronorDefaultConfig;
        // Counter-driven trap: odd step values raise an exception.
        if (step % 2 != 0) {
            int fault = 25 / 0;
        }
        return config;
    }

    /**
     * These are set once in the static initializer and never changed in this code. Because
     * charDecodeEnabled is true, decode always takes the byte path.
     */
    private static char[] decodeTable;
    private static int buildCounter;
    private static boolean ready;
    private static boolean charDecodeEnabled;
    private static int buildIndex = 0;
    private static int counterB = 1;

    static {
        buildCounter = 98;
        ready = true;
        decodeTable = new char[]{};
        charDecodeEnabled = true;
    }

    // Rebuilds a string by reverse lookups into the decode table.
    private static String decode(int pos, int[] indices, String keyPart, String dataPart) {
        // An encoding failure in getBytes is thrown inside the try block, so it reaches the catch
        // and is rethrown unchanged.
        try {
            byte[] bytes = ((dataPart == null) ? null : dataPart.getBytes(""));
            char[] chars;
            if (keyPart != null) {
                int step = buildIndex + 79;
                counterB = step % 128;

                chars = keyPart.toCharArray();
            } else {
                chars = null;
            }
            // buildCounter (98) is subtracted from every char looked up in the table.
            int offset = buildCounter;
            if (charDecodeEnabled) {
                byte[] dataBytes = bytes;
                char[] result = new char[dataBytes.length];
                for (int i=0; i<result.length; i++) {
                    // Bytes are read from the end, so the output is reversed, and signed bytes
                    // above 127 give negative offsets. For example, with pos 127 and byte 5, the
                    // char is decodeTable[132] minus 98.
                    result[i] = (char)(decodeTable[pos + dataBytes[result.length-1-i]] - offset);
                }
                return new String(result);
            }
            else {
                // On this path the chars of keyPart are reversed, and pos is subtracted from each
                // one before the table lookup.
                if (ready) {
                    int step = counterB + 15;
                    buildIndex = step % 128;
                    char[] keyChars = chars;
                    char[] out = new char[keyChars.length];
                    for (int i=0; i<out.length; i++) {
                        out[i] = (char)(decodeTable[keyChars[out.length-1-i] - pos] - offset);
                    }
                    return new String(out);
                }
                else {
                    // Same as the key path, but the table positions come from the int array.
                    int[] intArray = indices;
                    char[] out = new char[intArray.length];
                    for (int i=0; i<out.length; i++) {
                        out[i] = (char)(decodeTable[intArray[out.length-1-i] - pos] - offset);
                        int step = buildIndex + 73;
                        counterB = step % 128;
                    }
                    return new String(out);
                }
            }
        } catch (Throwable thrown) {
            // sneakyRethrow never returns; the throw keyword only tells the compiler that this
            // branch ends.
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is rethrown as it is, checked
        // ones included, and callers need no throws clause.
        throw (T) thrown;
    }

}
