package com.fenronor.jedai.core.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.internal.CharCipher;
import com.fenronor.jedai.core.internal.CharMixer;
import com.fenronor.jedai.core.internal.JsonBase;
import org.json.JSONException;
import org.json.JSONObject;

public class JedAISDKConfig extends JsonBase {

    private static char[] decodeTable;
    private static int buildIndex = 0;
    private static int counterB = 1;

    public static class FenronorDefaultConfig extends JsonBase {
        @NonNull
        private Operational operational = new Operational();
        @NonNull
        public Options conditions = new Options();

        public static class Operational extends JsonBase {
            @NonNull
            public FeatureToggle battery = new FeatureToggle();
            @NonNull
            public ConfigKeys dualToggle = new ConfigKeys();
            @NonNull
            public CompositeConfig battery2 = new CompositeConfig();
            @NonNull
            private UserSchedule schedule = new UserSchedule();

            public static final class CompositeConfig extends JsonBase {
                public boolean active = true;
                private static char[] keyChars;
                private static int counterB = 1;

                public static final class NotificationConfig extends JsonBase {
                    @NonNull
                    public TimeWindowConfig windowConfig = new TimeWindowConfig();
                    @NonNull
                    public TextConfig textConfig = new TextConfig();
                    private static char keyA = '\u8ae4';
                    private static char keyB = '\u2273';
                    private static char keyC = '\u2a99';
                    private static char keyD = '\u3269';
                    private static int cipherCounter = 0;
                    private static int cipherSeed = 1;

                    @Override
                    @NonNull
                    public final Object toJSON() throws JSONException {
                        JSONObject object = new JSONObject();
                        object.put(decode("").intern(), windowConfig.toJSON());
                        object.put(decode("").intern(), textConfig.toJSON());
                        int step = cipherSeed + 45;
                        cipherCounter = step % 128;
                        if (step % 2 != 0) {
                            ((NotificationConfig) null).superHashCode();
                        }
                        return object;
                    }

                    // Deciphers the input two chars at a time; the first result char holds the text length.
                    private static String decode(String encoded) {
                        char[] input = null;
                        if (encoded != null) {
                            input = encoded.toCharArray();
                            int seedStep = cipherSeed + 111;
                            cipherCounter = seedStep % 128;
                        }
                        char[] output = new char[input.length];
                        int index = 0;
                        char[] pair = new char[2];
                        int step = cipherCounter + 95;
                        cipherSeed = step % 128;
                        while (index < input.length) {
                            step = cipherCounter + 15;
                            cipherSeed = step % 128;
                            pair[0] = input[index];
                            pair[1] = input[index + 1];
                            CharCipher.decryptPair(pair, keyA, keyB, keyC, keyD);
                            output[index] = pair[0];
                            output[index + 1] = pair[1];
                            index += 2;
                        }
                        String result = new String(output, 1, output[0]);
                        step = cipherSeed + 41;
                        cipherCounter = step % 128;
                        return result;
                    }

                    private int superHashCode() {
                        return super.hashCode();
                    }

                    public static final class TimeWindowConfig extends JsonBase {
                        private static char[] keyChars = {};
                        private static long xorKey = 7334707519985776805L;
                        private static int opCounter = 0;
                        @NonNull
                        public String label = "";
                        public int stepCount = 1;
                        public int windowMinutes = 240;
                        public int cycleMinutes = 1440;
                        private static int opSeed = 1;
                        public boolean enabled;

                        public final boolean isEnabled() {
                            int step = opCounter + 107;
                            opSeed = step % 128;
                            boolean value = enabled;
                            step = opCounter + 29;
                            opSeed = step % 128;
                            return value;
                        }

