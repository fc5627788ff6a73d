/*
 * Computes how long an Activity ran, counting only time from baseTimestamp onward. invoke casts
 * its argument to Activity and delegates to clearVersion. If the activity started before
 * baseTimestamp, clearVersion moves the start up to baseTimestamp, then subtracts the start from
 * stopTimestamp. Before that, clearVersion rejects a null activity through
 * Intrinsics.checkNotNullParameter, whose parameter name comes from decodeTag. cursor, seed and
 * xorKey live in the companion object, so every instance shares them.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.activity.Activity
import kotlin.jvm.internal.Intrinsics

internal class BrandIdBytesGetVersion(private val  baseTimestamp: Long) : (Any?) -> Any? {
        companion object {
            private var xorKey = -4392268164244633733L
            private var cursor = 0
            private var seed = 1
        }
        override fun invoke(p1: Any?): Any? {
            val z = 2 % 2;
            val f = seed + 45;
            cursor = f % 128;
            val z2 = clearVersion(p1 as Activity) as Long;
            if ((f % 2 != 0)) {
                val g = 10 / 0;
            };
            val f2 = seed + 37;
            cursor = f2 % 128;
            if ((f2 % 2 != 0)) {
                val g2 = 48 / 0;
            };
            return z2;
        }
        fun clearVersion(activity: Activity): Long {
        val z = 2 % 2
            val f = seed + 21;
            cursor = f % 128;
            if (f % 2 != 0) {
            };
            Intrinsics.checkNotNullParameter(activity, decodeTag("").intern());
            // For example, with baseTimestamp 1000 and stop 1500, a start of 800 gives 1500 - 1000
            // = 500 and a start of 1200 gives 300; the result is negative when stopTimestamp
            // precedes the chosen start.
            return if (activity.startTimestamp < baseTimestamp) {
                val next2 = seed + 5;
                cursor = next2 % 128;
                if ((next2 % 2 != 0)) {
                };
                activity.stopTimestamp - baseTimestamp
            } else {
                activity.stopTimestamp - activity.startTimestamp
            };
        }
        // Decodes an obfuscated string: the first char is the key for the remaining ones.
        private fun decodeTag(s: String?): String {
        val t = 2 % 2
            val chars = if (s != null) {
                val next2 = seed + 125;
                cursor = next2 % 128;
                if (next2 % 2 != 0) {
                };
                s.toCharArray()
            } else {
                null
            };
            // The first char serves as the key and is not copied, so the output is one char
            // shorter; each later char at index i is xored with i times the key code and then with
            // xorKey, keeping only the low 16 bits.
            val f = chars!![0]
            val cArr = CharArray(chars.size - 1)
            var i = 1
            while (i < chars.size) {
                val f2 = seed + 7;
                cursor = f2 % 128;
                if (f2 % 2 != 0) {
                };
                cArr[i - 1] = (((chars[i].code xor (i * f.code)).toLong()) xor xorKey).toInt().toChar();
                i++
            };
            val charArray = String(cArr)
            val b1 = cursor + 69;
            seed = b1 % 128;
            if (b1 % 2 == 0) {
                (null as Array<Any>?)!!.size;
            };
            return charArray;
        } }
