package com.fenronor.jedai.core.config;

import androidx.annotation.NonNull;
import com.fenronor.jedai.core.internal.CharMixer;
import com.fenronor.jedai.core.internal.JsonBase;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JedAISDKConfig extends JsonBase {

    private static boolean ready = false;

    private static int branchSeed = 1;

    public static class FenronorDefaultConfig extends JsonBase {

        @NonNull
        public CompositeConfig baseConfig = new CompositeConfig();

        private static int branchSeed = 1;

        public static class Operational extends JsonBase {
            public static final class ConfigKeys extends JsonBase {
                private static char[] decodeTable;
                private static boolean useBytes;
                private static boolean useChars;
                private static int branchSeed = 0;
                private static int branchState = 1;

                public static final class SettingsGroup extends JsonBase {
                    public static final class TimingSettings extends JsonBase {
                        public final boolean isEnabled () {
                            int step = branchSeed + 71;
                            branchState = step % 128;
                            boolean value = enabled;
                            // Even steps end in a NullPointerException
                            if (step % 2 == 0) {
                                int length = ((Object[]) null).length;
                            }
                            return value;
                        }

                        @Override
                        @NonNull
                        public final Object toJSON() throws JSONException {
                            final JSONObject obj = new JSONObject();
                            obj.put(decode(127, null, null, "").intern(), label);
                            obj.put(decode(127, null, null, "").intern(), version);
                            obj.put(decode(127, null, null, "").intern(), windowSeconds);
                            obj.put(decode(127, null, null, "").intern(), dailyMinutes);
                            obj.put(decode(127, null, null, "").intern(), enabled);
                            int step = branchState + 19;
                            branchSeed = step % 128;
                            // Odd steps end in an ArithmeticException
                            if (step % 2 != 0) {
                                int unused = 15 / 0;
                            }
                            return obj;
                        }

                        @NonNull
                        public String label = "";

                        public int version = 1;

                        public int windowSeconds = 240;

                        public int dailyMinutes = 1440;

                        public boolean enabled = false;

                        private static char[] alphabet;
                        private static int baseDelta;
                        private static boolean useChars;
                        private static boolean useBytes;
                        private static int branchSeed = 0;
                        private static int branchState = 1;

                        static {
                            baseDelta = 67;
                            useChars = true;
                            alphabet = new char[]{};
                            useBytes = true;
                        }

                        /**
                         * Decodes an encoded key, reading the codes from the bytes, the chars or the int array
                         * depending on the active mode.
                         */
                        private static String decode(int offset, int[] codes, String chars, String bytes) {
                            try {
                                byte[] byteSource = null;
                                if (bytes != null) {
                                    int step = branchSeed + 63;
                                    branchState = step % 128;
                                    byteSource = bytes.getBytes("");
                                    if (step % 2 == 0) {
                                        ((TimingSettings) null).superHashCode();
                                    }
                                }
                                char[] charSource = chars != null ? chars.toCharArray() : null;
                                char[] table = alphabet;
                                int delta = baseDelta;
                                if (useBytes) {
                                    int length = byteSource.length;
                                    char[] result = new char[length];
                                    int pos = 0;
                                    while (pos < length) {
                                        int step = branchSeed + 51;
                                        branchState = step % 128;
                                        if (step % 2 == 0) {
                                            result[pos] = (char) (table[byteSource[(length >>> 1) - pos] - offset] / delta);
                                            pos += 30;
                                        } else {
                                            result[pos] = (char) (table[byteSource[length - 1 - pos] + offset] - delta);
                                            pos++;
                                        }
                                    }
                                    return new String(result);
                                }
                                if (useChars) {
                                    int step = branchState + 13;
                                    branchSeed = step % 128;
                                    int length = charSource.length;
                                    char[] result = new char[length];
                                    for (int pos = 0; pos < length; pos++) {
                                        int innerStep = branchState + 117;
                                        branchSeed = innerStep % 128;
                                        result[pos] = (char) (table[charSource[length - 1 - pos] - offset] - delta);
                                    }
                                    return new String(result);
                                }
                                int length = codes.length;
                                char[] result = new char[length];
                                for (int pos = 0; pos < length; pos++) {
                                    result[pos] = (char) (table[codes[length - 1 - pos] - offset] - delta);
                                }
                                return new String(result);
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        }

                        // Rethrows any throwable without declaring it
                        @SuppressWarnings("unchecked")
                        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }

                        private int superHashCode() {
                            return super.hashCode();
                        }
                    }


                    @Override
                    @NonNull
                    public final Object toJSON() throws JSONException {
                        final JSONObject obj = new JSONObject();
                        obj.put(decode("", 10, (byte) 87).intern(), timing.toJSON());
                        obj.put(decode("", 8, (byte) 19).intern(), filter.toJSON());
                        int step = branchSeed + 57;
                        branchState = step % 128;
                        // Even steps end in a NullPointerException
                        if (step % 2 == 0) {
                            ((SettingsGroup) null).superHashCode();
                        }
                        return obj;
                    }

                    public static final class IdFilter extends JsonBase {
                        @Override
                        @NonNull
                        public final Object toJSON() throws JSONException {
                            final JSONArray     idsArray    = new JSONArray();
                            final Iterator<Integer> iterator = ids.iterator();
                            int step = branchSeed + 83;
                            branchState = step % 128;
                            while (iterator.hasNext()) {
                                int loopStep = branchSeed + 25;
                                branchState = loopStep % 128;
                                idsArray.put(iterator.next().intValue());
                                // Even steps end in a NullPointerException
                                if (loopStep % 2 == 0) {
                                    int length = ((Object[]) null).length;
                                }
                            }
                            final JSONObject obj = new JSONObject();
                            obj.put(decode(-1639616965, -57, (byte) -123, (short) 0, 1228084700).intern(), tag);
                            obj.put(decode(-1639616962, -57, (byte) 86, (short) 0, 1228084680).intern(), idsArray);
                            obj.put(decode(-1639616950, -57, (byte) -75, (short) 0, 1228084680).intern(), excluded);
                            return obj;
                        }

                        public final boolean isExcluded () {
                            int step = branchSeed + 97;
                            branchState = step % 128;
                            boolean value = excluded;
                            int nextStep = branchState + 65;
                            branchSeed = nextStep % 128;
                            return value;
                        }

                        @NonNull
                        public String tag = "";

                        @NonNull
                        public Set<Integer> ids = new HashSet<>();

                        public boolean excluded = false;

                        private static int tableBase;
                        private static int lengthOffset;
                        private static int charBase;
                        private static byte[] byteTable;
                        private static short[] shortTable;
                        private static int branchSeed = 0;
                        private static int branchState = 1;

                        static {
                            charBase = -1228084615;
                            byteTable = new byte[]{};
                            tableBase = 1639616965;
                            lengthOffset = 56;
                        }

                        /**
                         * Decodes an encoded key; each following char is derived from the previous one
                         * and an entry of the byte or short table.
                         */
                        private static String decode(int index, int lengthBias, byte mask, short bias, int firstChar) {
                            StringBuilder builder = new StringBuilder();
                            int length = lengthBias + lengthOffset;
                            boolean fromTable = length == -1;
                            if (fromTable) {
                                int step = branchState + 83;
                                branchSeed = step % 128;
                            }
                            if (fromTable) {
                                if (byteTable != null) {
                                    int step = branchSeed + 35;
                                    branchState = step % 128;
                                    if (step % 2 == 0) {
                                        length = (byte) (byteTable[index % tableBase] - lengthOffset);
                                    } else {
                                        length = (byte) (byteTable[index + tableBase] + lengthOffset);
                                    }
                                } else {
                                    length = (short) (shortTable[index + tableBase] + lengthOffset);
                                    int step = branchState + 71;
                                    branchSeed = step % 128;
                                }
                            }
                            if (length > 0) {
                                int pos = index + length - 2 + tableBase + (fromTable ? 1 : 0);
                                char current = (char) (firstChar + charBase);
                                builder.append(current);
                                for (int n = 1; n < length; n++) {
                                    int step = branchSeed + 83;
                                    branchState = step % 128;
                                    if (step % 2 == 0) {
                                        ((IdFilter) null).superHashCode();
                                    }
                                    if (byteTable != null) {
                                        current += (byte) (byteTable[pos--] + bias) ^ mask;
                                    } else {
                                        current += (short) (shortTable[pos--] + bias) ^ mask;
                                    }
                                    builder.append(current);
                                }
                            }
                            return builder.toString();
                        }

                        private int superHashCode() {
                            return super.hashCode();
                        }
                    }

                    @NonNull
                    public TimingSettings timing = new TimingSettings();

                    @NonNull
                    public IdFilter filter = new IdFilter();

                    private static char[] alphabet;
                    private static char decodeKey;
                    private static int branchSeed = 0;
                    private static int branchState = 1;

                    static {
                        alphabet = new char[]{};
                        decodeKey = '\u0004';
                    }

                    /**
                     * Decodes an encoded key pair by pair, using the alphabet as a grid keyed by decodeKey.
                     */
                    private static String decode(String s, int length, byte shift) {
                        char[] source = s != null ? s.toCharArray() : null;
                        char[] table = alphabet;
                        int count = length;
                        char key = decodeKey;
                        char[] result = new char[count];
                        if (count % 2 != 0) {
                            int step = branchSeed + 81;
                            branchState = step % 128;
                            if (step % 2 == 0) {
                                count += 61;
                                result[count] = (char) (source[count] << shift);
                            } else {
                                count--;
                                result[count] = (char) (source[count] - shift);
                            }
                        }
                        if (count > 1) {
                            for (int pos = 0; pos < count; pos += 2) {
                                char first = source[pos];
                                char second = source[pos + 1];
                                if (first == second) {
                                    int step = branchSeed + 117;
                                    branchState = step % 128;
                                    if (step % 2 == 0) {
                                        result[pos] = (char) (first - shift);
                                        result[pos % 1] = (char) (second / shift);
                                    } else {
                                        result[pos] = (char) (first - shift);
                                        result[pos + 1] = (char) (second - shift);
                                    }
                                } else {
                                    int row1 = CharMixer.rowOf(first, key);
                                    int col1 = CharMixer.columnOf(first, key);
                                    int row2 = CharMixer.rowOf(second, key);
                                    int col2 = CharMixer.columnOf(second, key);
                                    if (col1 == col2) {
                                        int shifted1 = CharMixer.shiftCoordinate(row1, key);
                                        int shifted2 = CharMixer.shiftCoordinate(row2, key);
                                        int index1 = CharMixer.indexAt(shifted1, col1, key);
                                        int index2 = CharMixer.indexAt(shifted2, col2, key);
                                        result[pos] = table[index1];
                                        result[pos + 1] = table[index2];
                                    } else if (row1 == row2) {
                                        int shifted1 = CharMixer.shiftCoordinate(col1, key);
                                        int shifted2 = CharMixer.shiftCoordinate(col2, key);
                                        int index1 = CharMixer.indexAt(row1, shifted1, key);
                                        int index2 = CharMixer.indexAt(row2, shifted2, key);
                                        result[pos] = table[index1];
                                        result[pos + 1] = table[index2];
                                    } else {
                                        int index1 = CharMixer.indexAt(row1, col2, key);
                                        int index2 = CharMixer.indexAt(row2, col1, key);
                                        result[pos] = table[index1];
                                        result[pos + 1] = table[index2];
                                    }
                                }
                            }
                        }
                        return new String(result);
                    }

                    private int superHashCode() {
                        return super.hashCode();
                    }
                }

            }

            @NonNull
            public ToggleFlag identity = new ToggleFlag();

            @NonNull
            public CompositeConfig battery2 = new CompositeConfig();

            @NonNull
            private UserProfile profile = new UserProfile();

            @NonNull
            public FilterConfig notifications = new FilterConfig();

            @NonNull
            private UserSchedule schedule = new UserSchedule();

            private static int branchSeed = 0;
        }
    }

}
