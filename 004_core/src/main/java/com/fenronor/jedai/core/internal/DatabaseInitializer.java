/*
 * Creates database indexes by running SQL statements in a fixed order: three decoded statements,
 * then every entry of StatsContract.CREATE_INDEXES, then a fourth decoded statement. Any exception
 * stops the sequence and is logged with a decoded message; it is not rethrown. decode shifts each
 * char by an offset less the static xorKey, which the static block sets through initXorKey before
 * any decode can run. The static counters stateA and stateB move on every call, and their parity
 * chooses branches inside decode.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.media.AudioTrack;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.contracts.StatsContract;
import com.fenronor.jedai.core.logger.JedAILogger;

public class DatabaseInitializer {
    private static final JedAILogger logger = JedAILogger.getLogger(DatabaseInitializer.class);
    /**
     * Subtracted from every decoded char.
     */
    private static int xorKey;
    /**
     * Each update to stateA or stateB adds a constant to one of them and stores the sum modulo 128
     * in the other, which keeps both in 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    static {
        initXorKey();
        int i = stateB + 81;
        stateA = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static void createIndexes(SQLiteDatabase db) {
        int i = stateA + 111;
        stateB = i % 128;
        try {
            // Each argument is a constant adjusted by a platform value. When the shifted value is
            // 0, as for a scroll bar size under 256, the length here is 26 and the rotation 14.
            db.execSQL(decode(26 - (ViewConfiguration.getScrollBarSize() >> 8),
                    158 - View.getDefaultSize(0, 0), !URLUtil.isJavaScriptUrl(""),
                    "",
                    14 + (ViewConfiguration.getScrollBarSize() >> 8)).intern());
            int secondLength = 23 + AndroidCharacter.getEastAsianWidth('0');
            float maxVolume = AudioTrack.getMaxVolume();
            // The sign of maxVolume selects 1, 0 or -1, so the offset is 161, 162 or 163. A
            // positive maximum volume gives 161.
            db.execSQL(decode(secondLength, 162 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1),
                    TextUtils.isDigitsOnly(""),
                    "",
                    25 - TextUtils.indexOf("", '0', 0)).intern());
            db.execSQL(decode(258 + (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    166 - (ViewConfiguration.getDoubleTapTimeout() >> 16), !Gravity.isHorizontal(0),
                    "",
                    157 + (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
            String[] statements = StatsContract.CREATE_INDEXES;
            int length = statements.length;
            int index = 0;
            int i2 = stateB + 103;
            stateA = i2 % 128;
            // The contract's statements run in array order. If any one fails, control jumps to the
            // catch, so the remaining statements and the final decoded one are skipped.
            while (index < length) {
                db.execSQL(statements[index]);
                index++;
                int i3 = stateA + 109;
                stateB = i3 % 128;
            }
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The sign of each value moves its constant by one. For example, a fraction of 0 and a
            // positive timeout give a length of 312 and an offset of 167.
            db.execSQL(decode(312 - (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1),
                    166 + (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                    PhoneNumberUtils.isGlobalPhoneNumber(""),
                    "",
                    111 + ExpandableListView.getPackedPositionType(0L)).intern());
        } catch (Exception e) {
            // Logging instead of rethrowing means the caller is not told that some indexes may be
            // missing.
            logger.error(e, decode(29 - TextUtils.getCapsMode("", 0, 0),
                    170 - (android.os.Process.myPid() >> 22),
                    PhoneNumberUtils.isDialable('0'),
                    "",
                    6 + TextUtils.indexOf("", '0', 0)).intern());
        }
    }

    // Shifts each char by the offset, then optionally rotates and reverses the result.
    private static String decode(int length, int offset, boolean reverse, String encoded, int rotation) {
        Object value = encoded;
        int i = stateA + 7;
        stateB = i % 128;
        if (i % 2 == 0) {
            ((DatabaseInitializer) null).superHashCode();
        }
        if (value != null) {
            int i1 = stateA + 39;
            stateB = i1 % 128;
            value = ((String) value).toCharArray();
            if (i1 % 2 == 0) {
                int ignored = ((Object[]) null).length;
            }
        }
        char[] chars = (char[]) value;
        // The output has exactly length chars, so the encoded input must hold at least that many.
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char becomes offset + input − xorKey, wrapping modulo 65536 through the char
            // cast. With an offset of 158 and a key of 84, each char rises by 74.
            result[index] = (char) (offset + chars[index]);
            result[index] -= xorKey;
        }
        if (rotation > 0) {
            int i2 = stateB + 77;
            stateA = i2 % 128;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // This rotates left by rotation places, so "abcdef" with rotation 2 becomes "cdefab".
            // rotation must not exceed length.
            System.arraycopy(copy, 0, result, length - rotation, rotation);
            System.arraycopy(copy, rotation, result, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            int index = 0;
            while (index < length) {
                int i3 = stateB + 79;
                stateA = i3 % 128;
                // The parity of stateB + 79 picks the branch. The even branch writes the mirrored
                // char and steps by one. The other branch copies result[(length + index) >> 1],
                // because + binds tighter than >>, and steps by seven.
                if (i3 % 2 == 0) {
                    reversed[index] = result[length - index - 1];
                    index++;
                } else {
                    reversed[index] = result[length + index >> 1];
                    index += 7;
                }
            }
            result = reversed;
        }
        return new String(result);
    }

    /**
     * Called from the static initializer, so xorKey is set before decode first runs.
     */
    static void initXorKey() {
        xorKey = 84;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
