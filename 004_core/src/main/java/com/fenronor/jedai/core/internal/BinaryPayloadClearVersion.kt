/*
 * A singleton function that formats a getBinaryPayload.PlaceV1$Manifest as
 * setSize2:clearSize2,clearVersion. Before reading any field, invoke passes the argument to
 * Intrinsics.checkNotNullParameter with a parameter name built by decodeText, so a null argument
 * is rejected there. decodeText first handles an odd trailing char by subtracting b. It then
 * converts the input two chars at a time, using helper functions on addAllLocationRequests with
 * the pivot char and indexing into table. initTables sets table and pivot from init, and cursor
 * and seed are shared counters rewritten mod 128.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration
import kotlin.jvm.internal.Intrinsics

internal object BinaryPayloadClearVersion : (Any?) -> Any? {
    private var table = CharArray(0)
    private var pivot = 2.toChar()
    private var cursor = 0
    private var seed = 1
    init {
        cursor = 0;
        seed = 1;
        initTables();
        val cursor: Int = seed + 35;
        this.cursor = cursor % 128;
        if (cursor % 2 != 0) {
        };
    }
    override fun invoke(p1: Any?): Any? {
        val t = 2 % 2;
        // This nullable cast lets null through to the check below but throws ClassCastException
        // for any other type.
        val manifest = p1 as getBinaryPayload.`PlaceV1$Manifest`?;
        Intrinsics.checkNotNullParameter(manifest,
            decodeText(2 + (ViewConfiguration.getWindowTouchSlop() shr 8), "",
                (56 - (ViewConfiguration.getTouchSlop() shr 8)).toByte()).intern());
        val sb = StringBuilder();
        // The fields are joined in the fixed order setSize2, clearSize2, clearVersion, so the
        // values 3, 7 and 2 give 3:7,2.
        sb.append(manifest!!.setSize2).append(':');
        sb.append(manifest.clearSize2).append(',');
        val f = sb.append(manifest.clearVersion).toString() as String;
        val f2 = cursor + 105;
        seed = f2 % 128;
        if (f2 % 2  == 0) {
        };
        return f;
    }
    // Decodes an obfuscated string pairwise through the lookup table.
    private fun decodeText(i: Int, s: String?, b: Byte): String {
        val t = 2 % 2;
        val next2 = cursor + 13;
        seed = next2 % 128;
        if (next2 % 2 == 0) {
            (null as BinaryPayloadClearVersion?)!!.hashCode();
        };
        var name: CharArray? = null;
        if (s != null) {
            val next3 = seed + 35;
            cursor = next3 % 128;
            name = s.toCharArray();
            if (next3 % 2 != 0) {
                (null as Array<Any>?)!!.size;
            };
        };
        // The output length equals i, and only the first i chars of s are read.
        val j = i;
        val chars = name;
        val cArr = table;
        val c = pivot;
        val b2 = b;
        var j2 = j;
        val chars2 = CharArray(j);
        // With an odd length, the last char is decoded on its own by subtracting b, and j2 drops
        // to the even count left for the pair loop; i = 5 handles index 4 here and pairs 0-1 and
        // 2-3 below.
        if (j2 % 2 != 0) {
            val f = cursor + 21;
            seed = f % 128;
            if (f % 2 == 0) {
            };
            j2--;
            chars2[j2] = (chars!![j2].code - b2).toChar();
            val g = 2 % 2;
        };
        // Pairs are processed only when at least two chars remain.
        if (j2 > 1) {
            var i2 = 0
            while (i2 < j2) {
                val c2 = chars!![i2];
                val c3 = chars[i2+1];
                // Two equal chars are each shifted down by b, with no table lookup.
                if (c2 == c3) {
                    chars2[i2] = (c2.code - b2).toChar();
                    chars2[i2+1] = (c3.code - b2).toChar();
                } else {
                    var z = addAllLocationRequests.setVersion(c2,c);
                    var z2 = addAllLocationRequests.`PlaceV1$Manifest`(c2,c);
                    var z3 = addAllLocationRequests.setVersion(c3,c);
                    var z4 = addAllLocationRequests.`PlaceV1$Manifest`(c3,c);
                    // When both chars give the same PlaceV1$Manifest result, each char's
                    // setVersion result goes through clearVersion and is combined with its own
                    // PlaceV1$Manifest result by getSize1 to choose a table index.
                    if (z2 == z4) {
                        val f2 = seed + 99;
                        cursor = f2 % 128;
                        if (f2 % 2 != 0) {
                        };
                        val z5 = addAllLocationRequests.clearVersion(z,c);
                        val z6 = addAllLocationRequests.clearVersion(z3,c);
                        val z7 = addAllLocationRequests.getSize1(z5,z2,c);
                        val z8 = addAllLocationRequests.getSize1(z6,z4,c);
                        chars2[i2] = cArr[z7];
                        chars2[i2+1] = cArr[z8];
                    } else {
                        // When the setVersion results match instead, clearVersion is applied to
                        // the PlaceV1$Manifest results.
                        if (z == z3) {
                            val z9 = addAllLocationRequests.clearVersion(z2,c);
                            val z10 = addAllLocationRequests.clearVersion(z4,c);
                            val z11 = addAllLocationRequests.getSize1(z,z9,c);
                            val z12 = addAllLocationRequests.getSize1(z3,z10,c);
                            chars2[i2] = cArr[z11];
                            chars2[i2+1] = cArr[z12];
                            var next = seed + 73;
                            cursor = next % 128;
                            if (next % 2 != 0) {
                                var cursor: Int = 3 / 3;
                            };
                        } else {
                            // Otherwise each char's setVersion result is paired with the other
                            // char's PlaceV1$Manifest result.
                            val z13 = addAllLocationRequests.getSize1(z,z4,c);
                            val z14 = addAllLocationRequests.getSize1(z3,z2,c);
                            chars2[i2] = cArr[z13];
                            chars2[i2+1] = cArr[z14];
                        };
                    };
                };
                i2+=2
            };
        };
        var next = String(chars2);
        val f5 = cursor + 85;
        seed = f5 % 128;
        if (f5 % 2 == 0) {
            (null as BinaryPayloadClearVersion?)!!.hashCode();
        };
        return next;
    }
    private fun initTables(){table = CharArray(0);pivot =2.toChar()} }
