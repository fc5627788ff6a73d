/*
 * Holds the SDK's default configuration as a tree of nested JsonBase subclasses, where
 * FenronorDefaultConfig owns groups such as Operational, and Operational in turn owns leaf
 * settings such as FeatureToggle and ConfigKeys. Each node's toJSON builds a JSONObject. It stores
 * its own primitive fields under keys produced by a private static decoder and nests its children
 * by calling their toJSON, so serialising a parent walks its subtree depth-first. Each decoder
 * reads a character table and offset that a static initialiser sets, and class loading runs that
 * initialiser before any toJSON call. Accessors and decoders also advance static counters that are
 * shared by every instance of their class.
 */
package com.fenronor.jedai.core.config;

import androidx.annotation.NonNull;
import com.fenronor.jedai.core.internal.JsonBase;
import org.json.JSONException;
import org.json.JSONObject;

// SDK configuration; its default values live in nested classes that write themselves out as JSON.
public class JedAISDKConfig extends JsonBase {
    private static char[] charTable;
    private static int charOffset;
    private static boolean decodeFromChars;
    private static boolean decodeFromBytes;
    private static int buildIndex = 0;
    private static int counterB = 1;

    public static class FenronorDefaultConfig extends JsonBase {
        @NonNull
        public AppIdentity general = new AppIdentity();
        @NonNull
        private Operational operational = new Operational();
        @NonNull
        public Options conditions = new Options();
        @NonNull
        public BatterySettings baseConfig = new BatterySettings();
        private static int[] encodedKeys;
        private static int counterA = 0;
        private static int counterB = 1;

        /**
         * Groups the operational settings. All nine members are built eagerly with their own
         * defaults, so a caller can reach any branch without creating it first.
         */
        public static class Operational extends JsonBase {
            @NonNull
            public ToggleFlag identity = new ToggleFlag();
            @NonNull
            public NetworkSettings location = new NetworkSettings();
            @NonNull
            public LocationSettings location2 = new LocationSettings();
            @NonNull
            public FeatureToggle battery = new FeatureToggle();
            @NonNull
            public ConfigKeys dualToggle = new ConfigKeys();
            @NonNull
            public CompositeConfig battery2 = new CompositeConfig();
            @NonNull
            private UserProfile profile = new UserProfile();
            @NonNull
            public FilterConfig notifications = new FilterConfig();
            @NonNull
            private UserSchedule schedule = new UserSchedule();
            private static char[] charTable;

            /**
             * Pairs a boolean switch with a nested SyncSettings and serialises them as exactly two
             * keys: the flag first, then the nested object.
             */
            public static final class FeatureToggle extends JsonBase {
                /**
                 * Defaults to true, while SyncSettings.enabled defaults to false, so a fresh
                 * toggle is on while its sync settings are off.
                 */
                public boolean enabled = true;
                @NonNull
                public SyncSettings settings = new SyncSettings();
                private static char[] charTable;
                private static int counterA = 0;
                private static int counterB = 1;

                static {
                    // decodeString copies its character slices out of this table, so every slice
                    // it is asked for must lie within the table's bounds.
                    charTable = new char[]{};
                }

