/*
 * A visit start or end event for a point of interest that keeps its own copies of the visit id and
 * Poi alongside what the parent class stores. The getters and toString advance two static counters
 * on each call, and the value returned comes from the fields regardless. toString joins decoded
 * label strings with the timestamp, location and Poi, closing with a brace.
 */
package com.fenronor.jedai.core.smartpoi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.internal.BlockCipher;

public class SmartPoiVisitEvent extends com.fenronor.jedai.common.poi.SmartPoiVisitEvent {
    public static final long SMART_POI_VISIT_END_EVENT = 128;
    public static final long SMART_POI_VISIT_START_EVENT = 64;
    // Key used to decode the strings of this class.
    private static int[] cipherKey;
    // State driving the obfuscated branches of this class.
    private static int branchState;
    private static int branchStep;
    private Poi mPoi;
    private long mVisitId;

    /**
     * All arguments go to the parent; visitId and poi are also kept here so the getters read local
     * fields.
     */
    public SmartPoiVisitEvent(long visitId, long timestamp, Point location, @Nullable Poi poi, boolean isStart) {
        super(visitId, timestamp, location, poi, isStart);
        this.mVisitId = visitId;
        this.mPoi = poi;
    }

    public long getVisitId() {
        int step = branchState + 63;
        branchStep = step % 128;
        long visitId = this.mVisitId;
        if (step % 2 == 0) {
            int failure = 42 / 0;
        }
        step = branchState + 85;
        branchStep = step % 128;
        return visitId;
    }

    @Nullable
    public Poi getPoi() {
        int step = branchStep + 63;
        branchState = step % 128;
        Poi poi = this.mPoi;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        step = branchStep + 73;
        branchState = step % 128;
        if (step % 2 != 0) {
            ((SmartPoiVisitEvent) null).baseHashCode();
        }
        return poi;
    }

    @Override
    @NonNull
    public String toString() {
        String text = new StringBuilder()
                .append(decode(new int[]{}, 35).intern()).append(getTimestamp())
                .append(decode(new int[]{}, 12).intern()).append(getLocation())
                .append(decode(new int[]{}, 47).intern()).append(this.mPoi).append('}').toString();
        int step = branchState + 103;
        branchStep = step % 128;
        return text;
    }

    // Decodes a string packed two characters per int, four characters per cipher block.
    private static String decode(int[] encoded, int length) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (encoded.length == 0) {
            return "";
        }
        int step = branchState + 9;
        branchStep = step % 128;
        char[] block = new char[4];
        // Each int holds two characters, so the buffer is twice the encoded length. The loop reads
        // index + 1, so the encoded array needs an even length.
        char[] result = new char[encoded.length << 1];
        // The static key is cloned so the cipher works on a private array for each call.
        int[] key = cipherKey.clone();
        int index = 0;
        step = branchStep + 67;
        branchState = step % 128;
        while (index < encoded.length) {
            // The high 16 bits give the first character of each pair and the low 16 bits the
            // second.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            BlockCipher.process(block, key, false);
            result[index << 1] = block[0];
            result[(index << 1) + 1] = block[1];
            result[(index << 1) + 2] = block[2];
            result[(index << 1) + 3] = block[3];
            index += 2;
        }
        // Only the first length characters are kept, dropping padding from the last block, so
        // length must not exceed twice the encoded length.
        return new String(result, 0, length);
    }

    private int baseHashCode() {
        return super.hashCode();
    }

    static {
        cipherKey = new int[]{};
        branchState = 0;
        branchStep = 1;
    }
}
