/*
 * Builds a String from a prefix produced by decodeTag followed by the held getBrandId value.
 * decodeTag treats the first input char as a key, in the same way as the decodeTag in
 * BrandIdBytesGetVersion. cursor, seed and xorKey are in the companion object, so all instances
 * share them.
 */
package com.fenronor.jedai.core.internal

internal class BrandIdBytesSetVersion(private val  id: getBrandId) : () -> Any? {
        companion object {
            private var xorKey = -2054552260745144463L
            private var cursor = 0
            private var seed = 1
        }
        override fun invoke(): Any? {
        val t = 2 % 2
            val sb = StringBuilder();
            sb.append(decodeTag("").intern());
            // The id is appended through its string form, after the prefix.
            sb.append(id);
            val f = seed + 41;
            cursor = f % 128;
            if (f % 2 != 0) {
            };
            return sb.toString();
        }
        // Decodes an obfuscated string: the first char is the key for the remaining ones.
        private fun decodeTag(s: String?): String {
        val t = 2 % 2
            val z: CharArray? =
                if (s != null) {
                    val next = cursor + 83;
                    seed = next % 128;
                    if (next % 2 == 0) {
                        val next2 = s.toCharArray();
                        (null as Array<Any>?)!!.size;
                        next2
                    } else {
                    s.toCharArray()
                }
                } else {
                    null
                };
            // The first char is the key and is left out of the output, which is one char shorter
            // than the input.
            val c = z!![0];
            val cArr = CharArray(z.size-1)
            var i = 1
        val f = cursor + 107;
        seed = f % 128;
        if (f % 2 == 0) {
        };
            // cursor does not change inside this loop, so every pass takes the same branch; in the
            // odd branch each char at index i is xored with i times the key code and then with
            // xorKey, keeping the low 16 bits, and i advances by one.
            while (i < z.size) {
                val f2 = cursor + 75;
                seed = f2 % 128;
                if (f2 % 2 == 0) {
                    cArr[i shr 1] = (((z[i].code xor (i / c.code))
                        .toLong()) % xorKey).toInt().toChar();
                    i += 33;
                } else {
                    cArr[i - 1] = (((z[i].code xor (i * c.code)).toLong()) xor xorKey).toInt().toChar();
                    i++
        };
        }
            return (String(cArr));
    } }