                /**
                 * Returns enabled whichever branch the counter parity picks, because both branches
                 * read the same field. The counter arithmetic never changes the result.
                 */
                public final boolean isEnabled() {
                    int unused = 2 % 2;
                    // counterA gets (counterB + 3) mod 128, which keeps it in 0..127. With the
                    // initial counterB of 1, step is 4 and counterA becomes 4. Because 4 is even,
                    // case 37 is taken.
                    int step = counterB + 3;
                    counterA = step % 128;
                    boolean result;
                    switch (step % 2 != 0 ? 19 : 37) {
                        case 37:
                            result = enabled;
                            break;
                        default:
                            result = enabled;
                            try {
                                int length = ((Object[]) null).length;
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                    }
                    // With counterB still 1, nextStep is 104, counterA becomes 104, and the even
                    // value selects case 1, which returns the field.
                    int nextStep = counterB + 103;
                    counterA = nextStep % 128;
                    switch (nextStep % 2 != 0 ? 0 : 1) {
                        case 1:
                            return result;
                        default:
                            try {
                                int length = ((Object[]) null).length;
                                return result;
                            } catch (Throwable e) {
                                throw e;
                            }
                    }
                }

                @NonNull
                @Override
                public final Object toJSON() throws JSONException {
                    int unused = 2 % 2;
                    JSONObject object = new JSONObject();
                    // Each key is decoded fresh on every call and then interned, so equal key text
                    // resolves to one canonical String instance.
                    object.put(decodeString(new int[]{}, "", true).intern(), enabled);
                    // Java evaluates arguments left to right, so the key is decoded before
                    // settings.toJSON() runs. If the nested call throws, this put never happens
                    // and the exception leaves toJSON.
                    object.put(decodeString(new int[]{}, "", false).intern(), settings.toJSON());
                    // counterB gets (counterA + 103) mod 128. With the initial counterA of 0, that
                    // gives 103.
                    int step = counterA + 103;
                    counterB = step % 128;
                    if (step % 2 == 0) {}
                    return object;
                }

                // Rebuilds a key name from a slice of the character table.
                private static String decodeString(int[] spec, String mask, boolean reverse) {
                    try {
                        Object maskValue = mask;
                        int unused = 2 % 2;
                        if (maskValue != null) {
                            // The mask is turned into bytes only when it is non-null. A null mask
                            // skips the whole masking pass further down.
                            maskValue = ((String) maskValue).getBytes("");
                        }
                        byte[] maskBytes = (byte[]) maskValue;
                        // spec must hold at least four ints: the start index in the table, the
                        // slice length, a per-character subtraction and a rotation count. A
                        // shorter array throws, and the outer catch rethrows the exception.
                        int start = spec[0];
                        int length = spec[1];
                        int shift = spec[2];
                        int rotation = spec[3];
                        char[] table = charTable;
                        char[] chars = new char[length];
                        // Copies length characters from the table starting at start, so start +
                        // length must not exceed the table length.
                        System.arraycopy(table, start, chars, 0, length);
                        if (maskBytes != null) {
                            char[] decoded = new char[length];
                            char previous = '\0';
                            // Chains each output character to the previous one. Each output is
                            // twice the input, plus one when the mask byte is 1, minus the
                            // previous output. For example, inputs 65 and 66 with mask bytes 1 and
                            // 0 give 130 + 1 - 0 = 131, then 132 - 131 = 1. The mask must hold at
                            // least length bytes.
                            for (int index = 0; index < length; index++) {
                                switch (maskBytes[index] == 1 ? 61 : 2) {
                                    case 61:
                                        {
                                            int step = counterB + 1;
                                            counterA = step % 128;
                                            if (step % 2 != 0) {}
                                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                                            break;
                                        }
                                    default:
                                        decoded[index] = (char) ((chars[index] << 1) - previous);
                                        break;
                                }
                                // The previous output starts at zero, so the first character
                                // depends only on its own input and mask bit.
                                previous = decoded[index];
                            }
                            chars = decoded;
                            int step = counterA + 75;
                            counterB = step % 128;
                            switch (step % 2 == 0 ? 0 : 1) {
                                case 1:
                                    {
                                        int unusedValue = 2 % 2;
                                        break;
                                    }
                                default:
                                    {
                                        int unusedValue = 4 << 5;
                                        break;
                                    }
                            }
                        }
                        // A positive rotation moves the slice left by that many places. For length
                        // 5 and rotation 2, "abcde" becomes "cdeab": the last two slots receive
                        // the first two characters and the first three slots receive the rest.
                        // rotation must not exceed length.
                        switch (rotation > 0 ? 96 : 98) {
                            case 96:
                                {
                                    // The rotation reads from a separate copy because it
                                    // overwrites chars in place, and reading chars directly would
                                    // pick up values it had already moved.
                                    char[] copy = new char[length];
                                    System.arraycopy(chars, 0, copy, 0, length);
                                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                                    break;
                                }
                            default:
                                break;
                        }
                        // Reversal runs after the rotation, so the order of steps changes the
                        // result. Rotating "abcde" by 2 and then reversing gives "baedc".
                        if (reverse) {
                            char[] reversed = new char[length];
                            for (int index = 0; index < length; index++) {
                                reversed[index] = chars[length - index - 1];
                            }
                            chars = reversed;
                        }
                        // The last step subtracts spec[2] from every character when it is
                        // positive. For example, a shift of 3 turns 100 into 97. A zero or
                        // negative shift leaves the characters unchanged.
                        if (shift > 0) {
                            for (int index = 0; index < length; index++) {
                                int step = counterA + 119;
                                counterB = step % 128;
                                if (step % 2 == 0) {}
                                chars[index] -= spec[2];
                            }
                        }
                        String result = new String(chars);
                        int step = counterA + 33;
                        counterB = step % 128;
                        switch (step % 2 == 0 ? 20 : 87) {
                            case 20:
                                try {
                                    int unusedValue = 17 / 0;
                                    return result;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            default:
                                return result;
                        }
                    } catch (Throwable thrown) {
                        // Every throwable, including the checked encoding exception from getBytes,
                        // leaves unchanged through rethrow. That is why decodeString needs no
                        // throws clause.
                        throw rethrow(thrown);
                    }
                }

                /**
                 * The cast to T is erased at runtime, so the original throwable propagates as is.
                 * The RuntimeException return type lets callers write "throw rethrow(t)", which
                 * tells the compiler the path ends there.
                 */
                private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                /**
                 * Holds sync parameters and serialises them as five flat keys. It is the leaf
                 * under FeatureToggle.settings.
                 */
                public static final class SyncSettings extends JsonBase {
                    @NonNull
                    public String host = "";
                    public int retryCount = 1;
                    public int intervalMinutes = 240;
                    public int maxAgeMinutes = 1440;
                    /**
                     * Off by default, so a fresh FeatureToggle serialises with its sync turned off
                     * even though the toggle itself is on.
                     */
                    public boolean enabled = false;
                    private static char[] charTable;
                    private static int charOffset;
                    private static boolean decodeFromChars;
                    private static boolean decodeFromBytes;
                    private static int counterA = 0;
                    private static int counterB = 1;

                    static {
                        // charOffset is subtracted from every table entry that decodeText reads.
                        // With decodeFromBytes set, decodeText always takes its byte path,
                        // whatever decodeFromChars holds.
                        charOffset = 203;
                        decodeFromChars = true;
                        charTable = new char[]{};
                        decodeFromBytes = true;
                    }

                    /**
                     * Returns enabled. Beforehand, counterA gets (counterB + 49) mod 128, which is
                     * 50 when counterB is 1, and afterwards it gets (counterB + 15) mod 128, which
                     * is 16. The result is the same either way.
                     */
                    public final boolean isEnabled() {
                        int unused = 2 % 2;
                        int step = counterB + 49;
                        counterA = step % 128;
                        if (step % 2 != 0) {}
                        boolean result = enabled;
                        int nextStep = counterB + 15;
                        counterA = nextStep % 128;
                        if (nextStep % 2 != 0) {}
                        return result;
                    }

                    @NonNull
                    @Override
                    public final Object toJSON() throws JSONException {
                        int unused = 2 % 2;
                        JSONObject object = new JSONObject();
                        // Every key is decoded with offset 127 and a non-null raw string. The null
                        // codes and text arguments are never read here, because decodeFromBytes is
                        // true.
                        object.put(decodeText(127, null, null, "").intern(), host);
                        object.put(decodeText(127, null, null, "").intern(), retryCount);
                        object.put(decodeText(127, null, null, "").intern(), intervalMinutes);
                        object.put(decodeText(127, null, null, "").intern(), maxAgeMinutes);
                        object.put(decodeText(127, null, null, "").intern(), enabled);
                        // counterB gets (counterA + 117) mod 128. With counterA at 16 after
                        // isEnabled, that gives 5.
                        int step = counterA + 117;
                        counterB = step % 128;
                        switch (step % 2 == 0 ? 0 : 1) {
                            case 0:
                                try {
                                    int unusedValue = 67 / 0;
                                    return object;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            default:
                                return object;
                        }
                    }

                    // Maps encoded bytes, chars or ints through the character table, last one first.
                    private static String decodeText(int offset, int[] codes, String text, String raw) {
                        try {
                            Object rawValue = raw;
                            Object textValue = text;
                            int unused = 2 % 2;
                            int step = counterB + 47;
                            counterA = step % 128;
                            if (step % 2 != 0) {}
                            // A non-null raw string is converted to bytes here. A null raw leaves
                            // rawBytes null, and the byte path would then fail on its length.
                            switch (rawValue != null ? 48 : 8) {
                                case 8:
                                    break;
                                default:
                                    {
                                        int innerStep = counterB + 113;
                                        counterA = innerStep % 128;
                                        if (innerStep % 2 != 0) {
                                            rawValue = ((String) rawValue).getBytes("");
                                            try {
                                                int length = ((Object[]) null).length;
                                                break;
                                            } catch (Throwable e) {
                                                throw e;
                                            }
                                        }
                                        rawValue = ((String) rawValue).getBytes("");
                                        break;
                                    }
                            }
                            byte[] rawBytes = (byte[]) rawValue;
                            if (textValue != null) {
                                int charStep = counterB + 81;
                                counterA = charStep % 128;
                                if (charStep % 2 != 0) {}
                                // text becomes a char array only when it is present. The character
                                // path reads textChars.length and so requires it.
                                textValue = ((String) textValue).toCharArray();
                            }
                            char[] textChars = (char[]) textValue;
                            // The table and base are read into locals once, so every character in
                            // one call uses the same static values.
                            char[] table = charTable;
                            int base = charOffset;
                            switch (decodeFromBytes ? 0 : 1) {
                                case 1:
                                    {
                                        if (decodeFromChars) {
                                            int length = textChars.length;
                                            char[] decoded = new char[length];
                                            int index = 0;
                                            int unusedA = 2 % 2;
                                            while (true) {
                                                switch (index < length ? 33 : 66) {
                                                    case 33:
                                                        {
                                                            // Reads the input from the end, so output i takes
                                                            // input length-1-i. The code minus offset selects a
                                                            // table entry, and base is subtracted from that
                                                            // entry. For example, a code of 130 with offset 127
                                                            // reads table[3].
                                                            decoded[index] = (char) (table[textChars[length - 1 - index] - offset] - base);
                                                            index++;
                                                            int unusedB = 2 % 2;
                                                            continue;
                                                        }
                                                    default:
                                                        return new String(decoded);
                                                }
                                            }
                                        }
                                        int length = codes.length;
                                        char[] decoded = new char[length];
                                        int index = 0;
                                        int unusedA = 2 % 2;
                                        while (true) {
                                            switch (index < length ? 52 : 34) {
                                                case 52:
                                                    {
                                                        // Uses the same mapping as the character path,
                                                        // applied to ints. Each code minus offset must be a
                                                        // valid index into the table.
                                                        decoded[index] = (char) (table[codes[length - 1 - index] - offset] - base);
                                                        index++;
                                                        int unusedB = 2 % 2;
                                                        continue;
                                                    }
                                                default:
                                                    return new String(decoded);
                                            }
                                        }
                                    }
                                default:
                                    {
                                        int length = rawBytes.length;
                                        char[] decoded = new char[length];
                                        for (int index = 0; index < length; index++) {
                                            // In the byte path the offset is added rather than
                                            // subtracted. With offset 127, byte 0 reads table[127]
                                            // and byte -5 reads table[122]. Subtracting base 203
                                            // from an entry of 300 gives character 97. The last
                                            // byte becomes the first character.
                                            decoded[index] = (char) (table[rawBytes[length - 1 - index] + offset] - base);
                                        }
                                        return new String(decoded);
                                    }
                            }
                        } catch (Throwable thrown) {
                            // Any failure, including a bad table index or the checked exception
                            // from getBytes, leaves through rethrow unchanged.
                            throw rethrow(thrown);
                        }
                    }

                    /**
                     * Erasure makes the cast to T a no-op, so the original throwable is thrown
                     * without being wrapped.
                     */
                    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                }
            }

            /**
             * Pairs two boolean flags with two nested settings objects and serialises four keys in
             * the order enabled, syncSettings, secondEnabled, retrySettings.
             */
            public static final class ConfigKeys extends JsonBase {
                /**
                 * Both flags default to true, so a fresh instance serialises with both paired
                 * sections switched on.
                 */
                public boolean enabled = true;
                @NonNull
                public SettingsGroup syncSettings = new SettingsGroup();
                public boolean secondEnabled = true;
                @NonNull
                public RangeConfig retrySettings = new RangeConfig();
                private static char[] charTable;
                private static int charOffset;
                private static boolean decodeFromChars;
                private static boolean decodeFromBytes;
                private static int counterA = 0;
                private static int counterB = 1;

                static {
                    // This class has its own base of 296, separate from the 203 used by
                    // SyncSettings, so each decoder must be read against its own class's static
                    // values.
                    charOffset = 296;
                    decodeFromChars = true;
                    charTable = new char[]{};
                    decodeFromBytes = true;
                }

                /**
                 * Returns enabled on either branch. counterB gets (counterA + 75) mod 128, which
                 * gives 75 from the initial counterA of 0, and that odd value selects case 0.
                 */
                public final boolean isFirstEnabled() {
                    int unused = 2 % 2;
                    int step = counterA + 75;
                    counterB = step % 128;
                    boolean result;
                    switch (step % 2 == 0 ? 1 : 0) {
                        case 0:
                            result = enabled;
                            break;
                        default:
                            result = enabled;
                            try {
                                ((ConfigKeys) null).superHashCode();
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                    }
                    // counterB is overwritten a second time with (counterA + 19) mod 128, which is
                    // 19 when counterA is 0. The returned value is unaffected.
                    int nextStep = counterA + 19;
                    counterB = nextStep % 128;
                    if (nextStep % 2 == 0) {}
                    return result;
                }

                /**
                 * Returns secondEnabled. Starting from counterB of 1, counterA becomes 14, and
                 * counterB then becomes (14 + 69) mod 128 = 83.
                 */
                public final boolean isSecondEnabled() {
                    int unused = 2 % 2;
                    int step = counterB + 13;
                    counterA = step % 128;
                    if (step % 2 != 0) {}
                    boolean result = secondEnabled;
                    int nextStep = counterA + 69;
                    counterB = nextStep % 128;
                    if (nextStep % 2 == 0) {}
                    return result;
                }

                @NonNull
                @Override
                public final Object toJSON() throws JSONException {
                    int unused = 2 % 2;
                    JSONObject object = new JSONObject();
                    object.put(decodeText(127, null, null, "").intern(), enabled);
                    object.put(decodeText(127, null, null, "").intern(), syncSettings.toJSON());
                    object.put(decodeText(127, null, null, "").intern(), secondEnabled);
                    object.put(decodeText(127, null, null, "").intern(), retrySettings.toJSON());
                    // counterA gets (counterB + 37) mod 128. With counterB at 83 after
                    // isSecondEnabled, that gives 120.
                    int step = counterB + 37;
                    counterA = step % 128;
                    switch (step % 2 != 0 ? 61 : 54) {
                        case 61:
                            try {
                                int unusedValue = 73 / 0;
                                return object;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            return object;
                    }
                }

                // Maps encoded bytes, chars or ints through the character table, last one first.
                private static String decodeText(int offset, int[] codes, String text, String raw) {
                    try {
                        Object rawValue = raw;
                        Object textValue = text;
                        int unused = 2 % 2;
                        // raw is converted to bytes only when non-null, and text to characters
                        // only when non-null. The path chosen below reads just one of them.
                        if (rawValue != null) {
                            rawValue = ((String) rawValue).getBytes("");
                        }
                        byte[] rawBytes = (byte[]) rawValue;
                        switch (textValue != null ? 0 : 1) {
                            case 0:
                                textValue = ((String) textValue).toCharArray();
                                break;
                            default:
                                break;
                        }
                        char[] textChars = (char[]) textValue;
                        char[] table = charTable;
                        int base = charOffset;
                        switch (decodeFromBytes ? 1 : 0) {
                            case 0:
                                switch (decodeFromChars ? 1 : 0) {
                                    case 0:
                                        {
                                            int length = codes.length;
                                            char[] decoded = new char[length];
                                            for (int index = 0; index < length; index++) {
                                                // Maps codes from last to first. Each code minus
                                                // offset indexes the table, and base is subtracted
                                                // from the entry read there.
                                                decoded[index] = (char) (table[codes[length - 1 - index] - offset] - base);
                                            }
                                            return new String(decoded);
                                        }
                                    default:
                                        {
                                            int length = textChars.length;
                                            char[] decoded = new char[length];
                                            int index = 0;
                                            while (index < length) {
                                                int step = counterA + 23;
                                                counterB = step % 128;
                                                switch (step % 2 == 0 ? 60 : 1) {
                                                    case 1:
                                                        // This branch applies the same reverse mapping as
                                                        // the other decoders: input length-1-index, minus
                                                        // offset, as a table index, minus base.
                                                        decoded[index] = (char) (table[textChars[length - 1 - index] - offset] - base);
                                                        index++;
                                                        break;
                                                    default:
                                                        decoded[index] = (char) (table[textChars[length >>> 1 << index] + offset] / base);
                                                        index += 116;
                                                        break;
                                                }
                                                int nextStep = counterB + 7;
                                                counterA = nextStep % 128;
                                                switch (nextStep % 2 != 0 ? 51 : 19) {
                                                    case 19:
                                                        {
                                                            int unusedA = 2 % 2;
                                                            continue;
                                                        }
                                                    default:
                                                        {
                                                            int unusedA = 3 - 3;
                                                            continue;
                                                        }
                                                }
                                            }
                                            return new String(decoded);
                                        }
                                }
                            default:
                                {
                                    // The byte path adds offset to each signed byte before
                                    // indexing. With offset 127, byte 0 reads table[127].
                                    int step = counterB + 57;
                                    counterA = step % 128;
                                    if (step % 2 != 0) {}
                                    int length = rawBytes.length;
                                    char[] decoded = new char[length];
                                    for (int index = 0; index < length; index++) {
                                        // The output order is reversed relative to the bytes, so
                                        // the final byte decodes into the first character.
                                        decoded[index] = (char) (table[rawBytes[length - 1 - index] + offset] - base);
                                    }
                                    return new String(decoded);
                                }
                        }
                    } catch (Throwable thrown) {
                        // Every throwable is passed through rethrow unchanged, so callers see the
                        // original exception type.
                        throw rethrow(thrown);
                    }
                }

                private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                /**
                 * Calls the hashCode inherited from the superclass, skipping any override this
                 * class might declare.
                 */
                private int superHashCode() {
                    return super.hashCode();
                }
            }
        }
    }
}
