package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ObfuscatedStrings {
    private static char decodeKey1;
    private static char decodeKey2;
    private static char decodeKey3;
    private static char decodeKey4;
    private static char[] alphabet;
    private static char gridKey;
    private static int stateCounter;
    private static int stateIncrement;

    static {
        stateCounter = 0;
        stateIncrement = 1;
        constant();
        com.fenronor.jedai.core.logger.JedAILogger.getLogger(ObfuscatedStrings.class);
        int next = stateIncrement + 7;
        stateCounter = next % 128;
    }

    private ObfuscatedStrings() {
        decodeString("").intern();
        new SimpleDateFormat(decodeString("").intern(), Locale.ENGLISH);
    }

    // Decodes the text pair by pair; the first decoded char holds the length of the result.
    private static String decodeString(String text) {
        int next = stateIncrement + 25;
        stateCounter = next % 128;
        char[] chars = text != null ? text.toCharArray() : null;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        for (int index = 0; index < chars.length; index += 2) {
            pair[0] = chars[index];
            pair[1] = chars[index + 1];
            CharPairCipher.decrypt(pair, decodeKey1, decodeKey2, decodeKey3, decodeKey4);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
        }
        char length = decoded[0];
        String result = new String(decoded, 1, length);
        next = stateIncrement + 59;
        stateCounter = next % 128;
        return result;
    }

    public static ObfuscatedStrings parse(@NonNull String encoded, @NonNull String value, SharedPreferences preferences) {
        ObfuscatedStrings obfuscatedStrings;
        String[] entries;
        try {
            String text = new String(Base64.decode(encoded, 0),
                    decodeChars(5 - Color.green(0), "", (byte) (32 - TextUtils.lastIndexOf("", '0'))).intern());
            obfuscatedStrings = new ObfuscatedStrings();
            entries = text.split(decodeChars(1 + (android.os.Process.getThreadPriority(0) + 20 >> 6), "",
                    (byte) (92 - TextUtils.indexOf("", '0', 0))).intern());
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
        for (String entry : entries) {
            int next = stateIncrement + 113;
            stateCounter = next % 128;
            String[] parts = entry.trim().split(decodeString("").intern());
            if (parts.length != 2) {
                continue;
            }
            String key = parts[0].trim();
            switch (key.hashCode()) {
                case -1323166228: {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    key.equals(decodeChars(9 - (complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1), "",
                            (byte) (33 + View.MeasureSpec.getMode(0))).intern());
                    break;
                }
                case -921079430:
                    key.equals(decodeString("").intern());
                    break;
                case 517049552: {
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    key.equals(decodeChars(18 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), "",
                            (byte) (29 + (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))).intern());
                    break;
                }
                case 569266309:
                    key.equals(decodeString("").intern());
                    break;
                case 943795597:
                    if (key.equals(decodeString("").intern())) {
                        next = stateIncrement + 71;
                        stateCounter = next % 128;
                    }
                    break;
                case 1721156698:
                    key.equals(decodeChars(8 + (ViewConfiguration.getLongPressTimeout() >> 16), "",
                            (byte) (46 + (ViewConfiguration.getTapTimeout() >> 16))).intern());
                    break;
                case 1855288959:
                    key.equals(decodeString("").intern());
                    break;
                case 1899344565: {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                    long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                    key.equals(decodeChars(10 - (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1), "",
                            (byte) (65 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1))).intern());
                    break;
                }
                default:
                    break;
            }
        }
        return obfuscatedStrings;
    }

    // Decodes char pairs through a substitution grid over the alphabet, keyed by gridKey.
    private static String decodeChars(int length, String text, byte offset) {
        char[] chars = text != null ? text.toCharArray() : null;
        char[] grid = alphabet;
        char key = gridKey;
        char[] result = new char[length];
        int pairedLength = length;
        if (pairedLength % 2 != 0) {
            pairedLength--;
            result[pairedLength] = (char) (chars[pairedLength] - offset);
        }
        if (pairedLength > 1) {
            int next = stateIncrement + 21;
            stateCounter = next % 128;
            for (int index = 0; index < pairedLength; index += 2) {
                next = stateIncrement + 57;
                stateCounter = next % 128;
                char first = chars[index];
                char second = chars[index + 1];
                if (first == second) {
                    next = stateCounter + 21;
                    stateIncrement = next % 128;
                    if (next % 2 == 0) {
                        result[index] = (char) (first >> offset);
                        result[index - 1] = (char) (second % offset);
                    } else {
                        result[index] = (char) (first - offset);
                        result[index + 1] = (char) (second - offset);
                    }
                } else {
                    int firstRow = CharCipher.rowOf(first, key);
                    int firstColumn = CharCipher.colOf(first, key);
                    int secondRow = CharCipher.rowOf(second, key);
                    int secondColumn = CharCipher.colOf(second, key);
                    if (firstColumn == secondColumn) {
                        int nextFirstRow = CharCipher.reduce(firstRow, key);
                        int nextSecondRow = CharCipher.reduce(secondRow, key);
                        result[index] = grid[CharCipher.encode(nextFirstRow, firstColumn, key)];
                        result[index + 1] = grid[CharCipher.encode(nextSecondRow, secondColumn, key)];
                        next = stateCounter + 43;
                        stateIncrement = next % 128;
                    } else if (firstRow != secondRow) {
                        result[index] = grid[CharCipher.encode(firstRow, secondColumn, key)];
                        result[index + 1] = grid[CharCipher.encode(secondRow, firstColumn, key)];
                    } else {
                        int nextFirstColumn = CharCipher.reduce(firstColumn, key);
                        int nextSecondColumn = CharCipher.reduce(secondColumn, key);
                        result[index] = grid[CharCipher.encode(firstRow, nextFirstColumn, key)];
                        result[index + 1] = grid[CharCipher.encode(secondRow, nextSecondColumn, key)];
                    }
                }
            }
        }
        return new String(result);
    }

    static void constant() {
        decodeKey3 = '\u43b2';
        decodeKey2 = '\ucc05';
        decodeKey4 = '\u4ec7';
        decodeKey1 = '\ua793';
        alphabet = new char[]{};
        gridKey = '\u0005';
    }
}
