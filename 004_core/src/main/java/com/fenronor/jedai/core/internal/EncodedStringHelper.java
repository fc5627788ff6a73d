/*
 * Holds two static routines that turn an encoded string into plain characters, sharing state set
 * once in the static initializer: a long key, a character table and a mask char. decode passes the
 * string's chars with key to LocationSettingsRequest.setVersion, XOR-masks the result from index 4
 * on, and drops the first four chars. decipher rebuilds size chars from message, working through
 * pairs of chars with the addAllLocationRequests helpers, symbol and table. The injectable
 * constructor stores nothing, so both methods are used statically.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class EncodedStringHelper {

    private static long key;
    private static char[] table;
    private static char mask;

    static {
        key = 5933692111001469298L;
        table = new char[]{
        };
        mask = (char) 5;
    }

    // Counters that only feed the never-taken branch in decode()
    private static int stateA = 0;
    private static int stateB = 1;

    @Inject
    public EncodedStringHelper() {
        // nothing to do
    }

    static String decode(String message) {
        char[] input = null;
        if (message != null) {
            int i = stateB + 43;
            stateA = i % 128;
            input = message.toCharArray();
        }
        // When message is null, input stays null and is passed on as is.
        char[] input2 = LocationSettingsRequest.setVersion(key, input);
        int n = 4;
        int j = stateB + 65;
        stateA = j % 128;
        // the first four chars mask the rest
        while (n < input2.length) {
            // Each char is XORed with one of the first four chars, cycling through n % 4, and with
            // the low 16 bits of (n - 4) * key. The cast to char keeps only those bits, so long
            // overflow in the product does not matter. At n = 4 the product is 0, so only
            // input2[0] applies; at n = 5, input2[1] and key apply.
            input2[n] = (char) (input2[n] ^ input2[n % 4] ^ ((n - 4) * key));
            ++n;
        }
        // The first four chars served only as masks and are left out. The array must hold at least
        // four chars, or the negative count makes this constructor throw.
        String s = new String(input2, 4, input2.length - 4);
        int k = stateB + 113;
        stateA = k % 128;
        if (k % 2 != 0) {
            // never taken: stateB stays odd, so k is always even
            int unreachable = 87 / 0;
        }
        return s;
    }

    /**
     * size fixes the output length, and message must hold at least size chars. initialShift is a
     * byte, so a negative value is sign-extended and subtracting it raises each char.
     */
    static String decipher(int size, String message, byte initialShift) {
        char[] encrypted = (message == null ? null : message.toCharArray());
        int shift = initialShift;
        char[] alphabet = table;
        char symbol = mask;
        char[] decrypted = new char[size];
        int length = size;

        // an odd trailing char is only shifted
        if (length % 2 != 0) {
            // Example: with size 5, index 4 is only shifted, and indices 0 to 3 are then handled
            // as two pairs.
            length--;
            decrypted[length] = (char) (encrypted[length] - shift);
        }

        // the rest is decoded pair by pair
        if (length > 1) {
            int i = stateA + 53;
            stateB = i % 128;
            int n = 0;
            int m = stateA + 9;
            stateB = m % 128;
            // length is even here, so n + 1 always stays below length.
            while (n < length) {
                char c1 = encrypted[n];
                char c2 = encrypted[n + 1];
                if (c1 == c2) {
                    // a pair of equal chars is only shifted
                    decrypted[n] = (char) (c1 - shift);
                    decrypted[n + 1] = (char) (c2 - shift);
                    int q = stateA + 119;
                    stateB = q % 128;
                } else {
                    // Each char yields two coordinates, t from setVersion and y from
                    // PlaceV1$Manifest, both computed with symbol. getSize1 later recombines them
                    // into an index into table.
                    int t1 = addAllLocationRequests.setVersion(c1, symbol);
                    int y1 = addAllLocationRequests.PlaceV1$Manifest(c1, symbol);
                    int t2 = addAllLocationRequests.setVersion(c2, symbol);
                    int y2 = addAllLocationRequests.PlaceV1$Manifest(c2, symbol);
                    // When y matches, each t is moved by clearVersion and recombined with the
                    // shared y.
                    if (y1 == y2) {
                        int r = stateA + 123;
                        stateB = r % 128;
                        int codeLetter1 = addAllLocationRequests.clearVersion(t1, symbol);
                        int codeLetter2 = addAllLocationRequests.clearVersion(t2, symbol);
                        t1 = addAllLocationRequests.getSize1(codeLetter1, y1, symbol); // y1 is also same as y2
                        t2 = addAllLocationRequests.getSize1(codeLetter2, y2, symbol);
                        decrypted[n] = alphabet[t1];
                        decrypted[n + 1] = alphabet[t2];
                    } else {
                        boolean letterCondition = (t1 != t2);
                        if (letterCondition) {
                            // different rows and columns: swap the second coordinates
                            t1 = addAllLocationRequests.getSize1(t1, y2, symbol);
                            t2 = addAllLocationRequests.getSize1(t2, y1, symbol);
                        } else {
                            // When t matches but y differs, each y is moved by clearVersion
                            // instead.
                            y1 = addAllLocationRequests.clearVersion(y1, symbol);
                            y2 = addAllLocationRequests.clearVersion(y2, symbol);
                            t1 = addAllLocationRequests.getSize1(t1, y1, symbol);
                            t2 = addAllLocationRequests.getSize1(t2, y2, symbol);
                        }
                        // The indices from getSize1 must lie within table, or this lookup throws
                        // ArrayIndexOutOfBoundsException.
                        decrypted[n] = alphabet[t1];
                        decrypted[n + 1] = alphabet[t2];
                    }
                }
                n += 2;
            }
        }
        return new String(decrypted);
    }
}
