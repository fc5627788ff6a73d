/*
 * Builds an interned string by reading encoded input in reverse and mapping each value through a
 * character table. The table index is shifted by an amount chosen from the sign of the scroll
 * friction. With useBytes fixed to true, the byte path handles the call from invoke.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration

internal object ScrollName : Function0<Any> {
	private val table = CharArray(0)
	private val offset = 101
	private val useBytes = true
	private val useChars = true

	override fun invoke(): String {
		val friction = ViewConfiguration.getScrollFriction()
		// The shift is 127 for positive friction, 126 for zero and 125 for negative, so a friction
		// of 0.015f gives 127.
		return decodeScroll(
			126 + (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1),
			null,
			null,
			""
		).intern()
	}

	// Reads the input backwards and maps each value through the table.
	private fun decodeScroll(
		shift: Int,
		chars: String?,
		codes: IntArray?,
		bytes: String?
	): String {
		// ISO-8859-1 turns each char up to U+00FF into exactly one byte, which keeps one input
		// value per output char.
		val encodedBytes = bytes?.toByteArray(Charsets.ISO_8859_1)
		val encodedChars = chars?.toCharArray()

		if (useBytes) {
			val input = encodedBytes!!
			val result = CharArray(input.size)
			for (i in input.indices) {
				// Bytes are signed, so a byte of -100 plus shift 127 indexes table[27]. Output
				// position i reads the input from its end, and offset is subtracted from the table
				// char.
				result[i] = (table[input[input.size - 1 - i] + shift].code - offset).toChar()
			}
			return String(result)
		}

		if (useChars) {
			val input = encodedChars!!
			val result = CharArray(input.size)
			for (i in input.indices) {
				result[i] = (table[input[input.size - 1 - i].code - shift].code - offset).toChar()
			}
			return String(result)
		}

		val input = codes!!
		val result = CharArray(input.size)
		for (i in input.indices) {
			result[i] = (table[input[input.size - 1 - i] - shift].code - offset).toChar()
		}
		return String(result)
	}
}
