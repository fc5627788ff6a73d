/*
 * Implements one state of a state machine. advance() inspects sampled metrics and returns either
 * this same object, the result of finish(), or a new state from stateFactory; transition() moves
 * straight to a requested strategy. The matching path of advance() and every path of transition()
 * call stateStore.update before returning stateFactory.create(...). Log text and threshold keys
 * come from the two private decoders, which share the static counters with the public methods.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Process;
import android.text.TextUtils;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class GeohashPolygon extends GeohashState {
    private static long maskLong;
    /**
     * stateA and stateB are rewritten by most methods as (the other counter + a constant) % 128,
     * so both stay in 0..127. Their parity picks which branch runs.
     */
    private static int stateA = 0;
    private static int seedInt;
    private static int stateB = 1;
    private static char seedChar;
    private static long seedLong;

    static {
        // These constants are mixed into each decoded char by decryptChars and decryptString.
        seedInt = 0;
        seedChar = '\u18eb';
        seedLong = 0L;
        maskLong = -1671349936591008741L;
    }

    /**
     * All four collaborators go to GeohashState unchanged; this class keeps no instance state of
     * its own.
     */
    public GeohashPolygon(AddressCache addressCache, ConnectivityWatcher connectivityWatcher, ActivityCallback activityHolder, com.fenronor.jedai.core.common.SystemTime systemTime) {
        super(addressCache, connectivityWatcher, activityHolder, systemTime);
    }

    private int hashCodeOfSuper() {
        return super.hashCode();
    }

    @Override
    public final GeohashState advance() {
        int i = 2 % 2;
        // The sign of the minimum volume becomes the mask char. A positive value gives 1, zero
        // gives 0, and a negative value gives (char) -1, which is 0xFFFF.
        float minVolume = AudioTrack.getMinVolume();

        // minAccuracy is the log message prefix; the reason for a match, or the no-match suffix,
        // is appended to it further down.
        String minAccuracy = decryptChars((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "", "", "", ExpandableListView.getPackedPositionGroup(0L)).intern();
        int sampleCount = getSampleCount(false);
        GeohashPolygon.logger.fine(decryptString("").intern(), Integer.valueOf(sampleCount), Integer.valueOf(20));
        // Only counts above 20 are saved. With 21 samples, the current record copies value into
        // markedValue and stores 21; with 20, the record is left unchanged.
        if (sampleCount > 20) {
            int counter = stateA + 67;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                StateRecord record = stateStore.current;
                record.markedValue = record.value;
                record.sampleCount = sampleCount;
                ((GeohashPolygon) null).hashCodeOfSuper();
            } else {
                StateRecord record = stateStore.current;
                record.markedValue = record.value;
                record.sampleCount = sampleCount;
            }
            int i2 = 2 % 2;
        }
        // A finished state returns before any threshold check, using only the prefix built so far.
        if (isDone()) {
            return finish(minAccuracy);
        }
        boolean matched = false;
        // Three thresholds are looked up by decoded keys. Each one is paired by position with the
        // first, second or third metric below.
        float version = getThreshold(decryptChars((char) (51947 - ExpandableListView.getPackedPositionGroup(0L)), "", "", "", 153749849 + (Process.myTid() >> 22)).intern());
        float version2 = getThreshold(decryptChars((char) MeasureSpec.getSize(0), "", "", "", -395124913 - TextUtils.indexOf("", '0')).intern());
        float version3 = getThreshold(decryptString("").intern());
        float firstMetric = getFirstMetric();
        float secondMetric = getSecondMetric();
        float thirdMetric = getThirdMetric();
        // A pending state matches before any metric is looked at. A blocked state skips the metric
        // checks, so without a pending state it cannot match.
        if (hasPending()) {
            matched = true;
            minAccuracy = minAccuracy + decryptChars((char) Color.red(0), "", "", "", TextUtils.getCapsMode("", 0, 0)).intern();
        } else if (!isBlocked()) {
            // Only the first metric that exceeds its threshold while staying at most 40 is reported
            if (firstMetric > version && firstMetric <= 40.0f) {
                matched = true;
                // The message records the metric and the threshold it beat. For example,
                // firstMetric 35 against threshold 30 matches, but 45 fails the 40 cap and the
                // second metric is tried instead.
                minAccuracy = minAccuracy + decryptString("").intern() + firstMetric + decryptString("").intern() + version;
            } else if (secondMetric > version2 && secondMetric <= 40.0f) {
                matched = true;
                minAccuracy = minAccuracy + decryptChars((char) (16794716 + Color.rgb(0, 0, 0)), "", "", "", ViewConfiguration.getDoubleTapTimeout() >> 16).intern() + secondMetric + decryptString("").intern() + version2;
            } else if (thirdMetric > version3 && thirdMetric <= 40.0f) {
                matched = true;
                minAccuracy = minAccuracy + decryptChars((char) (37661 + TextUtils.indexOf("", '0', 0, 0)), "", "", "", ViewConfiguration.getScrollBarFadeDuration() >> 16).intern() + thirdMetric + decryptString("").intern() + version3;
            }
        }
        // On a match, the message is logged, local progress is reset, the store is set to (0, 1),
        // and a fresh state from the factory replaces this one.
        if (matched) {
            int counter = stateB + 37;
            stateA = counter % 128;
            if (counter % 2 != 0) {
            }
            GeohashPolygon.logger.fine(minAccuracy);
            reset();
            stateStore.update(0, 1);
            return stateFactory.create(1);
        }
        // When nothing matched, the caller keeps this same object and advance() runs again on the
        // next step.
        String str2 = minAccuracy + decryptString("").intern();
        GeohashPolygon.logger.fine(str2);
        return this;
    }

    @Override
    protected final GeohashState transition(int strategy, boolean strategy3) {
        int i = 2 % 2;
        // Strategies 1 and 2 both reach reset() before the store update; any other value updates
        // the store directly. For example, strategy 3 calls only update(0, 3) and create(3).
        if (strategy != 1) {
            int counter = stateA + 105;
            stateB = counter % 128;
            if (counter % 2 == 0) {
            }
            if (strategy != 2) {
                stateStore.update(0, strategy);
                return stateFactory.create(strategy);
            }
        }
        reset();
        int counter = stateB + 25;
        stateA = counter % 128;
        if (counter % 2 != 0) {
        }
        int i2 = 2 % 2;
        stateStore.update(0, strategy);
        return stateFactory.create(strategy);
    }

    @Override
    public final int getMode() {
        int i = 2 % 2;
        int counter = stateB + 81;
        stateA = counter % 128;
        // The result is 1 exactly when stateB + 81 is odd, that is, when stateB is even. For
        // example, stateB 1 gives counter 82, stores 82 in stateA and returns 0.
        return counter % 2 != 0 ? 1 : 0;
    }

    // Decodes data with a key stream built from key (first char xored with mask) and state (third char shifted by offset)
    private static String decryptChars(char mask, String key, String state, String data, int offset) {
        int i = 2 % 2;
        int counter = stateA + 17;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        char[] dataChars = null;
        if (data != null) {
            int next = stateB + 119;
            stateA = next % 128;
            if (next % 2 != 0) {
            }
            dataChars = data.toCharArray();
        }
        char[] stateChars = null;
        if (state != null) {
            stateChars = state.toCharArray();
        }
        char[] keyChars = null;
        if (key != null) {
            int next = stateB + 5;
            stateA = next % 128;
            keyChars = key.toCharArray();
            if (next % 2 != 0) {
                ((GeohashPolygon) null).hashCodeOfSuper();
            }
            int i2 = 2 % 2;
        }
        // key and state must not be null here. key needs at least four chars because keyCopy is
        // read at (index + 3) % 4, and state needs at least three because stateCopy[2] is changed.
        char[] keyCopy = keyChars.clone();
        char[] stateCopy = stateChars.clone();
        keyCopy[0] ^= mask;
        stateCopy[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        int index = 0;
        int i3 = 2 % 2;
        while (index < length) {
            int next = stateB + 47;
            stateA = next % 128;
            if (next % 2 != 0) {
                KeyStream.step(keyCopy, stateCopy, index);
                result[index] = (char) (int) ((dataChars[index] | keyCopy[index >>> 5 >>> 2] | seedLong) % seedInt - seedChar);
                index += 105;
                continue;
            }
            // KeyStream.step updates keyCopy and stateCopy before each char, so each output char
            // depends on every step before it and the loop must run in index order.
            KeyStream.step(keyCopy, stateCopy, index);
            result[index] = (char) (int) (dataChars[index] ^ keyCopy[(index + 3) % 4] ^ seedLong ^ seedInt ^ seedChar);
            index++;
        }
        return new String(result);
    }

    // Decodes a string whose first char is the key for the remaining chars
    private static String decryptString(String encoded) {
        int i = 2 % 2;
        int counter = stateB + 91;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            int i2 = 49 / 0;
        }
        char[] chars = null;
        if (encoded != null) {
            int next = stateB + 79;
            stateA = next % 128;
            chars = encoded.toCharArray();
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        // encoded must be non-null and non-empty. Its first char is the key, so the output is one
        // char shorter; a 5-char input gives 4 chars.
        char c = chars[0];
        char[] result = new char[chars.length - 1];
        int index = 1;
        int i3 = 2 % 2;
        while (index < chars.length) {
            int next = stateB + 107;
            stateA = next % 128;
            if (next % 2 != 0) {
                result[index >>> 1] = (char) (int) ((chars[index] ^ index - c) & maskLong);
                index += 109;
                continue;
            }
            // The char at position index lands at index - 1. Only the low 16 bits of the xor with
            // maskLong survive the cast to char.
            result[index - 1] = (char) (int) (chars[index] ^ index * c ^ maskLong);
            index++;
        }
        return new String(result);
    }
}
