/*
 * Runs SQL statements against an SQLite database, each statement produced at call time by decoding
 * a stored string. execSql runs one statement and executeScripts runs two in sequence. Both rely
 * on decode, which transforms chars in pairs using four key chars that the object's initializer
 * sets before any member can run. A nested Text function decodes a string with one long key
 * instead.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.logger.JedAILogger
import java.sql.SQLException

object setDefaultNotificationChannelId {
    private var key1: Char = '\u0000'
    private var key2: Char = '\u0000'
    private var key3: Char = '\u0000'
    private var key4: Char = '\u0000'

    @JvmField
    val logger: JedAILogger = JedAILogger.getLogger(setDefaultNotificationChannelId::class.java)

    @JvmStatic
    @Throws(SQLException::class)
    fun execSql(database: SQLiteDatabase) {
        database.execSQL(
            decode(
                ""
            ).intern()
        )
    }

    @JvmStatic
    @Throws(SQLException::class)
    fun executeScripts(database: SQLiteDatabase) {
        database.execSQL(
            decode(
                ""
            ).intern()
        )
        // If the first execSQL throws, the exception leaves the method and this second statement
        // never runs.
        database.execSQL(
            decode(
                ""
            ).intern()
        )
    }

    // Decodes the string two chars at a time; the first decoded char is the result length.
    @JvmStatic
    fun decode(s: String?): String {
        // A null input throws here, and the length must be even because each step also reads index
        // i + 1.
        val chars = s!!.toCharArray()
        val cArr = CharArray(chars.size)
        val buf = CharArray(2)
        var i = 0
        while (i < chars.size) {
            buf[0] = chars[i]
            buf[1] = chars[i + 1]
            // The pair is transformed in place in buf with all four keys, then written back to the
            // same two positions of cArr.
            addLocationRequest.`PlaceV1$Manifest`(buf, key1, key2, key3, key4)
            cArr[i] = buf[0]
            cArr[i + 1] = buf[1]
            i += 2
        }
        // For example, if the first decoded char has code 5, the result is cArr[1] through
        // cArr[5]. That length must fit within the decoded array.
        val dest = String(cArr, 1, cArr[0].code)
        return dest
    }

    /**
     * The keys are filled in the object initializer, so decode never runs with the zero defaults.
     */
    init {
        initKeys()
    }

    private fun initKeys() {
        key3 = 19254.toChar()
        key2 = 49840.toChar()
        key4 = 47700.toChar()
        key1 = 7040.toChar()
    }

    object Text : Function0<String> {
        private var key: Long = 0

        override fun invoke(): String {
            val decodeText = decodeText("").intern()
            return decodeText
        }

        init {
            initKey()
        }

        // Each char is xored with its index times the first char and with the key.
        private fun decodeText(encoded: String?): String {
            val chars = encoded!!.toCharArray()
            val c = chars[0]
            val key = key
            val cArr = CharArray(chars.size - 1)
            var i = 1
            while (i < chars.size) {
                // For example, with a first char of code 3 at index 2, the char is xored with 6,
                // then with the key, and only its low 16 bits are kept.
                cArr[i - 1] =
                    ((chars[i].code xor i * c.code).toLong() xor key).toInt().toChar()
                i++
            }
            return String(cArr)
        }

        private fun initKey() {
            key = -6595440856429183235L
        }
    }
}
