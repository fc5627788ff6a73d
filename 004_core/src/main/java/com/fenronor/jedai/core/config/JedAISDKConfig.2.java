/*
 * Holds a tree of default configuration values whose nodes all extend JsonBase and turn themselves
 * into JSON. Each toJSON builds a fresh JSONObject from the node's own fields and calls the child
 * nodes' toJSON for nested entries, so one call on LocationSettings yields a nested object that
 * covers composite, timing, toggle and range. Key names are rebuilt on every call by each class's
 * private static decode routine from that class's static key material, then interned. Each class
 * also keeps a static flowCounter and flowState pair that its methods advance modulo 128 and test
 * for parity to choose between branches, shared by all instances of that class.
 */
package com.fenronor.jedai.core.config;

import androidx.annotation.NonNull;
import com.fenronor.jedai.core.internal.CharDecoder;
import com.fenronor.jedai.core.internal.JsonBase;
import com.fenronor.jedai.core.internal.StringCipherHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outer holder for the default tree; its static counter pair starts with flowState 0, whereas
 * every nested class here starts its own pair at flowCounter 0 and flowState 1.
 */
public class JedAISDKConfig extends JsonBase {
    private static int flowCounter;
    private static int flowState = 0;

    public static class FenronorDefaultConfig extends JsonBase {
        @NonNull
        public AppIdentity general = new AppIdentity();
        /**
         * Unlike general this child is private, so only code inside the JedAISDKConfig nesting can
         * read or replace it directly.
         */
        @NonNull
        private Operational operational = new Operational();

        public static class Operational extends JsonBase {
            @NonNull
            public LocationSettings locationSettings = new LocationSettings();
            @NonNull
            public ServiceSettings serviceSettings = new ServiceSettings();
            @NonNull
            public FeatureSettings featureSettings = new FeatureSettings();

            /**
             * Location block holding three flags, a numeric limit and two nested blocks; its
             * getters, toJSON and decode share the static counter pair declared below, so a call
             * to one shifts which branch the next one takes.
             */
            public static final class LocationSettings extends JsonBase {
                public boolean active = true;
                public int limit = 50;
                public boolean verbose = true;
                @NonNull
                public CompositeConfig composite = new CompositeConfig();
                public boolean enabled = true;
                @NonNull
                public RangeConfig range = new RangeConfig();
                /**
                 * Set once in the static block and read by decode both through CharDecoder.decode
                 * and in the per-char mixing, so any change to it alters every key name this class
                 * writes.
                 */
                private static long cipherKey;
                /**
                 * Counters are written as (other counter + constant) % 128, which keeps both in
                 * 0..127 for non-negative values; e.g. from flowState 1, isActive stores 98 in
                 * flowCounter and then (98 + 81) % 128 = 51 in flowState.
                 */
                private static int flowCounter = 0;
                private static int flowState = 1;

                static {
                    cipherKey = -1449661636336143492L;
                }

