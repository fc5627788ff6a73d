/*
 * Holds a string with a mutable count; equals and hashCode use both fields, so changing count
 * while a ValueTag sits in a hash set or as a map key hides it from lookup.
 */
package com.fenronor.jedai.core.internal

class ValueTag(private val value: String) {
    var count = 0

    override fun toString(): String = "${decodeKey("").intern()}$value${decodeKey("").intern()}$count${decodeKey("").intern()}"

    override fun hashCode(): Int {
        var result = value.hashCode()
        // This uses the usual 31-multiplier combine, so tags that differ only in count get
        // different hashes.
        result = 31 * result + count
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueTag) return false

        if (value != other.value) return false
        if (count != other.count) return false

        return true
    }

    companion object {
        private const val xorKey = 4802516254966554273L
    }

    // The first char is the key for the remaining chars.
    private fun decodeKey(encoded: String): String = with(encoded.toCharArray()) { val key = this[0]; String(CharArray(size - 1) { i -> (this[i + 1].code xor (i + 1) * key.code xor xorKey.toInt()).toChar() }) }
}
