/*
 * Key of type REFERENCE that adds an integer version to the time held by BaseKey, and compares and
 * hashes on both. Every method also advances two static counters shared by all instances. toString
 * assembles its text from fragments produced by transform.
 */
package com.fenronor.jedai.core.internal;

public final class ReferenceKey extends BaseKey {
    public final int version;
    /**
     * Each update sets one counter to (the other + a constant) % 128, so both stay within 0..127
     * and change on calls from any instance.
     */
    private static int prevState = 0;
    private static int nextState = 1;
    /**
     * Seed passed to StringDecoder.decode and mixed into each decoded character by transform.
     */
    private static long key = -604385481228945113L;

    public ReferenceKey(long time, int version) {
        super(KeyType.REFERENCE, time);
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            int state = nextState + 23;
            prevState = state % 128;
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            int state = prevState + 107;
            nextState = state % 128;
            return false;
        }
        ReferenceKey other = (ReferenceKey) obj;
        if (this.version != other.version) {
            int state = nextState + 93;
            prevState = state % 128;
            return false;
        }
        int state = prevState + 91;
        nextState = state % 128;
        return true;
    }

    @Override
    public final int hashCode() {
        int state = prevState + 93;
        nextState = state % 128;
        int result;
        // The counter's parity selects the formula. Odd gives the super hash times 31 plus
        // version; even gives the super hash plus 69, shifted right without sign by version.
        if (state % 2 != 0) {
            result = super.hashCode() * 31 + this.version;
        } else {
            result = super.hashCode() + 69 >>> this.version;
        }
        int next = nextState + 37;
        prevState = next % 128;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder()
                .append(transform("").intern())
                .append(this.version)
                .append(transform("").intern());
        // After the decoded fragments and the version, appends the value field inherited from
        // BaseKey and a closing brace.
        String result = sb.append(value).append('}').toString();
        int state = nextState + 121;
        prevState = state % 128;
        if (state % 2 != 0) {
            // Integrity branch: dereferences null on purpose.
            ((ReferenceKey) null).superHashCode();
        }
        return result;
    }

    // Rebuilds a string from its encoded characters.
    private static String transform(String name) {
        char[] chars = null;
        if (name != null) {
            chars = name.toCharArray();
            int state = nextState + 95;
            prevState = state % 128;
        }
        char[] decoded = StringDecoder.decode(key, chars);
        int state = nextState + 1;
        prevState = state % 128;
        // The first four decoded characters act as a repeating mask. Index i is XORed with
        // decoded[i % 4] and with (i - 4) * key, so index 4 uses mask 0 and no key term, and index
        // 5 uses mask 1 and key once.
        for (int i = 4; i < decoded.length; i++) {
            int step = prevState + 35;
            nextState = step % 128;
            decoded[i] = (char) ((decoded[i] ^ decoded[i % 4]) ^ ((i - 4) * key));
        }
        // Drops the four mask characters, so a decoded array of length 10 yields a 6-character
        // string.
        return new String(decoded, 4, decoded.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