                /**
                 * Returns active; the counter steps around the read never touch the field. From
                 * the initial state the second sum is 179, which is odd, so the default case
                 * returns the value.
                 */
                public final boolean isActive() {
                    int i = 2 % 2;
                    int next = flowState + 97;
                    flowCounter = next % 128;
                    if (next % 2 != 0) {}
                    boolean value = active;
                    int after = flowCounter + 81;
                    flowState = after % 128;
                    switch (after % 2 == 0 ? 0 : 1) {
                        case 0:
                            try {
                                int length = ((Object[]) null).length;
                                return value;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            return value;
                    }
                }

                /**
                 * Returns verbose. From the initial flowState 1 the sum is 102, so flowCounter
                 * becomes 102 and the even result selects the default case, which reads verbose
                 * and returns it.
                 */
                public final boolean isVerbose() {
                    int i = 2 % 2;
                    int next = flowState + 101;
                    flowCounter = next % 128;
                    boolean value;
                    switch (next % 2 != 0 ? 1 : 0) {
                        case 1:
                            value = verbose;
                            try {
                                ((LocationSettings) null).baseHashCode();
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            value = verbose;
                            break;
                    }
                    return value;
                }

                /**
                 * Returns enabled; unlike the other two getters it starts from flowCounter. From
                 * the initial state flowState becomes 121 and flowCounter (121 + 9) % 128 = 2, and
                 * both parity tests guard empty blocks, so the value is always returned.
                 */
                public final boolean isEnabled() {
                    int i = 2 % 2;
                    int next = flowCounter + 121;
                    flowState = next % 128;
                    if (next % 2 == 0) {}
                    boolean value = enabled;
                    int after = flowState + 9;
                    flowCounter = after % 128;
                    if (after % 2 != 0) {}
                    return value;
                }

                /**
                 * Builds a new JSONObject on each call with six entries in fixed order: active,
                 * limit, verbose, the nested JSON of composite, enabled and the nested JSON of
                 * range. Each key comes from decode and is interned, so equal keys share one
                 * String instance. A JSONException from put or from a child toJSON propagates
                 * unchanged.
                 */
                @Override
                @NonNull
                public final Object toJSON() throws JSONException {
                    int i = 2 % 2;
                    JSONObject object;
                    (object = new JSONObject())
                            .put(decode("").intern(), active);
                    object.put(decode("")
                            .intern(), limit);
                    object.put(decode("").intern(),
                            verbose);
                    object.put(decode("").intern(),
                            composite.toJSON());
                    object.put(decode("").intern(), enabled);
                    object.put(decode("")
                            .intern(), range.toJSON());
                    // Advances the counters once more after the object is complete; from
                    // flowCounter 0 the sum is 109, odd, so the default case returns the built
                    // object.
                    int next = flowCounter + 109;
                    flowState = next % 128;
                    switch (next % 2 == 0 ? 48 : 53) {
                        case 48:
                            try {
                                int length = ((Object[]) null).length;
                                return object;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            return object;
                    }
                }

                // Decodes an obfuscated key string; the first four decoded chars seed the rest.
                private static String decode(String s) {
                    Object o = s;
                    int i = 2 % 2;
                    // Only a non-null s is turned into a char array; for null, o stays null and is
                    // handed on to CharDecoder.decode as is.
                    switch (o != null ? 0 : 1) {
                        case 1:
                            break;
                        default:
                            {
                                int next = flowState + 77;
                                flowCounter = next % 128;
                                if (next % 2 != 0) {}
                                o = ((String) o).toCharArray();
                                break;
                            }
                    }
                    char[] chars = (char[]) o;
                    // CharDecoder.decode first applies cipherKey across the whole array; the loop
                    // below then rewrites its output in place.
                    char[] decoded = CharDecoder.decode(cipherKey, chars);
                    // Starting at 4 means positions 0 to 3 are read by the loop but never
                    // rewritten, so they stay constant while every later char is rebuilt.
                    int index = 4;
                    int pad = 2 % 2;
                    while (true) {
                        switch (index < decoded.length ? 1 : 0) {
                            case 0:
                                {
                                    // Returns only the chars after the first four; this needs at
                                    // least four decoded chars, because a shorter array gives a
                                    // negative count and the String constructor throws
                                    // IndexOutOfBoundsException.
                                    String result = new String(decoded, 4, decoded.length - 4);
                                    int next = flowCounter + 51;
                                    flowState = next % 128;
                                    if (next % 2 == 0) {}
                                    return result;
                                }
                            default:
                                {
                                    int next = flowState + 71;
                                    flowCounter = next % 128;
                                    if (next % 2 != 0) {}
                                    // The mixed value is a long, cut to its low 16 bits by the
                                    // casts. Example: index 5 XORs with decoded[1] and 1 *
                                    // cipherKey, index 8 wraps back to decoded[0] with 4 *
                                    // cipherKey, and at index 4 the key term is 0, so only
                                    // decoded[0] is XORed in.
                                    decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * cipherKey);
                                    index++;
                                    int after = flowCounter + 71;
                                    flowState = after % 128;
                                    if (after % 2 == 0) {}
                                    int step = 2 % 2;
                                    continue;
                                }
                        }
                    }
                }

                /**
                 * Returns the superclass hashCode for this instance through a private method.
                 */
                private int baseHashCode() {
                    return super.hashCode();
                }

                /**
                 * Composite block with two nested nodes; toJSON writes their JSON under keys read
                 * from two adjacent slices of cipherChars.
                 */
                public static final class CompositeConfig extends JsonBase {
                    @NonNull
                    public TimingConfig timing = new TimingConfig();
                    @NonNull
                    public ToggleConfig toggle = new ToggleConfig();
                    /**
                     * Key material read by decode at start + index; each slice asked for must lie
                     * inside this array, or the read throws ArrayIndexOutOfBoundsException.
                     */
                    private static char[] cipherChars;
                    private static long cipherKey;
                    private static int flowCounter = 0;
                    private static int flowState = 1;

                    static {
                        cipherKey = 3320006129015977332L;
                        cipherChars = new char[]{};
                    }

                    @Override
                    @NonNull
                    public final Object toJSON() throws JSONException {
                        int i = 2 % 2;
                        JSONObject object;
                        (object = new JSONObject()).put(decode(0, '\u592d', 10).intern(), timing.toJSON());
                        object.put(decode(10, '\uab29', 8).intern(), toggle.toJSON());
                        // The counter step after the puts leaves the object as built; both
                        // parities reach the same return.
                        int next = flowState + 109;
                        flowCounter = next % 128;
                        if (next % 2 != 0) {}
                        return object;
                    }

                    // Decodes a key string from a slice of cipherChars.
                    private static String decode(int offset, char key, int length) {
                        int i = 2 % 2;
                        int next = flowCounter + 107;
                        flowState = next % 128;
                        int start;
                        char mask;
                        int count;
                        char[] chars;
                        int index;
                        // Both cases set the same start, mask, count and buffer and differ only in
                        // the first index written, 1 or 0. From the initial flowCounter 0 the sum
                        // is 107, odd, so decoding starts at index 0.
                        switch (next % 2 == 0 ? 18 : 6) {
                            case 18:
                                start = offset;
                                mask = key;
                                count = length;
                                chars = new char[count];
                                index = 1;
                                break;
                            default:
                                start = offset;
                                mask = key;
                                count = length;
                                chars = new char[count];
                                index = 0;
                                break;
                        }
                        while (true) {
                            switch (index < count ? 1 : 0) {
                                case 1:
                                    {
                                        int step = flowState + 13;
                                        flowCounter = step % 128;
                                        if (step % 2 != 0) {}
                                        // Each output char is cipherChars[start + index] XOR index
                                        // * cipherKey XOR mask, cut to 16 bits; at index 0 the key
                                        // term is 0, so the first char is just the source char XOR
                                        // mask, and each later char gets a different multiple of
                                        // cipherKey.
                                        chars[index] = (char) (int) (cipherChars[start + index] ^ index * cipherKey ^ mask);
                                        index++;
                                        continue;
                                    }
                                default:
                                    {
                                        // Builds the string from the whole buffer, so its length
                                        // is always the count passed in.
                                        String s = new String(chars);
                                        int step = flowState + 117;
                                        flowCounter = step % 128;
                                        if (step % 2 != 0) {}
                                        return s;
                                    }
                            }
                        }
                    }

                    /**
                     * Timing block with a label, three integers and a start flag; toJSON writes
                     * all five fields, with keys built by the params-driven decode below.
                     */
                    public static final class TimingConfig extends JsonBase {
                        @NonNull
                        public String label = "";
                        public int sampleCount = 1;
                        public int windowSeconds = 240;
                        public int dayMinutes = 1440;
                        public boolean started;
                        /**
                         * Source for every key in this class; decode copies a slice of it before
                         * any transform, so the transforms never change this array.
                         */
                        private static char[] cipherChars;
                        private static int flowCounter = 0;
                        private static int flowState = 1;

                        static {
                            cipherChars = new char[]{};
                        }

                        /**
                         * Returns started. Both counter steps read flowState and write
                         * flowCounter, so this method never moves flowState; from flowState 1,
                         * flowCounter ends at 64 and the even sum picks the default case that
                         * returns the value.
                         */
                        public final boolean isStarted() {
                            int i = 2 % 2;
                            int next = flowState + 101;
                            flowCounter = next % 128;
                            if (next % 2 != 0) {}
                            boolean value = started;
                            int after = flowState + 63;
                            flowCounter = after % 128;
                            switch (after % 2 != 0 ? 82 : 22) {
                                case 82:
                                    try {
                                        int zero = 36 / 0;
                                        return value;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                default:
                                    return value;
                            }
                        }

                        /**
                         * Writes label, sampleCount, windowSeconds, dayMinutes and started in that
                         * order; each key comes from decode with its own params, bit string and
                         * reverse flag, and the last key passes a null bit string, which skips the
                         * expansion step.
                         */
                        @Override
                        @NonNull
                        public final Object toJSON() throws JSONException {
                            int i = 2 % 2;
                            JSONObject object;
                            (object = new JSONObject())
                                    .put(decode(new int[]{}, "", false).intern(), label);
                            object.put(decode(new int[]{}, "", true)
                                    .intern(), sampleCount);
                            object.put(decode(new int[]{}, "",
                                    false).intern(), windowSeconds);
                            object.put(decode(new int[]{}, "", false)
                                    .intern(), dayMinutes);
                            object.put(decode(new int[]{}, null, true).intern(), started);
                            // From flowCounter 0 the sum is 99, odd, so case 97 returns the built
                            // object.
                            int next = flowCounter + 99;
                            flowState = next % 128;
                            switch (next % 2 == 0 ? 74 : 97) {
                                case 97:
                                    return object;
                                default:
                                    try {
                                        ((TimingConfig) null).baseHashCode();
                                        return object;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                            }
                        }

                        // Decodes a key string: params hold start, length, shift and rotation;
                        // the bytes of s, when given, expand each char by one bit.
                        private static String decode(int[] params, String s, boolean reverse) {
                            // The outer catch sends every throwable, including the checked
                            // UnsupportedEncodingException that getBytes with a charset name can
                            // throw, through rethrowUnchecked, so the method needs no throws
                            // clause.
                            try {
                                Object o = s;
                                int i = 2 % 2;
                                int next = flowCounter + 25;
                                flowState = next % 128;
                                if (next % 2 == 0) {
                                    int present;
                                    try {
                                        int length = ((Object[]) null).length;
                                        present = o != null ? 1 : 0;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    switch (present) {
                                        case 0:
                                            break;
                                        default:
                                            o = ((String) o).getBytes("");
                                            break;
                                    }
                                } else if (o != null) {
                                    o = ((String) o).getBytes("");
                                }
                                byte[] bits = (byte[]) o;
                                int[] values = params;
                                byte[] bitValues = bits;
                                boolean reversed = reverse;
                                // Reads params by position, so it must have at least four entries,
                                // and start + count must fit in cipherChars for the copy below.
                                int start = values[0];
                                int count = values[1];
                                int shift = values[2];
                                int rotation = values[3];
                                char[] source = cipherChars;
                                char[] chars = new char[count];
                                System.arraycopy(source, start, chars, 0, count);
                                // With a bit array, each char becomes twice the source char, plus
                                // 1 where the byte is 1, minus the previous output char (0 for the
                                // first). Example: source chars 3 and 5 with bytes 1 and 0 give
                                // 3*2+1-0 = 7, then 5*2-7 = 3. The byte array must hold at least
                                // count entries.
                                if (bitValues != null) {
                                    char[] expanded = new char[count];
                                    char previous = '\0';
                                    int index = 0;
                                    while (true) {
                                        switch (index < count ? 1 : 0) {
                                            case 0:
                                                {
                                                    chars = expanded;
                                                    int pad = 2 % 2;
                                                    break;
                                                }
                                            default:
                                                {
                                                    int step = flowState + 37;
                                                    flowCounter = step % 128;
                                                    // Both cases run the same expansion formula; the
                                                    // parity only changes which copy of it runs.
                                                    switch (step % 2 != 0 ? 0 : 1) {
                                                        case 1:
                                                            if (bitValues[index] == 1) {
                                                                expanded[index] = (char) ((chars[index] << 1) + 1 - previous);
                                                                break;
                                                            }
                                                            expanded[index] = (char) ((chars[index] << 1) - previous);
                                                            break;
                                                        default:
                                                            if (bitValues[index] == 1) {
                                                                expanded[index] = (char) ((chars[index] << 1) + 1 - previous);
                                                                break;
                                                            }
                                                            expanded[index] = (char) ((chars[index] << 1) - previous);
                                                            break;
                                                    }
                                                    // Each step depends on the char just produced, so
                                                    // the chars must be built left to right.
                                                    previous = expanded[index];
                                                    index++;
                                                    continue;
                                                }
                                        }
                                        break;
                                    }
                                }
                                // Rotates left by rotation places through a temporary copy: count
                                // 5 with rotation 2 turns abcde into cdeab. rotation must not
                                // exceed count, or the copy lengths go negative and arraycopy
                                // throws.
                                if (rotation > 0) {
                                    char[] copy = new char[count];
                                    System.arraycopy(chars, 0, copy, 0, count);
                                    System.arraycopy(copy, 0, chars, count - rotation, rotation);
                                    System.arraycopy(copy, rotation, chars, 0, count - rotation);
                                }
                                // Reversal runs after rotation, and the order matters: abcde
                                // rotated by 2 then reversed gives baedc, while reversing first
                                // and then rotating would give cbaed.
                                if (reversed) {
                                    char[] copy = new char[count];
                                    for (int index = 0; index < count; index++) {
                                        copy[index] = chars[count - index - 1];
                                    }
                                    chars = copy;
                                }
                                // When shift is positive, the default case subtracts values[2],
                                // the shift, from each char, e.g. shift 3 turns 'd' into 'a'; a
                                // zero or negative shift leaves the chars as they are.
                                if (shift > 0) {
                                    int index = 0;
                                    int pad = 2 % 2;
                                    while (true) {
                                        switch (index < count ? 0 : 1) {
                                            case 1:
                                                break;
                                            default:
                                                {
                                                    int step = flowState + 65;
                                                    flowCounter = step % 128;
                                                    switch (step % 2 != 0 ? 42 : 4) {
                                                        case 42:
                                                            chars[index] %= values[4];
                                                            index += 101;
                                                            continue;
                                                        default:
                                                            chars[index] -= values[2];
                                                            index++;
                                                            continue;
                                                    }
                                                }
                                        }
                                        break;
                                    }
                                }
                                return new String(chars);
                            } catch (Throwable undeclared) {
                                throw rethrowUnchecked(undeclared);
                            }
                        }

                        /**
                         * The cast to T is erased at runtime, so the original throwable is thrown
                         * unchanged while the caller sees only an unchecked type; the
                         * RuntimeException return type lets callers write throw
                         * rethrowUnchecked(...), though the method never returns normally.
                         */
                        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                            throw (T) thrown;
                        }

                        /**
                         * Returns the superclass hashCode for this instance through a private
                         * method.
                         */
                        private int baseHashCode() {
                            return super.hashCode();
                        }
                    }

                    /**
                     * Toggle block with a label and a flag; its keys come from two adjacent slices
                     * of cipherChars, decoded with the same per-char formula as CompositeConfig
                     * but with this class's own key.
                     */
                    public static final class ToggleConfig extends JsonBase {
                        @NonNull
                        public String label = "";
                        public boolean enabled;
                        private static char[] cipherChars;
                        private static long cipherKey;
                        private static int flowCounter = 0;
                        private static int flowState = 1;

                        static {
                            cipherKey = -4673281365625725331L;
                            cipherChars = new char[]{};
                        }

                        /**
                         * Returns enabled; like isStarted, both steps read flowState and write
                         * only flowCounter. From flowState 1 the final sum is 36, even, so case 47
                         * returns the value.
                         */
                        public final boolean isEnabled() {
                            int i = 2 % 2;
                            int next = flowState + 45;
                            flowCounter = next % 128;
                            if (next % 2 != 0) {}
                            boolean value = enabled;
                            int after = flowState + 35;
                            flowCounter = after % 128;
                            switch (after % 2 != 0 ? 63 : 47) {
                                case 47:
                                    return value;
                                default:
                                    try {
                                        int zero = 54 / 0;
                                        return value;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                            }
                        }

                        @Override
                        @NonNull
                        public final Object toJSON() throws JSONException {
                            int i = 2 % 2;
                            JSONObject object;
                            (object = new JSONObject()).put(decode(0, '\0', 3).intern(), label);
                            object.put(decode(3, '\ue612', 6).intern(), enabled);
                            int next = flowState + 91;
                            flowCounter = next % 128;
                            if (next % 2 != 0) {}
                            return object;
                        }

                        // Decodes a key string from a slice of cipherChars.
                        private static String decode(int offset, char key, int length) {
                            int i = 2 % 2;
                            int next = flowState + 99;
                            flowCounter = next % 128;
                            if (next % 2 != 0) {}
                            int start = offset;
                            char mask = key;
                            int count = length;
                            char[] chars = new char[count];
                            int index = 0;
                            int step = flowCounter + 15;
                            flowState = step % 128;
                            // Neither case changes start, mask, count or index, so decoding
                            // proceeds the same way after either.
                            switch (step % 2 == 0 ? 60 : 49) {
                                case 60:
                                    {
                                        int pad = 3 % 4;
                                        break;
                                    }
                                default:
                                    {
                                        int pad = 2 % 2;
                                        break;
                                    }
                            }
                            while (true) {
                                switch (index < count ? 0 : 47) {
                                    case 0:
                                        // Same formula as CompositeConfig.decode: source char XOR
                                        // index * cipherKey XOR mask, cut to 16 bits; offset +
                                        // length must stay inside cipherChars.
                                        chars[index] = (char) (int) (cipherChars[start + index] ^ index * cipherKey ^ mask);
                                        index++;
                                        continue;
                                    default:
                                        return new String(chars);
                                }
                            }
                        }
                    }
                }

                /**
                 * Range block of two bound and index pairs; bounds default to -1 and indexes to 0,
                 * and toJSON writes them as lowerBound, lowerIndex, upperBound, upperIndex.
                 */
                public static final class RangeConfig extends JsonBase {
                    public int lowerBound = -1;
                    public int lowerIndex = 0;
                    public int upperBound = -1;
                    public int upperIndex = 0;
                    /**
                     * cipherKey, keyOffset and keyMask are set once in the static block and folded
                     * into every char decode produces, on top of the per-call key stream.
                     */
                    private static long cipherKey;
                    private static int keyOffset;
                    private static char keyMask;
                    private static int flowCounter = 0;
                    private static int flowState = 1;

                    static {
                        keyOffset = 0;
                        cipherKey = -2326113577150943952L;
                        keyMask = '\0';
                    }

                    /**
                     * Each key is decoded from data, key and state strings plus an increment and a
                     * mask; the two bound keys pass nonzero increments and the two index keys pass
                     * 0, which leaves stateWork[2] unchanged.
                     */
                    @Override
                    @NonNull
                    public final Object toJSON() throws JSONException {
                        int i = 2 % 2;
                        JSONObject object;
                        (object = new JSONObject())
                                .put(decode("", "",
                                -1182592165, '\0', "").intern(), lowerBound);
                        object.put(decode("",
                                "", 0, '\0', "").intern(), lowerIndex);
                        object.put(decode("", "",
                                1007922840, '\0', "").intern(), upperBound);
                        object.put(decode("",
                                "", 0, '\0', "").intern(), upperIndex);
                        // From flowCounter 0 the sum is 77, odd, so the default case returns the
                        // object.
                        int next = flowCounter + 77;
                        flowState = next % 128;
                        switch (next % 2 == 0 ? 1 : 0) {
                            case 1:
                                try {
                                    ((RangeConfig) null).baseHashCode();
                                    return object;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            default:
                                return object;
                        }
                    }

                    // Decodes data with a key and state that are mixed before each char.
                    private static String decode(String data, String key, int increment, char mask, String state) {
                        Object stateValue = state;
                        Object keyValue = key;
                        Object dataValue = data;
                        int i = 2 % 2;
                        int next = flowState + 43;
                        flowCounter = next % 128;
                        if (next % 2 != 0) {}
                        // Each string argument is turned into a char array only when non-null;
                        // keyChars and stateChars are cloned below, so key and state must not be
                        // null.
                        switch (stateValue != null ? 64 : 35) {
                            case 35:
                                break;
                            default:
                                {
                                    int step = flowState + 51;
                                    flowCounter = step % 128;
                                    if (step % 2 != 0) {}
                                    stateValue = ((String) stateValue).toCharArray();
                                    break;
                                }
                        }
                        char[] stateChars = (char[]) stateValue;
                        switch (keyValue != null ? 73 : 53) {
                            case 53:
                                break;
                            default:
                                {
                                    keyValue = ((String) keyValue).toCharArray();
                                    int step = flowCounter + 77;
                                    flowState = step % 128;
                                    switch (step % 2 == 0 ? 1 : 0) {
                                        case 0:
                                            {
                                                int pad = 2 % 2;
                                                break;
                                            }
                                        default:
                                            {
                                                int pad = 4 << 5;
                                                break;
                                            }
                                    }
                                    break;
                                }
                        }
                        char[] keyChars = (char[]) keyValue;
                        switch (dataValue != null ? 1 : 57) {
                            case 1:
                                {
                                    int step = flowState + 23;
                                    flowCounter = step % 128;
                                    if (step % 2 != 0) {}
                                    dataValue = ((String) dataValue).toCharArray();
                                    break;
                                }
                            default:
                                break;
                        }
                        char[] dataChars = (char[]) dataValue;
                        char[] keySource = keyChars;
                        int added = increment;
                        char xorMask = mask;
                        char[] stateSource = stateChars;
                        // Works on clones, so the mix calls below never touch the arrays made from
                        // the arguments. keyWork[0] is XORed with mask and stateWork[2] raised by
                        // increment, cut to a char, before the first mix, so state needs at least
                        // three chars.
                        char[] keyWork = (char[]) keySource.clone();
                        char[] stateWork = (char[]) stateSource.clone();
                        keyWork[0] ^= xorMask;
                        stateWork[2] += (char) added;
                        int length;
                        // The output has exactly as many chars as data; an empty data string
                        // yields an empty result without calling mix.
                        char[] result = new char[length = dataChars.length];
                        int index = 0;
                        int seedStep = flowState + 101;
                        flowCounter = seedStep % 128;
                        if (seedStep % 2 != 0) {}
                        int loopPad = 2 % 2;
                        // StringCipherHelper.mix runs before every char with the current index, so
                        // each char sees the key and state left by all earlier mixes, and the
                        // chars cannot be decoded out of order.
                        while (index < length) {
                            int round = flowState + 13;
                            flowCounter = round % 128;
                            if (round % 2 != 0) {
                                StringCipherHelper.mix(keyWork, stateWork, index);
                                result[index] = (char) (int) ((dataChars[index] ^ keyWork[index / 4 - 2]) % cipherKey + keyOffset - keyMask);
                                index += 46;
                                continue;
                            }
                            StringCipherHelper.mix(keyWork, stateWork, index);
                            // On this path the output char is the data char XOR keyWork[(index +
                            // 3) % 4] XOR cipherKey XOR keyOffset XOR keyMask, cut to 16 bits;
                            // index 0 reads keyWork[3] and index 1 reads keyWork[0], so keyWork
                            // needs at least four chars.
                            result[index] = (char) (int) (dataChars[index] ^ keyWork[(index + 3) % 4] ^ cipherKey ^ keyOffset ^ keyMask);
                            index++;
                        }
                        return new String(result);
                    }

                    /**
                     * Returns the superclass hashCode for this instance through a private method.
                     */
                    private int baseHashCode() {
                        return super.hashCode();
                    }
                }
            }
        }
    }
}
