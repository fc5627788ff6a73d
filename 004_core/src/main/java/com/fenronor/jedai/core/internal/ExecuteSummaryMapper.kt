/*
 * Builds a one-line summary of an execute request: its getVersion value, a colon, then the
 * getSize1 elements joined by a separator that is decoded on each call.
 */
package com.fenronor.jedai.core.internal

internal object ExecuteSummaryMapper :
    (execute) -> String {

    override fun invoke(request: execute): String {
        return "" + request.getVersion + ':' + request.getSize1.joinToString(decode(""))
    }

    private var key1: Char = 0.toChar()

    private var key2: Char = 0.toChar()

    private var key3: Char = 0.toChar()

    private var key4: Char = 0.toChar()

    /**
     * The key fields are initialized to zero before this block runs, so decode sees the values
     * that initChars sets.
     */
    init {
        initChars()
    }

    // Decodes char pairs; the first decoded char holds the length of the result.
    private fun decode(encoded: String): String {
        val chars = encoded.toCharArray()
        val data = CharArray(chars.size)
        val pair = CharArray(2)
        var i = 0
        while (i < chars.size) {
            pair[0] = chars[i]
            pair[1] = chars[i + 1]
            // The data is transformed two chars at a time using the four keys, so the encoded
            // string must have an even length or chars[i + 1] goes out of range.
            addLocationRequest.`PlaceV1$Manifest`(pair, key1, key2, key3, key4)
            data[i] = pair[0]
            data[i + 1] = pair[1]
            i += 2
        }
        return String(data, 1, data[0].code)
    }

    private fun initChars() {
        key3 = 0x7d0e.toChar()
        key2 = 0x516e.toChar()
        key4 = 0x2ef5.toChar()
        key1 = 0xfb6a.toChar()
    }
}
