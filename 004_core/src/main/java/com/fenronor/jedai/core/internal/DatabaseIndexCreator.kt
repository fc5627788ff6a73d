/*
 * Creates database indexes by running a decoded SQL statement, then each statement in
 * JemaActivityContract.CREATE_INDEXES in order, then a second decoded statement; an SQLException
 * stops the rest.
 */
package com.fenronor.jedai.core.internal

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.common.contracts.JemaActivityContract

object DatabaseIndexCreator {
    private var key = 0L

    /**
     * Runs on first access, so key is set before decode uses it.
     */
    init {
        init()
    }

    @JvmStatic
    @Throws(SQLException::class)
    fun createIndexes(database: SQLiteDatabase) {
        database.execSQL(decode("").intern())
        for (s in JemaActivityContract.CREATE_INDEXES) {
            database.execSQL(s)
        }
        database.execSQL(decode("").intern())
    }

    // Decodes an encoded string constant; the first four chars act as the key block.
    @JvmStatic
    private fun decode(encoded: String): String {
        val chars = CharMixer.transform(key, encoded.toCharArray())
        // Chars 0-3 are never rewritten, so each later char XORs with a fixed key-block char; for
        // example, index 5 uses chars[1] and 1 * key.
        for (charOffset in 4 until chars.size) {
            chars[charOffset] = (chars[charOffset].code.toLong() xor chars[charOffset % 4].code.toLong() xor (charOffset - 4) * key).toInt().toChar()
        }
        return String(chars, 4, chars.size - 4)
    }

    @JvmStatic
    internal fun init() {
        key = 4057206739776566652L
    }
}
