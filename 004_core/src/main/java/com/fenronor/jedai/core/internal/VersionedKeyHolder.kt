/*
 * Builds a KeyHolder of the default key type and, during construction, pairs the given value with
 * a version object chosen by the key string. Keys that match neither known version are logged and
 * rejected with an exception. A private helper rebuilds strings from a slice of a char table
 * through four optional steps.
 */
package com.fenronor.jedai.core.internal

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * A holder of versioned key which can create its value
 *
 * @param key      a versioned key
 * @param value    a value to save with the versioned key to the storage
 */
class VersionedKeyHolder(key: String, value: Long) : KeyHolder(KeyType.defaultKey, value) {
    private val logger = JedAILogger.getLogger(VersionedKeyHolder::class.java)

    @JvmField
    val version: KeyedValue.Entry

    /**
     * The key is compared by equality with the key of a fresh instance, and each match wraps the
     * value with its own new instance.
     */
    init {
        version = when (key) {
            VersionedKey.Primary().key -> KeyedValue.Entry(value, VersionedKey.Primary())
            VersionedKey.Secondary().key -> KeyedValue.Entry(value, VersionedKey.Secondary())
            else -> {
                // An unmatched key is logged first and then thrown, so no holder is ever built for
                // it.
                logger.error(decodeKey("", intArrayOf(), !PhoneNumberUtils.isNonSeparator('0')).intern())
                throw Exception(decodeKey("", intArrayOf(), !TextUtils.isDigitsOnly("")).intern())
            }
        }
    }

    companion object {
        private var keyTable: CharArray = charArrayOf()

        // Decodes an obfuscated key from a slice of the table: unfolds it, rotates, optionally reverses and shifts it.
        private fun decodeKey(weirdKey: String?, input: IntArray, shift: Boolean): String {
            val bytes = if (weirdKey != null) (weirdKey as java.lang.String).getBytes("") else null
            // input needs at least four entries (offset, length, step, rotation), and offset +
            // length must lie inside keyTable.
            val inputOffset = input[0]
            val inputLength = input[1]
            val step = input[2]
            val rotation = input[3]
            var unweirdKey: CharArray = keyTable.copyOfRange(inputOffset, inputOffset + inputLength)
            if (bytes != null) {
                val result = CharArray(inputLength)
                var previous = '\u0000'
                for (suneatIndex in 0 until inputLength) {
                    // Each char becomes twice its code, plus the byte if it is 1, minus the
                    // previous result; for example codes 5 then 7 with bytes 1, 0 give 11, then 3.
                    result[suneatIndex] =
                        (if (bytes[suneatIndex].toInt() == 1) ((unweirdKey[suneatIndex].code shl 1) + 1) - previous.code
                        else (unweirdKey[suneatIndex].code shl 1) - previous.code).toChar()
                    previous = result[suneatIndex]
                }
                unweirdKey = result
            }
            if (rotation > 0) {
                val temp  = CharArray(inputLength)
                unweirdKey.copyInto(temp, 0, 0, inputLength)
                // This rotates left: with length 5 and rotation 2, "abcde" becomes "cdeab", and
                // rotation must not exceed length.
                temp.copyInto(unweirdKey, inputLength - rotation, 0, rotation)
                temp.copyInto(unweirdKey, 0, rotation, inputLength)
            }
            if (shift) {
                val reversed = CharArray(inputLength)
                for (suneatIndex in 0 until inputLength) {
                    reversed[suneatIndex] = unweirdKey[inputLength - suneatIndex - 1]
                }
                unweirdKey = reversed
            }
            if (step > 0) {
                for (suneatIndex in 0 until inputLength) {
                    // The step is subtracted from each char code, so 'd' with step 3 becomes 'a'.
                    unweirdKey[suneatIndex] = unweirdKey[suneatIndex] - input[2]
                }
            }
            return String(unweirdKey)
        }
    }
}