                        @Override
                        @NonNull
                        public final Object toJSON() throws JSONException {
                            JSONObject r2 = new JSONObject()
                                    .put(decodeKey(0, '\0', 3).intern(), label)
                                    .put(decodeKey(3, '\uba7a', 9).intern(), stepCount)
                                    .put(decodeKey(12, '\u9dc3', 12).intern(), windowMinutes)
                                    .put(decodeKey(24, '\0', 8).intern(), cycleMinutes)
                                    .put(decodeKey(32, '\uf7e4', 6).intern(), enabled);
                            int step = opSeed + 89;
                            opCounter = step % 128;
                            return r2;
                        }

                        private static String decodeKey(int keyDecoded, char key2, int lenght) {
                            int step = opCounter + 59;
                            opSeed = step % 128;
                            char[] keyCharsDecoded = new char[lenght];
                            for (int i = step % 2 == 0 ? 1 : 0; i < lenght; i++) {
                                keyCharsDecoded[i] = (char) ((long) keyChars[keyDecoded + i]
                                        ^ xorKey * (long) i
                                        ^ (long) key2);
                            }
                            String decoded = new String(keyCharsDecoded);
                            step = opCounter + 61;
                            opSeed = step % 128;
                            return decoded;
                        }
                    }

                    public static final class TextConfig extends JsonBase {
                        @NonNull
                        public String text = "";
                        public boolean active;
                        private static char[] keyChars = {};
                        private static int opCounter = 0;
                        private static int opSeed = 1;

                        public final boolean isActive4() {
                            int step = opSeed + 7;
                            opCounter = step % 128;
                            boolean value = active;
                            if (step % 2 != 0) {
                                int length = ((Object[]) null).length;
                            }
                            return value;
                        }

                        @Override
                        @NonNull
                        public final Object toJSON() throws JSONException {
                            JSONObject r8JSONObject = new JSONObject();
                            r8JSONObject.put(decodeText(new int[]{}, "", true).intern(), this.text)
                                    .put(decodeText(new int[]{}, "", true).intern(), this.active);
                            int step = opSeed + 23;
                            opCounter = step % 128;
                            if (step % 2 != 0) {
                                ((TextConfig) null).superHashCode();
                            }
                            return r8JSONObject;
                        }

                        // spec holds start, length, shift and rotation of the slice taken from keyChars.
                        private static String decodeText(int[] spec, String flags, boolean reverse) {
                            try {
                                byte[] flagBytes = null;
                                if (flags != null) {
                                    flagBytes = flags.getBytes("");
                                }
                                int start = spec[0];
                                int length = spec[1];
                                int shift = spec[2];
                                int rotation = spec[3];
                                char[] chars = new char[length];
                                System.arraycopy(keyChars, start, chars, 0, length);
                                if (flagBytes != null) {
                                    int step = opCounter + 81;
                                    opSeed = step % 128;
                                    char[] doubled = new char[length];
                                    char previous;
                                    int index;
                                    if (step % 2 == 0) {
                                        previous = '\u0001';
                                        index = 1;
                                    } else {
                                        previous = '\0';
                                        index = 0;
                                    }
                                    while (index < length) {
                                        if (flagBytes[index] == 1) {
                                            int flagStep = opSeed + 3;
                                            opCounter = flagStep % 128;
                                            doubled[index] = (char) ((chars[index] << 1) + 1 - previous);
                                        } else {
                                            doubled[index] = (char) ((chars[index] << 1) - previous);
                                        }
                                        previous = doubled[index];
                                        index++;
                                    }
                                    chars = doubled;
                                }
                                if (rotation > 0) {
                                    char[] copy = new char[length];
                                    System.arraycopy(chars, 0, copy, 0, length);
                                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                                }
                                if (reverse) {
                                    int step = opCounter + 107;
                                    opSeed = step % 128;
                                    char[] reversed = new char[length];
                                    for (int index = 0; index < length; index++) {
                                        reversed[index] = chars[length - index - 1];
                                    }
                                    chars = reversed;
                                }
                                if (shift > 0) {
                                    int step = opCounter + 77;
                                    opSeed = step % 128;
                                    int index = step % 2 == 0 ? 1 : 0;
                                    for (; index < length; index++) {
                                        int shiftStep = opSeed + 33;
                                        opCounter = shiftStep % 128;
                                        chars[index] -= spec[2];
                                    }
                                }
                                return new String(chars);
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        }

                        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }

