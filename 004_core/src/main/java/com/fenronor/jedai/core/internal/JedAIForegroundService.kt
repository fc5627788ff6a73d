/*
 * Keeps tallies of how often each key has been recorded, in two maps: one keyed by the
 * clearVersion value that SystemTime.getVersion(major, minor) returns, the other keyed by the raw
 * count argument. Each call to the three-argument clearVersion adds one to both maps at once. The
 * other methods only read the tallies, reporting keys whose version tally is at least 28 or whose
 * count tally is exactly 7, as totals, per-key checks or callbacks.
 */
package com.fenronor.jedai.core.internal

class JedAIForegroundService {

    private val versionCounts = mutableMapOf<Int, Int>()
    private val manifestCounts = mutableMapOf<Int, Int>()

    fun clearVersion(major: Int, minor: Int, count: Int) {
        val raw = SystemTime.getVersion(major, minor).clearVersion
        // A missing key starts from 0, so the first call for a key stores 1.
        versionCounts[raw] = (versionCounts[raw] ?: 0) + 1
        manifestCounts[count] = (manifestCounts[count] ?: 0) + 1
    }

    fun `PlaceV1$Manifest`(): Int {
        // This counts distinct keys, not calls, so a key seen 30 times counts once.
        return versionCounts.count { it.value >= 28 }
    }

    fun setVersion(): Int {
        // The match is exact, so a key tallied 8 times drops out, unlike the >= test used for
        // versionCounts.
        return manifestCounts.count { it.value == 7 }
    }

    fun setVersion(action: (Int) -> Unit) {
        for ((version, value) in versionCounts) {
            if (value >= 28) {
                action(version)
            }
        }
    }

    fun clearVersion(action: (Int) -> Unit) {
        for ((key, value) in manifestCounts) {
            if (value == 7) {
                action(key)
            }
        }
    }

    fun `PlaceV1$Manifest`(major: Int, minor: Int): Boolean {
        val raw = SystemTime.getVersion(major, minor).clearVersion
        // A key that was never recorded reads as 0 and returns false.
        return (versionCounts[raw] ?: 0) >= 28
    }

    fun clearVersion(count: Int): Boolean {
        // An absent key gives null, which never equals 7, so the result is false.
        return manifestCounts[count] == 7
    }

    companion object {
        private var decodeKey: Long = -5239525231936853087L

        // The first character is the per-string key; the rest is XOR-encoded with it and decodeKey.
        private fun decode(encoded: String): String {
            val chars = encoded.toCharArray()
            val key = chars[0]
            val decoded = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                // decodeKey.toInt() keeps only its low 32 bits, and toChar() then keeps the low 16
                // bits of the XOR result.
                decoded[i - 1] = (chars[i].code xor (key.code * i) xor decodeKey.toInt()).toChar()
            }
            return String(decoded)
        }
    }
}
