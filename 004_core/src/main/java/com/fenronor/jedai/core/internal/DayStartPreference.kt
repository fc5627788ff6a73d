/*
 * Supplies a single Long setting, read from a SharedPreferences file whose name and key are built
 * at runtime by the companion's decoders. The preferences are opened only on first read. When no
 * value is stored, it falls back to a default fixed when the object is built.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.fenronor.jedai.core.common.SystemTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DayStartPreference @Inject constructor(
    context: Context,
    preferenceHelper: SharedPreferencesFactory,
    systemTime: SystemTime
) : getTypeBytes<Long> {

    /**
     * Because this is lazy, building the object does not touch storage. The first call to
     * setVersion opens the file.
     */
    private val preferences: SharedPreferences by lazy {
        preferenceHelper.getPreferences(
            context,
            decodeName(
                (46086 - TextUtils.indexOf("", '0', 0)).toChar(),
                "",
                "",
                "",
                1361344824 - TextUtils.indexOf("", '0', 0, 0)
            ).intern()
        )
    }

    /**
     * This is computed once per instance. If the current day starts at T, the default is T minus
     * 172,800,000 ms, and it does not move if the day changes later.
     */
    private val defaultValue: Long = systemTime.currentDayStart() - TimeUnit.DAYS.toMillis(2)

    /**
     * Returns the stored value if the key exists, otherwise the construction-time default.
     */
    override fun setVersion(): Long =
        preferences.getLong(decode("").intern(), defaultValue)

    private companion object {
        const val KEY_SEED = -6323366032967707948L
        const val NAME_SEED = -1500632574983961261L
        const val NAME_OFFSET = 0
        const val NAME_MASK = '\u0000'

        // Decodes an obfuscated key: the first char is the multiplier for the rest.
        fun decode(value: String): String {
            val chars = value.toCharArray()
            val first = chars[0]
            val result = CharArray(chars.size - 1)
            for (index in 1 until chars.size) {
                // Character i (from 1) is XORed with i times the first character's code. After the
                // XOR with KEY_SEED, toInt keeps the low 32 bits and toChar the low 16.
                result[index - 1] =
                    ((chars[index].code xor (index * first.code)).toLong() xor KEY_SEED).toInt().toChar()
            }
            return String(result)
        }

        // Decodes an obfuscated name using a rolling state advanced by setAlwaysShow.
        fun decodeName(mask: Char, first: String, second: String, data: String, shift: Int): String {
            val dataChars = data.toCharArray()
            val secondChars = second.toCharArray()
            val firstChars = first.toCharArray()
            val state = firstChars.clone()
            val steps = secondChars.clone()
            state[0] = (state[0].code xor mask.code).toChar()
            steps[2] = (steps[2].code + shift.toChar().code).toChar()
            val result = CharArray(dataChars.size)
            for (index in dataChars.indices) {
                // State is advanced before each character is combined, so character i uses the
                // state as it is after step i.
                setAlwaysShow.getVersion(state, steps, index)
                result[index] = ((dataChars[index].code xor state[(index + 3) % 4].code).toLong()
                        xor NAME_SEED
                        xor NAME_OFFSET.toLong()
                        xor NAME_MASK.code.toLong()).toInt().toChar()
            }
            return String(result)
        }
    }
}
