/*
 * A singleton function object that, when invoked, builds a String from several platform query
 * results and returns its interned form. invoke derives a length, a per-char offset, a reverse
 * flag and a rotation from Drawable, TextUtils, PhoneNumberUtils and ViewConfiguration calls and
 * passes them to decodeString. decodeString shifts each char by that offset minus decodeKey, then
 * optionally rotates the array left and reverses it. init must run initKey before any decode so
 * that decodeKey is set, and cursor and seed are shared counters rewritten modulo 128 on every
 * step.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.ViewConfiguration

internal object AbortBroadcastGetSize1 : () -> Any? {
    /**
     * Subtracted from every output char in decodeString; it is assigned only by initKey, called
     * from init.
     */
    private var decodeKey = 0
    private var cursor = 0
    private var seed = 1
    init {
        cursor = 0;
        seed = 1;
        initKey();
        // This local shadows the field of the same name, and only its value mod 128 is written
        // back to the field.
        val cursor: Int = seed + 107;
        this.cursor = cursor % 128;
        if (cursor % 2 != 0) {
        };
    }
    override fun invoke(): Any? {
        val t = 2 % 2;
        val next = seed + 93;
        cursor = next % 128;
        if ((next % 2 != 0)) {
        };
        val b = Drawable.resolveOpacity(0, 0);
        val b1 = 24
        val b2 = TextUtils.lastIndexOf("", '0');
        val b3 = 255
        val z =  PhoneNumberUtils.is12Key('0');
        val b4 = 5 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
        // The arguments supply, in order, the output length, the per-char offset, the reverse
        // flag, the source text and the rotation; the is12Key result is negated, so true there
        // turns reversal off.
        var f = decodeString(b1 + b, b3 - b2, z.not(), "", b4).intern();
        val f2 = seed + 11;
        cursor = f2 % 128;
        if (f2 % 2 != 0) {
            (null as AbortBroadcastGetSize1?)!!.hashCode();
        };
        return f;
    }
    // Decodes an obfuscated string: shifts each char, rotates and optionally reverses the result.
    private fun decodeString(i: Int, i1: Int, z: Boolean, s: String?, i2: Int): String {
        val t = 2 % 2;
        val chars = s?.toCharArray();
        val b = i
        val b1 = i1
        val z1 = z
        val b2 = i2
        val j = b;
        var chars2 = CharArray(j);
        var i3 = 0
        // Each output char is the source char plus i1, then minus decodeKey, and Char arithmetic
        // keeps only 16 bits; for example code 100 with i1 255 and decodeKey 160 gives 100 + 255 -
        // 160 = 195.
        while (i3 < j) {
            val f = seed + 37;
            cursor = f % 128;
            if (f % 2 != 0) {
            };
            chars2[i3] = (b1 + chars!![i3].code).toChar();
            var r = chars2.get(i3);
            val b3 = decodeKey;
            chars2[i3] = r - b3;
            i3++
        }
        // Rotates left by i2 positions, so with j = 5 and i2 = 2 the text abcde becomes cdeab; i2
        // must not exceed j, or j2 is negative for the second copy.
        if (b2 > 0) {
            val charArray = CharArray(j);
            System.arraycopy(chars2,0,charArray,0,j);
            val j2 = j - b2;
            System.arraycopy(charArray,b2,chars2,0,j2);
            System.arraycopy(charArray,0,chars2,j2,b2);
            val f2 = cursor + 57;
            seed = f2 % 128;
            if (f2 % 2 == 0) {
            };
        };
        // Reversal runs after rotation into a fresh buffer, so abc becomes cba; swapping these two
        // steps would change the result.
        if (z1) {
            val cArr3 = CharArray(j);
            var i4 = 0
            while (i4 < j) {
                cArr3[i4] = chars2[(j - i4) - 1];
                i4++
            };
            chars2 = cArr3;
            var next = seed + 109;
            cursor = next % 128;
            if (next % 2 != 0) {
                var cursor: Int = 2 shr 3;
            };
        };
        return String(chars2);
    }
    private fun initKey(){decodeKey =160}
}
