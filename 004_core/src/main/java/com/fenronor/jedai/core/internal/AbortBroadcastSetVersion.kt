/*
 * Produces a String by running decodeName over a numeric table and returns it interned. invoke
 * turns calls on Color, ExpandableListView, ViewConfiguration and Process into five arguments.
 * decodeName adds addKey to the length argument, emits a first char from the start value plus
 * charBase, then builds each following char from the previous one plus a table entry, walking the
 * table backwards. byteTable is read when it is set and shortTable otherwise; initTables, run from
 * init, assigns the keys and byteTable before invoke can run, and cursor and seed are shared
 * counters rewritten mod 128.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.view.ViewConfiguration
import android.widget.ExpandableListView

internal object AbortBroadcastSetVersion : () -> Any? {
    private var seed = 0
    private var cursor = 1
    private var addKey = 0
    private var indexBase = 0
    private var charBase = 0
    /**
     * When non-null this table is read and shortTable is ignored; both are indexed with the offset
     * indexBase added.
     */
    private var byteTable: ByteArray? = null
    private var shortTable: ShortArray? = null
    init {
        cursor = 1;
        initTables();
        val cursor: Int = seed + 93;
        this.cursor = cursor % 128;
        if (cursor % 2 != 0) {
        };
    }
    override fun invoke(): Any? {
        val t = 2 % 2;
        val next = cursor + 81;
        seed = next % 128;
        if ((next % 2 != 0)) {
        };
        val b = Color.green(0).toShort();
        val b1 = -31-ExpandableListView.getPackedPositionType(0L)
        // compareTo returns -1, 0 or 1, so i differs from the constant by at most one.
        var i = ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L).toInt()+432266769;
        val b2 = ViewConfiguration.getTapTimeout() shr 16
        val b3 = 915539878+b2;
        // The CPU-time comparison is -1, 0 or 1, so b4 is 2, 1 or 0.
        val b4 = (1 - android.os.Process.getElapsedCpuTime().compareTo(0L)).toByte()
        var f = decodeName(b,b1,i,b3,b4).intern();
        val f2 = seed + 25;
        cursor = f2 % 128;
        if (f2 % 2  == 0) {
        };
        return f;
    }
    // Decodes an obfuscated string from the byte (or short) table, starting at the given offset.
    private fun decodeName(s: Short, i: Int, i1: Int, i2: Int, b: Byte): String {
        val t = 2 % 2;
        val b2 = s
        var i4 = i
        val i5 = i1
        val i6 = i2
        val b3 = b
        val sb = StringBuilder();
        // After adding addKey, i4 is the output length; a result of -1 means the length is stored
        // in the table instead.
        i4 += addKey;
        var z = i4 == -1;
        if (z) {
            val f = cursor + 97;
            seed = f % 128;
            z = (f % 2 == 0);
        };
        // The length is read from the entry at i6 + indexBase, from shortTable only when byteTable
        // is null; the sum is narrowed to Short or Byte, so it wraps before widening back to Int.
        if (z) {
            i4 = if (byteTable == null) {
                val f2 = shortTable!!;
                val value = (f2[i6 + indexBase] + addKey).toShort().toInt();
                val next2 = seed + 57;
                cursor = next2 % 128;
                if (next2 % 2 == 0) {
                };
                val t2 = 2 % 2;
                value
            } else {
                val next2 = cursor + 31;
                seed = next2 % 128;
                if ((next2 % 2 != 0)) {
                };
                (byteTable!![i6 + indexBase] + addKey).toByte().toInt();
            };
        };
        // A length of zero or below appends nothing, so an empty String is returned.
        if (i4 > 0) {
            // i7 starts at the last entry of the run and counts down; when the length came from
            // the table it moves up one, skipping that length entry. For example, with i6 +
            // indexBase = 10 and length 4 the reads are 12, 11, 10, or 13, 12, 11 when the length
            // was read from the table.
            var i7 = ((i6 + i4) - 2) + indexBase;
            if (z) {
                val f3 = seed + 93;
                cursor = f3 % 128;
                if (f3 % 2 == 0) {
                };
                i7 += 1;
            };
            var b4 = (i5 + charBase).toChar();
            sb.append(b4);
            var i3 = 1
            val f4 = cursor + 29;
            seed = f4 % 128;
            if (f4 % 2 != 0) {
            };
            val t3 = 2 % 2;
            // Each next char is the previous code plus the narrowed (entry + s) xored with b, so
            // every char depends on all earlier entries; previous 65, entry 3, s 0 and b 1 give 65
            // + (3 xor 1) = 67.
            while (i3 < i4) {
                val f5 = seed + 111;
                cursor = f5 % 128;
                if (f5 % 2 == 0) {
                };
                if (byteTable != null) {
                    b4 =
                        (b4.code + ((byteTable!![i7--] + b2).toByte().toInt() xor b3.toInt())).toChar();
                } else {
                    b4 = (b4.code + ((shortTable!![i7--] + b2).toShort().toInt() xor b3.toInt())).toChar();
                };
                sb.append(b4);
                i3++
            };
        };
        return sb.toString();
    }
    private fun initTables(){addKey =30
    indexBase =-915539878
    charBase =-432266703
    byteTable = ByteArray(0)} }
