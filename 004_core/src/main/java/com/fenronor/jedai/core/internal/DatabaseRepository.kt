/*
 * Holds the injected database helper and repository DAO as a single shared instance, and provides
 * a static routine that rebuilds a string from a starting char and a run of table deltas. The
 * routine first works out a length, then walks the table backwards, adding each adjusted delta to
 * the previous char.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DatabaseRepository @Inject constructor(
    internal val databaseHelper: JedAIDatabaseHelper,
    internal val repositoryDao: RepositoryDao,
    polygon: RepositoryInitializer
) {
    companion object {
        private const val resourceName = 4146

        private const val TABLE_OFFSET = 600677568

        private const val CHAR_KEY = -228325271

        private val byteTable: ByteArray? = null

        private val shortTable: ShortArray = shortArrayOf()

        // Builds a string from a start char and deltas read backwards from the byte table, or the short table when there is none.
        @JvmStatic
        internal fun decrypt(addend: Short, lengthSeed: Int, firstChar: Int, tableOffset: Int, mask: Byte): String {
            val builder = StringBuilder()
            // A sum of -1 signals that the length is stored in the table itself, at tableOffset +
            // TABLE_OFFSET, and is adjusted by resourceName and narrowed to a byte or short.
            var length = lengthSeed + resourceName
            val lengthFromTable = length == -1
            if (lengthFromTable) {
                val bytes = byteTable
                length = if (bytes != null) {
                    (bytes[tableOffset + TABLE_OFFSET] + resourceName).toByte().toInt()
                } else {
                    (shortTable[tableOffset + TABLE_OFFSET] + resourceName).toShort().toInt()
                }
            }
            // A length of zero or below skips the loop and returns an empty string.
            if (length > 0) {
                // The index starts at the last delta and counts down. For a length of 3 with no
                // stored length, it reads base + 1 and then base. With a stored length, the extra
                // 1 moves the whole run one slot past the length entry.
                var index = tableOffset + length - 2 + TABLE_OFFSET + (if (lengthFromTable) 1 else 0)
                var c = (firstChar + CHAR_KEY).toChar()
                builder.append(c)
                for (j in 1 until length) {
                    val bytes = byteTable
                    c = if (bytes != null) {
                        (c.code + ((bytes[index--] + addend).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        (c.code + ((shortTable[index--] + addend).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(c)
                }
            }
            return builder.toString()
        }
    }
}
