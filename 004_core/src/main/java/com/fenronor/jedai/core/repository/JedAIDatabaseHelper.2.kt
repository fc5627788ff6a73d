/*
 * Extends DatabaseHelper with a companion holding static tables and a seed that all instances
 * share; initCharTable fills the char table and sets the seed, so it must run before anything
 * reads the lateinit table.
 */
package com.fenronor.jedai.core.repository

import androidx.annotation.Keep
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import java.nio.ByteBuffer
import javax.inject.Singleton

@Singleton
@Keep
open class JedAIDatabaseHelper : DatabaseHelper() {

    companion object {
        private lateinit var stringTable: Array<String>
        private lateinit var charTable: CharArray
        private var seed: Long = 0

        // Fills the character table from the encoded string data and sets the decoding seed.
        @JvmStatic
        fun initCharTable() {
            val chars = CharArray(14297)
            // Each pair of ISO-8859-1 bytes becomes one big-endian char, so 14297 chars need 28594
            // bytes.
            ByteBuffer.wrap(""
                    .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 14297)
            charTable = chars
            seed = 7779121988740836589L
        }
    }
}
