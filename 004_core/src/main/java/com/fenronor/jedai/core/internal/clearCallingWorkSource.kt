/*
 * Holds two Double values and a List of Doubles as a value type whose equality and hash use all
 * three fields, and whose text form decodes stored char pairs into labels between the field
 * values. Every overridden method also advances two shared companion counters, stateA and stateB,
 * kept in 0..127 by the modulo.
 */
package com.fenronor.jedai.core.internal

internal class clearCallingWorkSource(
        @JvmField val clearVersion: Double,
        @JvmField val getVersion: Double,
        @JvmField val setVersion: List<Double>)
{
    companion object {
        private var stateA = 0
        private var stateB = 1

        /**
         * Walks the input two chars at a time, handing each pair with the four key chars to
         * addLocationRequest.`PlaceV1$Manifest` and copying the pair back out; input length must
         * be even because each step reads index i + 1, and a null input fails at the !! below.
         */
        private fun decodeString(s0: String?): String {
            stateA = (stateB + 95) % 128
            val tmpField = s0?.toCharArray()
            if (tmpField != null) {
                stateB = (stateA + 97) % 128
            }
            val tmpOut = CharArray(tmpField!!.size)
            val pair = CharArray(2)

            var i = 0
            while (i < tmpField.size) {
                pair[0] = tmpField[i]
                pair[1] = tmpField[i + 1]
                addLocationRequest.`PlaceV1$Manifest`(pair, key1, key2, key3, key4)
                tmpOut[i] = pair[0]
                tmpOut[i + 1] = pair[1]
                i += 2
            }
            // the first decoded char holds the length of the text after it
            return String(tmpOut, 1, tmpOut[0].toInt())
        }

        /**
         * Four key chars passed unchanged to every pair call in decodeString.
         */
        private var key1: Char = '\u10AE'
        private var key2: Char = '\u4610'
        private var key3: Char = '\u459A'
        private var key4: Char = '\u728D'
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(decodeString("").intern()).append(clearVersion)
        sb.append(decodeString("").intern()).append(getVersion)
        sb.append(decodeString("").intern()).append(setVersion)
        sb.append(decodeString("").intern())
        stateB = (stateA + 3) % 128
        return sb.toString()
    }

    override fun hashCode(): Int {
        stateB = (stateA + 67) % 128
        // Folds the same three fields equals compares with the usual 31 multiplier, so equal
        // objects hash alike.
        var result = clearVersion.hashCode()
        result = 31 * result + getVersion.hashCode()
        stateA = (stateB + 51) % 128
        return 31 * result + setVersion.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        stateB = (stateA + 119) % 128
        if (this !== other) {
            if (other !is clearCallingWorkSource) return false
            // Double.compare, unlike ==, counts NaN equal to NaN and 0.0 unequal to -0.0, matching
            // Double.hashCode.
            if (java.lang.Double.compare(clearVersion, other.clearVersion) != 0) return false
            stateA = (stateB + 123) % 128
            if (java.lang.Double.compare(getVersion, other.getVersion) != 0) return false
            stateA = (stateB + 63) % 128
            if (setVersion != other.setVersion) return false
        }
        stateA = (stateB + 113) % 128
        return true
    }
}
