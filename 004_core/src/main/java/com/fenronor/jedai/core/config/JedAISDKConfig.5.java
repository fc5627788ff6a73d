/*
 * Holds a tree of configuration sections, each a JsonBase subclass, where every section field is
 * created at its declaration so none starts out null. Limits and ModuleConfig turn themselves into
 * a JSONObject: Limits writes four integer fields, and ModuleConfig writes its enabled flag plus
 * its nested details and options sections, built by calling their own toJSON. Neither class holds
 * its JSON key names as literals; each builds every key at call time through a private static
 * decode routine. That routine works from a class-wide character table set in a static
 * initializer. Static counters shared by every instance are rewritten on most calls, modulo 128,
 * and feed only branch tests, never the values written.
 */
package com.fenronor.jedai.core.config;

import androidx.annotation.NonNull;
import com.fenronor.jedai.core.internal.JsonBase;
import org.json.JSONException;
import org.json.JSONObject;

public class JedAISDKConfig extends JsonBase {

    private static char[] decodeTable;
    private static int charShift;
    private static boolean useChars;
    private static boolean useBytes;
    private static int counterA = 0;
    private static int counterB = 1;

    /**
     * Groups four sections; baseParams is private, so code outside this class reaches the
     * operational settings only through members not shown here.
     */
    public static class FenronorDefaultConfig extends JsonBase {

        @NonNull
        public AppIdentity general = new AppIdentity();
        @NonNull
        private Operational baseParams = new Operational();
        @NonNull
        public Options conditions = new Options();
        @NonNull
        public BatterySettings baseConfig = new BatterySettings();
        private static int[] decodeKeys;
        private static int counterA = 0;
        private static int counterB = 1;

        /**
         * Groups eight subsections, all built eagerly at declaration; profile and schedule are
         * private.
         */
        public static class Operational extends JsonBase {

            @NonNull
            public ConfigKeys extraParams = new ConfigKeys();
            @NonNull
            public ToggleFlag annotation = new ToggleFlag();
            @NonNull
            public NetworkSettings location = new NetworkSettings();
            @NonNull
            public LocationSettings matchingConfig = new LocationSettings();
            @NonNull
            public FeatureToggle poolConfig = new FeatureToggle();
            @NonNull
            private UserProfile profile = new UserProfile();
            @NonNull
            public FilterConfig notifications = new FilterConfig();
            @NonNull
            private UserSchedule schedule = new UserSchedule();
            private static char[] decodeTable;

            public static final class FeatureToggle extends JsonBase {
                public boolean enabled = true;

                public static final class Limits extends JsonBase {
                    /**
                     * A fresh instance has both limits at -1 and both counts at 0, and those are
                     * the values toJSON writes until they are assigned.
                     */
                    public int firstLimit = -1;
                    public int firstCount = 0;
                    public int secondLimit = -1;
                    public int secondCount = 0;
                    private static char[] decodeTable;
                    private static int counterA = 0;
                    private static int counterB = 1;

                    static {
                        decodeTable = new char[]{};
                    }

                    @Override
                    @NonNull
                    public final Object toJSON() throws JSONException {
                        JSONObject object = new JSONObject();
                        // Each key is interned, so repeated calls share one String instance per
                        // key text; if two decoded keys came out equal, JSONObject.put would
                        // replace the earlier value.
                        object.put(decode(new int[]{}, "", false).intern(), firstLimit);
                        object.put(decode(new int[]{},
                                "", true).intern(), firstCount);
                        object.put(decode(new int[]{}, "", true).intern(), secondLimit);
                        object.put(decode(new int[]{},
                                "", false).intern(),
                                secondCount);
                        // Only counterA is written here. If no earlier call changed counterB and
                        // it is still 1, next is 114, which is even, so control goes straight on
                        // to the return.
                        int next = counterB + 113;
                        counterA = next % 128;
                        if (next % 2 != 0) {
                            // deliberately throws a NullPointerException
                            ((Limits) null).superHashCode();
                        }
                        return object;
                    }

                    // Decodes a key from a slice of the character table.
                    private static String decode(int[] params, String flagsText, boolean reverse) {
                        try {
                            byte[] flags = flagsText != null ? flagsText.getBytes("") : null;
                            // params must hold at least four entries, read as start, length, shift
                            // and rotation.
                            int start = params[0];
                            int length = params[1];
                            int shift = params[2];
                            int rotation = params[3];
                            char[] chars = new char[length];
                            // Needs start + length to fit inside decodeTable; otherwise arraycopy
                            // throws IndexOutOfBoundsException, which the catch passes on
                            // unchanged.
                            System.arraycopy(decodeTable, start, chars, 0, length);
                            if (flags != null) {
                                char[] decoded = new char[length];
                                char previous = '\0';
                                // Each output char is the doubled input, plus one when its flag
                                // byte is 1, minus the previous output. For inputs 50 then 60 with
                                // flags 1 then 0, this gives 101 and then 120 - 101 = 19. flags
                                // needs at least length bytes.
                                for (int i = 0; i < length; i++) {
                                    if (flags[i] == 1) {
                                        int next = counterB + 77;
                                        counterA = next % 128;
                                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                                    } else {
                                        decoded[i] = (char) ((chars[i] << 1) - previous);
                                    }
                                    previous = decoded[i];
                                }
                                chars = decoded;
                            }
                            // Moves the first rotation chars to the end. For "ABCDE" with rotation
                            // 2, the result is "CDEAB". rotation must not exceed length.
                            if (rotation > 0) {
                                int next = counterA + 33;
                                counterB = next % 128;
                                char[] copy = new char[length];
                                System.arraycopy(chars, 0, copy, 0, length);
                                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                                System.arraycopy(copy, rotation, chars, 0, length - rotation);
                            }
                            if (reverse) {
                                char[] reversed = new char[length];
                                for (int i = 0; i < length; i++) {
                                    reversed[i] = chars[length - i - 1];
                                }
                                chars = reversed;
                            }
                            // char arithmetic wraps modulo 65536, so a shift larger than a char's
                            // value gives a high code point and no error.
                            if (shift > 0) {
                                for (int i = 0; i < length; i++) {
                                    chars[i] -= shift;
                                }
                            }
                            return new String(chars);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    /**
                     * T is erased, so the cast does nothing at run time and the original throwable
                     * leaves as it is. The RuntimeException return type exists only so that
                     * callers can write "throw rethrow(...)"; the method never returns normally.
                     */
                    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }

                    /**
                     * Returns the superclass hashCode, skipping any override in this class.
                     */
                    private int superHashCode() {
                        return super.hashCode();
                    }
                }
            }

