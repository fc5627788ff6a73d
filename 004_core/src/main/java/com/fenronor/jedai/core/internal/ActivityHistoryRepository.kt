/*
 * Builds a time-bounded, filtered query on the activity history and turns each returned row into
 * an ActivityRecord. The selection text, table name and sort clause are rebuilt at run time by the
 * two companion decoders, which share the mutable key fields. queryActivities grows the selection
 * by one decoded fragment per extra filter, so the selection and the argument array must grow
 * together.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.os.SystemClock
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.View.MeasureSpec
import android.view.ViewConfiguration
import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.common.contracts.ActivityHistoryContract
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.sign

@Singleton
class ActivityHistoryRepository @Inject constructor(
    private val databaseHelper: JedAIDatabaseHelper
) {
    private val logger: JedAILogger = JedAILogger.getLogger(ActivityHistoryRepository::class.java)

    /**
     * Returns an empty list when query gives no cursor; otherwise use closes the cursor once every
     * row is read.
     */
    fun queryActivities(filters: List<String>, fromTime: Long): List<Activity> {
        val selection = StringBuilder(
            decodeWithKey((ViewConfiguration.getScrollBarSize() shr 8).toChar(), "", "", "", Color.argb(0, 0, 0, 0)).intern()
        )
        // One extra placeholder for every filter after the first
        (1 until filters.size).forEach { _ ->
            selection.append(decodeString("").intern())
        }
        selection.append(
            decodeWithKey(
                (21104 - PhoneNumberUtils.toaFromString("")).toChar(), "", "", "",
                -1438386414 - SystemClock.uptimeMillis().sign
            ).intern()
        )
        // Argument order must match the selection: an empty string, then fromTime, then the
        // filters in list order, so three filters give five arguments.
        val selctionArgs = mutableListOf("", fromTime.toString())
        selctionArgs.addAll(filters)
        // The injected helper is cast to DatabaseHelper to reach getReadableDatabaseSafe; a helper
        // of any other type makes the cast throw.
        return with(databaseHelper as DatabaseHelper) {
            getReadableDatabaseSafe().query(
                decodeWithKey(MeasureSpec.makeMeasureSpec(0, 0).toChar(), "", "", "", TextUtils.getTrimmedLength("")).intern(),
                ActivityHistoryContract.PROJECTION_ALL,
                selection.toString(),
                selctionArgs.toTypedArray(),
                null,
                null,
                decodeString("").intern()
            )?.use { it.getPlaces { row -> ActivityRecord().apply { restore(row) } } }
        } ?: emptyList()
    }

    companion object {
        /**
         * These four vars feed both decoders, so changing any of them changes every string decoded
         * afterwards.
         */
        private var stringKey: Long = 803055141945882210L
        private var seed: Char = '\u1684'
        private var offset: Long = 0L
        private var mask: Int = 0

        // Decodes an obfuscated string constant using a rolling key state
        private fun decodeWithKey(key: Char, s: String, s1: String, s2: String, shift: Int): String {
            // s needs at least four chars and s1 at least three, or the indexing below throws.
            val input = s2.toCharArray()
            val state = s.toCharArray()
            val keyChars = s1.toCharArray()
            state[0] = (state[0].code xor key.code).toChar()
            keyChars[2] = (keyChars[2].code + shift).toChar()
            val out = CharArray(input.size)
            for (index in input.indices) {
                // advance rewrites state in place at each index, so each output char depends on
                // every earlier step; index 0 reads state[3], index 1 reads state[0].
                KeyStream.advance(state, keyChars, index)
                out[index] = (input[index].code.toLong()
                        xor state[(index + 3) % 4].code.toLong()
                        xor offset
                        xor mask.toLong()
                        xor seed.code.toLong()).toInt().toChar()
            }
            return String(out)
        }

        // Decodes an obfuscated string constant whose first char is the key
        private fun decodeString(s: String): String {
            val chars = s.toCharArray()
            // Empty input throws here, because there is no first char to use as the key.
            val first = chars[0]
            val out = CharArray(chars.size - 1)
            // The output is one char shorter than the input, and char i is mixed with i times the
            // first char.
            for (index in 1 until chars.size) {
                out[index - 1] = (chars[index].code.toLong()
                        xor (index * first.code).toLong()
                        xor stringKey).toInt().toChar()
            }
            return String(out)
        }
    }
}