                        private int superHashCode() {
                            return super.hashCode();
                        }
                    }
                }

                public static final class IndexRangeConfig extends JsonBase {
                    public int startIndex = -1;
                    public int startOffset = 0;
                    public int endIndex = -1;
                    public int endOffset = 0;
                    private static char[] keyChars = {};
                    private static char keyChar = '\u0004';
                    private static int opCounter = 0;
                    private static int opSeed = 1;

                    @Override
                    @NonNull
                    public final Object toJSON() throws JSONException {
                        JSONObject r2GSS4 = new JSONObject()
                                .put(decodeName("", 7, (byte) 70).intern(), startIndex)
                                .put(decodeName("", 12, (byte) 41).intern(), startOffset)
                                .put(decodeName("", 7, (byte) 107).intern(), endIndex)
                                .put(decodeName("", 12, (byte) 84).intern(), endOffset);
                        int step = opCounter + 51;
                        opSeed = step % 128;
                        if (step % 2 == 0) {
                            ((IndexRangeConfig) null).superHashCode();
                        }
                        return r2GSS4;
                    }

                    // Decodes char pairs against the keyChars grid of side keyChar.
                    private static String decodeName(String original, int sumOf, byte equalTo) {
                        char[] input = null;
                        if (original != null) {
                            input = original.toCharArray();
                        }
                        char[] table = keyChars;
                        int length = sumOf;
                        char size = keyChar;
                        char[] output = new char[length];
                        if (length % 2 != 0) {
                            length--;
                            output[length] = (char) (input[length] - equalTo);
                        }
                        if (length > 1) {
                            for (int index = 0; index < length; index += 2) {
                                int step = opCounter + 13;
                                opSeed = step % 128;
                                char first = input[index];
                                char second = input[index + 1];
                                if (first == second) {
                                    step = opCounter + 73;
                                    opSeed = step % 128;
                                    output[index] = (char) (first - equalTo);
                                    output[index + 1] = (char) (second - equalTo);
                                    continue;
                                }
                                int firstRow = CharMixer.rowOf(first, size);
                                int firstColumn = CharMixer.columnOf(first, size);
                                int secondRow = CharMixer.rowOf(second, size);
                                int secondColumn = CharMixer.columnOf(second, size);
                                if (firstColumn == secondColumn) {
                                    step = opCounter + 37;
                                    opSeed = step % 128;
                                    int shiftedFirst = CharMixer.nextIndex(firstRow, size);
                                    int shiftedSecond = CharMixer.nextIndex(secondRow, size);
                                    int firstCell = CharMixer.cellIndex(shiftedFirst, firstColumn, size);
                                    int secondCell = CharMixer.cellIndex(shiftedSecond, secondColumn, size);
                                    output[index] = table[firstCell];
                                    output[index + 1] = table[secondCell];
                                } else if (firstRow != secondRow) {
                                    int firstCell = CharMixer.cellIndex(firstRow, secondColumn, size);
                                    int secondCell = CharMixer.cellIndex(secondRow, firstColumn, size);
                                    output[index] = table[firstCell];
                                    output[index + 1] = table[secondCell];
                                } else {
                                    int shiftedFirst = CharMixer.nextIndex(firstColumn, size);
                                    int shiftedSecond = CharMixer.nextIndex(secondColumn, size);
                                    int firstCell = CharMixer.cellIndex(firstRow, shiftedFirst, size);
                                    int secondCell = CharMixer.cellIndex(secondRow, shiftedSecond, size);
                                    output[index] = table[firstCell];
                                    output[index + 1] = table[secondCell];
                                }
                            }
                        }
                        String result = new String(output);
                        int step = opSeed + 99;
                        opCounter = step % 128;
                        return result;
                    }

                    private int superHashCode() {
                        return super.hashCode();
                    }
                }
            }
        }
    }
}