            /**
             * Serializes its two nested sections and its flag under keys that decode builds at
             * call time.
             */
            public static final class ModuleConfig extends JsonBase {
                @NonNull
                public DetailConfig details = new DetailConfig();
                public boolean enabled = true;
                @NonNull
                public OptionConfig options = new OptionConfig();
                private static char[] decodeTable;
                private static int charShift;
                private static boolean useChars;
                private static boolean useBytes;
                private static int counterA = 0;
                private static int counterB = 1;

                static {
                    // With useBytes true, decode takes the byte branch and ignores indices and
                    // charsText, since nothing in the shown code changes these flags.
                    charShift = 263;
                    useChars = true;
                    decodeTable = new char[]{};
                    useBytes = true;
                }

                /**
                 * The value is read once into a local, so the counter updates around it cannot
                 * change what is returned.
                 */
                public final boolean isEnabled() {
                    int next = counterB + 65;
                    counterA = next % 128;
                    boolean value = enabled;
                    next = counterB + 31;
                    counterA = next % 128;
                    return value;
                }

                @Override
                @NonNull
                public final Object toJSON() throws JSONException {
                    JSONObject object = new JSONObject();
                    // Each key comes from the byte branch with offset 127. details.toJSON() runs
                    // before put, so the nested object is complete when it is stored.
                    object.put(decode(127, null, null, "").intern(), details.toJSON());
                    object.put(decode(127, null, null, "").intern(), enabled);
                    object.put(decode(127, null, null,
                            "").intern(), options.toJSON());
                    int next = counterB + 31;
                    counterA = next % 128;
                    return object;
                }

                // Decodes a key by looking up reversed characters, indices or bytes in the table.
                private static String decode(int offset, int[] indices, String charsText, String bytesText) {
                    try {
                        byte[] bytes = null;
                        if (bytesText != null) {
                            int next = counterA + 99;
                            counterB = next % 128;
                            bytes = bytesText.getBytes("");
                            if (next % 2 == 0) {
                                // deliberately throws a NullPointerException
                                ((ModuleConfig) null).superHashCode();
                            }
                            next = counterA + 73;
                            counterB = next % 128;
                        }
                        char[] chars = null;
                        if (charsText != null) {
                            int next = counterA + 117;
                            counterB = next % 128;
                            chars = charsText.toCharArray();
                            if (next % 2 == 0) {
                                // deliberately throws a NullPointerException
                                int trap = ((Object[]) null).length;
                            }
                        }
                        char[] table = decodeTable;
                        int shift = charShift;
                        // Chooses the input form: bytes when useBytes is set, else chars when
                        // useChars is set, else indices. The chosen input must not be null.
                        if (!useBytes) {
                            if (useChars) {
                                int length = chars.length;
                                char[] result = new char[length];
                                for (int i = 0; i < length; i++) {
                                    int next = counterB + 49;
                                    counterA = next % 128;
                                    // For a two-char input "xy", result[0] comes from 'y' and
                                    // result[1] from 'x', each read at its char value minus
                                    // offset.
                                    result[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                                }
                                return new String(result);
                            }
                            int length = indices.length;
                            char[] result = new char[length];
                            for (int i = 0; i < length; i++) {
                                int next = counterB + 95;
                                counterA = next % 128;
                                result[i] = (char) (table[indices[length - 1 - i] - offset] - shift);
                            }
                            return new String(result);
                        }
                        // Java bytes run from -128 to 127, so with offset 127 the table index runs
                        // from -1 to 254. A byte of -128 therefore throws
                        // ArrayIndexOutOfBoundsException.
                        int length = bytes.length;
                        char[] result = new char[length];
                        int next = counterB + 41;
                        counterA = next % 128;
                        for (int i = 0; i < length; i++) {
                            // The subtraction happens in int and is then cast to char, so a table
                            // entry of 300 with charShift 263 gives 37, and an entry below 263
                            // wraps to a high code point.
                            result[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                            int step = counterB + 49;
                            counterA = step % 128;
                        }
                        return new String(result);
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }

                /**
                 * Same erased-cast rethrow as in Limits: it never returns, and it passes the
                 * throwable on with its original type.
                 */
                private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                private int superHashCode() {
                    return super.hashCode();
                }
            }
        }
    }
}
