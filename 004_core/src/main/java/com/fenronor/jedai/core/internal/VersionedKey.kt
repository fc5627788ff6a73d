/*
 * Models keys as a sealed hierarchy whose case declared here, Entry, pairs a numeric id with a
 * TransportationModelExecutor. Entry defines equality and hashing over both fields, so two entries
 * with the same id and an equal executor compare equal and hash alike. Its companion object builds
 * copies that keep the executor but take a new id. It also holds private helpers that turn encoded
 * character or int data into strings, and toString and text are built from their results.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration

sealed class VersionedKey {

    class Entry(
        internal val id: Long,
        val dao: TransportationModelExecutor
    ) : VersionedKey() {

        /**
         * Builds the text from decoded pieces placed around the id and the executor, interning
         * each decoded piece.
         */
        override fun toString(): String {
            val string1 = decrypt("").intern()
            val l1 = id
            val string2 = decrypt("").intern()
            val activityDao = dao
            return string1 + l1 + string2 + activityDao + decrypt("").intern()
        }

        /**
         * Combines the id hash with the executor hash using multiplier 31, matching equals, which
         * compares the same two fields.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (dao?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Entry) return false

            if (id != other.id) return false
            if (dao != other.dao) return false

            return true
        }

        companion object {
            private const val KEY = 488480191930086225L

            private val table: IntArray = intArrayOf()

            /**
             * The decoded length is 10 plus the window touch slop shifted right by 8. For example,
             * a slop of 16 gives 16 shr 8 = 0 and a length of 10, and the length grows only once
             * the slop reaches 256.
             */
            fun text(): String =
                decode(intArrayOf(), 10 + (ViewConfiguration.getWindowTouchSlop() shr 8)).intern()

            // Returns a new entry with the given id and the dao of the given entry.
            @JvmStatic
            fun withId(entry: Entry, id: Long): Entry = Entry(id, entry.dao)

            // Decodes an encoded string literal; the first four chars are dropped.
            private fun decrypt(text: String): String {
                // The first four chars of the setVersion result act as a repeating key: each later
                // char at index i is XORed with the char at i mod 4 and with (i - 4) * KEY, then
                // truncated to a char.
                val chars = LocationSettingsRequest.setVersion(KEY, text.toCharArray())
                var i = 4
                while (i < chars.size) {
                    chars[i] = ((chars[i].code xor chars[i % 4].code).toLong() xor ((i - 4) * KEY))
                        .toInt().toChar()
                    i++
                }
                return String(chars, 4, chars.size - 4)
            }

            // Decodes packed blocks of two ints into four chars each.
            private fun decode(data: IntArray, length: Int): String {
                val block = CharArray(4)
                // Each pair of ints yields four chars, so the output holds twice as many chars as
                // there are input ints; data needs an even size because every step reads data[i +
                // 1].
                val result = CharArray(data.size shl 1)
                // Works on a copy of the table, so any changes that process makes to the state
                // stay local to this call.
                val state = table.clone()
                var i = 0
                while (i < data.size) {
                    block[0] = (data[i] shr 16).toChar()
                    block[1] = data[i].toChar()
                    block[2] = (data[i + 1] shr 16).toChar()
                    block[3] = data[i + 1].toChar()
                    BlockCipher.process(block, state, false)
                    result[i shl 1] = block[0]
                    result[(i shl 1) + 1] = block[1]
                    result[(i shl 1) + 2] = block[2]
                    result[(i shl 1) + 3] = block[3]
                    i += 2
                }
                // Keeps only the first length chars; a length larger than the decoded size makes
                // the String constructor throw.
                return String(result, 0, length)
            }
        }
    }
}
