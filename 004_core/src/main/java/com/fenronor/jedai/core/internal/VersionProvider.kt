/*
 * Provides a single version text decoded from an embedded char string. decode walks the string two
 * chars at a time and hands each pair, with the four key chars, to
 * addLocationRequest.PlaceV1$Manifest. It then copies the pair into the result and reads the first
 * result char as the length of the text to return. The init block sets the keys through initChars,
 * so they are in place before any invoke. Both init and invoke throw NullPointerException when
 * counter plus a constant is even; from counter 0 those sums are 97 and 123, both odd.
 */
package com.fenronor.jedai.core.internal

internal object VersionProvider : () -> String {
    private var counter = 0
    private var state = 1
    private var key1 = '\u0000'
    private var key2 = '\u0000'
    private var key3 = '\u0000'
    private var key4 = '\u0000'

    init {
        initChars()
        val next = counter + 97
        state = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(): String {
        val next = counter + 123
        state = next % 128
        val text = decode("").intern()
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    private fun decode(str: String): String {
        var next = counter + 13
        state = next % 128
        val source = str.toCharArray()
        val result = CharArray(source.size)
        var index = 0

        val pair = CharArray(2)

        while (index < source.size) {
            next = counter + 3
            state = next % 128
            pair[0] = source[index]
            // This reads index + 1, so the source string must have an even length.
            pair[1] = source[index + 1]

            addLocationRequest.`PlaceV1$Manifest`(pair, key4, key2, key1, key3)
            result[index] = pair[0]
            result[index + 1] = pair[1]
            index += 2
        }
        // The first decoded char holds the length of the text that follows it.
        return String(result, 1, result[0].code)
    }

    fun initChars() {
        // The keys are passed to the pair routine in the order key4, key2, key1, key3, not in the
        // order they are assigned here.
        key1 = '\u9ee8'
        key2 = '\uda74'
        key3 = '\ucb27'
        key4 = '\u4437'
    }

}
