/*
 * Holds one HeldComponent for subclasses and gives them a shared static routine that rebuilds a
 * string from a slice of a character table. The slice passes through fixed steps in order: copy,
 * an optional unpack driven by the input bytes, a left rotation, an optional reversal, then a
 * subtraction from every char. All decoder state sits in the companion, so every caller shares one
 * table.
 */
package com.fenronor.jedai.core.internal

/**
 * The component is exposed as a plain JVM field, so Java code reads it directly without a getter.
 */
abstract class ComponentHolder(@JvmField val component: HeldComponent) {

    companion object {
        private var table =
            "".toCharArray()

        private var evenCounter: Int = 0
        private var oddCounter: Int = 1

        // Decodes a slice of the table; params holds offset, length, subtrahend and rotation.
        @JvmStatic
        fun decode(str: String?, params: IntArray, reverse: Boolean): String {
            var bytes: ByteArray? = null
            if (str != null) {
                oddCounter = (evenCounter + 73) % 128
                bytes = str.toByteArray(Charsets.ISO_8859_1)
            }
            val offset = params[0]
            val length = params[1]
            val subtrahend = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            // The offset plus the length must fit inside the table, or arraycopy throws.
            System.arraycopy(table, offset, chars, 0, length)
            if (bytes != null) {
                val unpacked = CharArray(length)
                var previous = 0
                for (i in 0 until length) {
                    evenCounter = (oddCounter + 83) % 128
                    // Only a byte equal to 1 adds the extra one. The input string must be at least
                    // length bytes long.
                    if (bytes[i].toInt() == 1) {
                        // Each char becomes twice the table char, plus the bit, minus the previous
                        // result: 5 with bit 1 gives 11, then 7 with bit 0 gives 14 - 11 = 3.
                        unpacked[i] = ((chars[i].code shl 1) + 1 - previous).toChar()
                    } else {
                        unpacked[i] = ((chars[i].code shl 1) - previous).toChar()
                    }
                    previous = unpacked[i].code
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // This rotates left by rotation places, so "abcde" with rotation 2 becomes
                // "cdeab". The rotation must not exceed the length.
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (reverse) {
                oddCounter = (evenCounter + 111) % 128
                val reversed = CharArray(length)
                var i = 0
                while (i < length) {
                    reversed[i] = chars[length - i - 1]
                    i++
                }
                chars = reversed
            }
            if (subtrahend > 0) {
                var i = 0
                while (i < length) {
                    evenCounter = (oddCounter + 9) % 128
                    // A subtrahend of 3 turns 'd' into 'a'.
                    chars[i] = (chars[i].code - subtrahend).toChar()
                    i++
                }
            }
            return String(chars)
        }
    }
}
