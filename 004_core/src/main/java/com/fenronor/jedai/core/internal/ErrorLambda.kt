/*
 * Builds a message by decoding an encoded prefix and appending the exception's message, as a
 * zero-argument function. The decode seed comes from the window touch slop and the offset from
 * makeMeasureSpec(0, 0), both read again on every invoke. Decoding walks the encoded characters
 * once, mixing each with a four-character key buffer.
 */
package com.fenronor.jedai.core.internal

import android.view.View
import android.view.ViewConfiguration
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ErrorLambda(private val exception: Exception) : Lambda<Any?>(0), Function0<Any?> {
    // Decoder keys
    private val longKey = 0L

    private val intKey = -1691687409

    private val charOffset = '\u0000'

    // Seed character, evaluated on each call
    private val charKey: Char
        get() = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()

    override fun invoke(): Any = decode(charKey, "", "", "", View.MeasureSpec.makeMeasureSpec(0, 0)).intern() + exception.message

    // Decodes the obfuscated prefix with a key stream advanced once per character
    private fun decode(l: Char, str: String, i: String, i2: String, i3: Int): String {
        val charArray = i2.toCharArray()
        val charArray2 = i.toCharArray()
        val charArray3 = str.toCharArray()
        val charArray5 = charArray3.clone()
        val charArray6 = charArray2.clone()
        // Working on clones leaves charArray3 and charArray2 unchanged, so the seed XOR here and
        // the offset added below alter only the working key buffers.
        charArray5[0] = (charArray5[0].code xor l.code).toChar()
        charArray6[2] = (charArray6[2].code + i3).toChar()
        val messageCleaned = CharArray(charArray.size)
        for (i4 in messageCleaned.indices) {
            // Called once per output index, before that character is decoded, with both key
            // buffers and the index.
            setAlwaysShow.getVersion(charArray5, charArray6, i4)
            // The key index (i4 + 3) % 4 cycles 3, 0, 1, 2 for i4 = 0, 1, 2, 3, so charArray5 must
            // hold at least four chars.
            messageCleaned[i4] =  (charArray[i4].code.toLong() xor charArray5[(i4 + 3) % 4].code.toLong() xor longKey xor intKey.toLong() xor charOffset.code.toLong()).toInt().toChar()
        }
        return String(messageCleaned)
    }
}
