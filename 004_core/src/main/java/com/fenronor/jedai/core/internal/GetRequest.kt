/*
 * Holds five Int fields and one String as an immutable value whose equality and hash depend on all
 * six fields, while toString joins each field after a label produced by decrypt from the
 * companion's key.
 */
package com.fenronor.jedai.core.internal

internal class GetRequest(
    val versionA: Int,
    val versionB: Int,
    val sizeA: Int,
    val manifest: String,
    val versionC: Int,
    val sizeB: Int
) {
    override fun toString(): String {
        return decrypt("").intern() + versionA +
                decrypt("").intern() + versionB +
                decrypt("").intern() + sizeA +
                decrypt("").intern() + manifest +
                decrypt("").intern() + versionC +
                decrypt("").intern() + sizeB +
                decrypt("").intern()
    }

    override fun hashCode(): Int {
        // The fields are folded with multiplier 31 in declaration order, so two objects that
        // equals accepts, since it compares the same six fields, always hash alike, and Int
        // overflow simply wraps.
        val hashCode = (((((versionA * 31 + versionB) * 31 + sizeA) * 31 + manifest.hashCode()) * 31 + versionC) * 31) + sizeB
        return hashCode
    }

    override fun equals(other: Any?): Boolean {
        return this === other || ((other is GetRequest
                && this.versionA == other.versionA
                && this.versionB == other.versionB
                && this.sizeA == other.sizeA
                && this.manifest == other.manifest
                && this.versionC == other.versionC
                && this.sizeB == other.sizeB))
    }

    companion object {
        private var key = -2105517794352746064L

        private fun decrypt(value: String): String {
            val chars = LocationSettingsRequest.setVersion(key, value.toCharArray())
            // From index 4 on, each char is XORed with one of the first four chars (i % 4) and
            // with (i - 4) * key cut to a char, and the first four chars are then left out of the
            // returned string.
            for (i in 4 until chars.size) { chars[i] = ((chars[i].code xor chars[i % 4].code).toLong() xor ((i - 4) * key)).toInt().toChar() }

            return String(chars, 4, chars.size - 4)
        }
    }
}
