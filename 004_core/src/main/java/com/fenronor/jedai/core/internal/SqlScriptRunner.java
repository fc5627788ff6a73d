/*
 * Runs a batch of SQL statements against a database. execute builds the script and a separator
 * with decode, splits the script and passes the pieces to execSQL in order. decode copies a slice
 * of charTable and applies up to four optional transforms in a fixed order. Both methods rewrite
 * the shared static counters revision and callCount.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.PhoneNumberUtils;
import android.webkit.URLUtil;

import java.nio.ByteBuffer;

public final class SqlScriptRunner {
    private static int revision = 1;
    private static int callCount = 0;
    private static char[] charTable;

    static {
        // ByteBuffer reads big-endian by default, so each of the 603 chars is built from two
        // consecutive bytes, high byte first, taking 1206 bytes in all.
        String decode = "";
        try {
            char[] charArray = new char[603];
            ByteBuffer.wrap(decode.getBytes("ISO-8859-1")).asCharBuffer().get(charArray, 0, 603);
            charTable = charArray;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void execute(SQLiteDatabase database) throws SQLException {
        // Every counter update is a non-negative sum taken mod 128, so revision and callCount stay
        // in 0 to 127.
        int revis = callCount + 91;
        revision = revis % 128;
        // split treats the second string as a regular expression and drops trailing empty pieces.
        String[] split = decode("", new int[0], !PhoneNumberUtils.compare("", "")).intern().split(decode("", new int[0], URLUtil.isAboutUrl("about:")).intern());
        int length = split.length;
        int i = 0;
        while (i < length) {
            // No transaction wraps the loop, so a statement that throws SQLException leaves the
            // later ones unrun.
            database.execSQL(split[i]);
            i++;
        }
        revis = callCount + 43;
        revision = revis % 128;
        if (revis % 2 == 0) {
            // an even counter ends in a NullPointerException
            Object[] objArr = null;
            int length2 = objArr.length;
        }
    }

    /** Decodes a string from the shared character table.
     * @param str per-character flags adding the low bit, or null to use the table characters as they are.
     * @param defaultIfNegative start offset in the table, length, value subtracted from each char and left rotation.
     * @param ofsShift whether the characters are reversed.
     * @return decoded string.
     */
    private static String decode(final String str, final int[] defaultIfNegative, final boolean ofsShift)
    {
        try {
        final byte[] compressor = str != null ? str.getBytes("ISO-8859-1") : null;
        final int initialKeyShift = defaultIfNegative[0];
        final int sumFirst = defaultIfNegative[1];
        final int xorMask = defaultIfNegative[2];
        final int offsetMultiplier = defaultIfNegative[3];
        char[] unpacker = new char[sumFirst];
        char xm;
        System.arraycopy(charTable, initialKeyShift, unpacker, 0, sumFirst);
        // stage 1...
    if(compressor != null){
        // Each char becomes twice the table char plus its flag bit, minus the previous output
        // char; table chars 5,3 with flags 1,0 give 11, then 6-11, which wraps to 65531.
        char[] tempArr = new char[sumFirst];
        int i=0;
        xm = 0;
        callCount = (revision + 119) % 128;
        while(i<sumFirst) {
            callCount = (revision + 17) % 128;
            if (compressor[i] == 1) {
                tempArr[i] = (char)((unpacker[i]<<1)+1-xm);
            } else {
                tempArr[i] = (char)((unpacker[i]<<1)-xm);
            }
            xm = tempArr[i];
            ++i;
        }
        unpacker = tempArr;
    }
        // stage 2...
    if(offsetMultiplier > 0){
        int revis = callCount + 95;
        revision = revis % 128;
        if (revis % 2 == 0) {
            char[] tempArr = new char[sumFirst];
            System.arraycopy(unpacker, 0, tempArr, 1, sumFirst);
            System.arraycopy(tempArr, 0, unpacker, sumFirst>>>offsetMultiplier, offsetMultiplier);
            System.arraycopy(tempArr, offsetMultiplier, unpacker, 0, sumFirst/offsetMultiplier);
        } else {
            // Rotates left by offsetMultiplier; length 5 and shift 2 turn abcde into cdeab.
            char[] tempArr = new char[sumFirst];
            System.arraycopy(unpacker, 0, tempArr, 0, sumFirst);
            System.arraycopy(tempArr, 0, unpacker, sumFirst-offsetMultiplier, offsetMultiplier);
            System.arraycopy(tempArr, offsetMultiplier, unpacker, 0, sumFirst-offsetMultiplier);
        }
    }
        // stage 3...
        if (ofsShift) {
            final char[] tempArr = new char[sumFirst];
            int i = 0;
            while(i < sumFirst){
                callCount = (revision + 25) % 128;
                tempArr[i] = unpacker[sumFirst - i - 1];
                i++;
        }
        unpacker = tempArr;
        }
        // stage 4...
        if (xorMask> 0)
        {
            callCount = (revision + 13) % 128;
            // Subtracts the same value from every char, wrapping below zero; 'd' (100) minus 3
            // gives 'a' (97).
            for(int i=0;i<sumFirst;++i){
                revision = (callCount + 115) % 128;
                unpacker[i]=(char)(unpacker[i]-defaultIfNegative[2]);
            }
        }
        return new String(unpacker);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked generic cast lets checked exceptions such as UnsupportedEncodingException
     * leave without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
