/*
 * Runs a callback over each remaining row of an Android Cursor, either only for its effects or to
 * gather one result per row into a list, and combines two optional values only when both are
 * present. The public methods and the private string builder read and update the shared counterA
 * and counterB fields modulo 128, so every call changes object-wide state. The string builder
 * takes its characters from byteTable, or from shortTable when byteTable is null, offset by
 * indexBase, charBase and sizeBias.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import java.util.ArrayList

object CursorUtils {

    private var byteTable: ByteArray? = byteArrayOf()
    private var indexBase = 425931215
    private var shortTable: ShortArray? = null
    private var charBase = -1340908539
    private var counterB = 1
    private var counterA = 0
    private var sizeBias = 43

    @JvmStatic
    fun <T : Any, D : Any, R : Any> combine(o: T?, o1: D?, function: (T, D) -> R?): R? {
        val next = counterB + 81
        counterA = next % 128
        if (o != null && o1 != null) {
            return function.invoke(o, o1)
        }
        val step = counterB + 125
        counterA = step % 128
        if (step % 2 != 0) {
            // Throws ArithmeticException on this path.
            val trap = 97 / 0
        }
        return null
    }

    @JvmStatic
    fun Cursor.forEachRow(function: (Cursor) -> Unit) {
        val next = counterB + 7
        counterA = next % 128
        val step = counterA + 109
        counterB = step % 128

        // moveToNext returns false once it passes the last row, so an empty or already exhausted
        // cursor never calls function.
        while (moveToNext()) {
            function.invoke(this@forEachRow)
        }
    }

    @JvmStatic
    fun <T : Any?> Cursor.mapRows(function: (Cursor) -> T): List<T> {
        val arrayList = ArrayList<T>()

        while (moveToNext()) {
            val next = counterA + 51
            counterB = next % 128

            arrayList.add(function.invoke(this@mapRows))
        }
        val next = counterA + 53
        counterB = next % 128
        return arrayList
    }

    // Decodes an obfuscated string from the lookup tables.
    private fun unpack(seed: Short, count: Int, start: Int, index: Int, mask: Byte): String {
        val stringBuilder = StringBuilder()
        // For example, a count of -44 with sizeBias 43 gives -1, which makes the length come from
        // the table entry at index plus indexBase instead.
        var length = count + sizeBias
        val fromTable = length == -1
        if (fromTable) {
            val next = counterA + 33
            counterB = next % 128
            val bytes = byteTable
            length = if (bytes != null) {
                (bytes[index + indexBase] + sizeBias).toByte().toInt()
            } else {
                (shortTable!![index + indexBase] + sizeBias).toShort().toInt()
            }
        }

        // A length of zero or less skips the loop and returns an empty string.
        if (length > 0) {
            val next = counterB + 117
            counterA = next % 128
            val base = if (next % 2 != 0) {
                index shl length ushr 2 shr indexBase
            } else {
                index + length - 2 + indexBase
            }
            var position = base + if (fromTable) 1 else 0

            var c = (start + charBase).toChar()
            stringBuilder.append(c)

            var i = 1
            while (i < length) {
                val bytes = byteTable
                if (bytes != null) {
                    val step = counterB + 87
                    counterA = step % 128
                    // Each character is the previous one plus a table entry adjusted by seed and
                    // XORed with mask, and position moves downward, so the table is read
                    // backwards.
                    c += (bytes[position--] + seed).toByte().toInt() xor mask.toInt()
                } else {
                    c += (shortTable!![position--] + seed).toShort().toInt() xor mask.toInt()
                }
                stringBuilder.append(c)
                i++
            }
        }
        return stringBuilder.toString()
    }

}
