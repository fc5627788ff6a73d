/*
 * Records a clip-bounds event: a timed event tagged with GoogleApi.CLIP_BOUNDS that also carries
 * an integer clip value. equals and hashCode combine the inherited TimedEvent state with
 * clipValue, so two instances match only when both parts match. toString builds its text prefix at
 * run time through the private decode helper, which maps input characters through the static
 * lookup table and rethrows any failure unchecked through sneakyThrow.
 */
package com.fenronor.jedai.core.internal;

import android.view.ViewConfiguration;

public final class ClipBounds extends TimedEvent {
    
    // Lookup table and modes used to decode string constants
    private static char[] table;
    private static int shift;
    private static boolean decodeFromChars;
    private static boolean decodeFromBytes;
    
    static {
        // decode subtracts shift from every looked-up table entry before turning it into a char.
        shift = 189;
        table = new char[]{};
        // With decodeFromBytes set, decode always takes its byte path, and the char and int-array
        // paths run only if both flags are cleared.
        decodeFromBytes = true;
        decodeFromChars = true;
    }
    
    /**
     * Used by equals and hashCode, and appended to toString after the decoded prefix.
     */
    public final int clipValue;
    
    
    public ClipBounds(long timeMillis, int clipValue) {
        super(GoogleApi.CLIP_BOUNDS, timeMillis);
        this.clipValue = clipValue;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes instead of using instanceof keeps equals symmetric with any
        // other subclass of TimedEvent.
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ClipBounds other = (ClipBounds) obj;
        if (clipValue != other.clipValue) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the usual multiplier of 31, and stays consistent with equals because it uses the
        // same two inputs.
        result = 31 * result + clipValue;
        return result;
    }
    
    @Override
    public String toString() {
        return new StringBuilder()
                .append(decode(127 + (ViewConfiguration.getFadingEdgeLength() >> 16), null, null, "").intern())
                .append(clipValue)
                .append('}').toString();
    }
    
    private static String decode(int offset, String charsInput, int[] codes, String bytesInput) {
        try {
            // ISO-8859-1 turns each char from 0 to 255 into one byte, which Java stores signed as
            // -128 to 127, so the offset added below moves it into a table index.
            byte[] bytes = bytesInput != null ? bytesInput.getBytes("ISO-8859-1") : null;
            char[] chars = charsInput != null ? charsInput.toCharArray() : null;
            if (decodeFromBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    // Input is read from the last byte to the first, so the output comes out in
                    // reverse order.
                    result[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                }
                return new String(result);
            }
            if (decodeFromChars) {
                int length = chars.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        } catch (Throwable t) {
            // sneakyThrow never returns, and the throw here only tells the compiler that this path
            // ends.
            throw sneakyThrow(t);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
