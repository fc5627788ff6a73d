/*
 * Holds seven values: four fixed ints, a String and two changeable ints. The secondary constructor
 * fills the last three from a goAsync object. equals and hashCode both cover all seven fields, so
 * two instances with the same values compare equal and hash alike. toString places a label before
 * each field value; every label is built at run time by one of two private companion routines.
 * decodeWords unpacks pairs of ints into chars and passes them through a keyed helper, while
 * decodeChars maps pairs of chars to positions in charTable.
 */
package com.fenronor.jedai.core.internal

internal class peekService private constructor(
    val `PlaceV1$Manifest`: Int,
    val getSize1: Int,
    val clearVersion: Int,
    val getVersion: Int,
    var setVersion: String,
    var clearSize1: Int,
    var clearSize2: Int) {

    /**
     * The value of signature.`PlaceV1$Manifest` goes into setVersion, signature.getVersion into
     * clearSize1, and signature.clearVersion into clearSize2, so the property names do not line up
     * between the two types.
     */
    constructor(placeV1Manifest: Int,
                getSize1: Int,
                clearVersion: Int,
                version: Int,
                signature: goAsync)
        : this(placeV1Manifest, getSize1, clearVersion, version,
        signature.`PlaceV1$Manifest`, signature.getVersion, signature.clearVersion)


    /**
     * Each label is interned, so repeated calls return the canonical String instance for that
     * text; the final one-char call closes the output after clearSize2.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(decodeWords(intArrayOf(), 19).intern()).append(`PlaceV1$Manifest`)
        sb.append(decodeWords(intArrayOf(), 8).intern()).append(getSize1)
        sb.append(decodeChars(7, "", 115).intern()).append(clearVersion)
        sb.append(decodeWords(intArrayOf(), 6).intern()).append(getVersion)
        sb.append(decodeChars(12, "", 56).intern()).append(setVersion)
        sb.append(decodeWords(intArrayOf(), 8).intern()).append(clearSize1)
        sb.append(decodeChars(11, "", 110).intern()).append(clearSize2)
        sb.append(decodeWords(intArrayOf(), 1).intern())
        return sb.toString()
    }

    /**
     * Builds the usual 31-multiplier polynomial over the fields in declaration order, wrapping
     * silently on Int overflow. For example, all ints zero with setVersion hashing to 1 gives 1*31
     * = 31, then 31*31 = 961. setVersion, clearSize1 and clearSize2 are var, so changing one
     * alters the hash of an instance already stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var ret = `PlaceV1$Manifest`
        ret = 31 * ret + getSize1
        ret = 31 * ret + clearVersion
        ret = (31 * ret + getVersion) * 31
        ret += setVersion.hashCode()
        ret *= 31
        ret += clearSize1
        return ret * 31 + clearSize2
    }

    /**
     * The class is final, so the `is` check means the other object is exactly peekService.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is peekService) return false

        // `or` evaluates both comparisons before testing, unlike `||`.
        if ((`PlaceV1$Manifest` != other.`PlaceV1$Manifest`) or (getSize1 != other.getSize1)) {
            return false
        }

        if (clearVersion != other.clearVersion) {
            return false
        }

        if (getVersion != other.getVersion) {
            return false
        }

        // `!=` on Strings compares content, matching the setVersion.hashCode() used in hashCode.
        if (setVersion != other.setVersion) {
            return false
        }

        if (clearSize1 != other.clearSize1) {
            return false
        }

        if (clearSize2 != other.clearSize2) {
            return false
        }

        return true
    }

    companion object {

        // Number of chars produced by one pair of encoded ints
        private val MAX_VALUE: Int = 4

        private val wordKey: IntArray = intArrayOf()
        private val charTable: CharArray = charArrayOf()
        private val charKey: Char = '\u0005'

        // Decodes a string stored as packed ints, two chars per int
        private fun decodeWords(scrambled_VERSION: IntArray, scrambled_SIZE: Int): String {
            val resultValueCharArray = CharArray(MAX_VALUE)
            val finalSignatureCharArray = CharArray(scrambled_VERSION.size shl 1)

            var i = 0
            val j = scrambled_VERSION.size
            // Each call works on its own copy of wordKey, so the shared array stays unchanged
            // whatever the helper does with it.
            val scrambled_SIZE_NEW = wordKey.clone()

            // i counts ints and moves by two, so each pass consumes one pair and writes four
            // chars.
            while (i < j) {
                val scrambled_VALUE1 = scrambled_VERSION[i]
                val scrambled_VALUE2 = scrambled_VERSION[i + 1]

                // `shr 16` takes the high half, and toChar keeps only the low 16 bits, so an int
                // 0x00010002 gives chars with codes 1 then 2.
                resultValueCharArray[0] = (scrambled_VALUE1 shr 16).toChar()
                resultValueCharArray[1] = scrambled_VALUE1.toChar()
                resultValueCharArray[2] = (scrambled_VALUE2 shr 16).toChar()
                resultValueCharArray[3] = scrambled_VALUE2.toChar()

                // The four chars are read back from the same buffer afterwards, so whatever this
                // call leaves in it is what reaches the output.
                getFusedLocationProviderClient.getSize1(resultValueCharArray, scrambled_SIZE_NEW, false)

                // Output index is twice the int index, so the pair at ints i and i+1 fills chars
                // 2i to 2i+3.
                finalSignatureCharArray[i shl 1] = resultValueCharArray[0]
                finalSignatureCharArray[(i shl 1) + 1] = resultValueCharArray[1]
                finalSignatureCharArray[(i shl 1) + 2] = resultValueCharArray[2]
                finalSignatureCharArray[(i shl 1) + 3] = resultValueCharArray[3]
                i += 2
            }

            // Only the first scrambled_SIZE chars are kept; toString asks for 19, 8, 6 and 1. A
            // size above twice the array length makes the String constructor throw.
            val resultVal = String(finalSignatureCharArray, 0, scrambled_SIZE)
            return resultVal
        }

        // Decodes a string whose chars are substituted in pairs through a lookup table
        private fun decodeChars(sizeScrambled: Int, scrambledString: String, sizeScrambledSize: Byte): String {
            // Number of chars to decode
            var size = sizeScrambled

            // Offset subtracted from chars that are not looked up in the table
            val sizeOffset = sizeScrambledSize

            // The result always has exactly sizeScrambled chars.
            val unscrambledVal = CharArray(size)
            val dataVal = scrambledString.toCharArray()

            var tempVal: Int
            var i = 0

            // An odd trailing char is decoded on its own, the rest in pairs
            if (size % 2 != 0) {
                size--
                val cp = dataVal[size]
                // The Byte offset is widened to Int before subtraction; toString passes 115, 56
                // and 110.
                val magicVal = cp.code - sizeOffset
                unscrambledVal[size] = magicVal.toChar()
            }

            while (size > 1 && i < size) {
                tempVal = dataVal[i].code - sizeOffset
                // Two identical chars skip the table and are each shifted down by the offset.
                if (dataVal[i] == dataVal[i + 1]) {
                    unscrambledVal[i] = tempVal.toChar()
                    unscrambledVal[i + 1] = (dataVal[i + 1].code - sizeOffset).toChar()
                } else {
                    // Each char is split by two helpers, both using charKey; the three branches
                    // below depend on which of these values the pair shares.
                    val tempHexVal1 = addAllLocationRequests.setVersion(dataVal[i], charKey)
                    val hexDiff1 = addAllLocationRequests.`PlaceV1$Manifest`(dataVal[i], charKey)
                    val tempHexVal2 = addAllLocationRequests.setVersion(dataVal[i + 1], charKey)
                    val hexDiff2 = addAllLocationRequests.`PlaceV1$Manifest`(dataVal[i + 1], charKey)

                    val oneEight: Int
                    val tempHexReverse2: Int
                    val oneNine: Int
                    var tempHexReverse1: Int

                    // If the `PlaceV1$Manifest` values match, only the setVersion values go
                    // through clearVersion before lookup.
                    if (hexDiff1 == hexDiff2) {
                        tempHexReverse1 = addAllLocationRequests.clearVersion(tempHexVal1, charKey)
                        tempHexReverse2 = addAllLocationRequests.clearVersion(tempHexVal2, charKey)

                        // Map the pair to its positions in the lookup table
                        oneEight = addAllLocationRequests.getSize1(tempHexReverse1, hexDiff1, charKey)
                        oneNine = addAllLocationRequests.getSize1(tempHexReverse2, hexDiff2, charKey)

                        unscrambledVal[i] = charTable[oneEight]
                        unscrambledVal[i + 1] = charTable[oneNine]
                    } else {
                        // If instead the setVersion values match, the `PlaceV1$Manifest` values go
                        // through clearVersion.
                        if (tempHexVal1 == tempHexVal2) {
                            tempHexReverse1 = addAllLocationRequests.clearVersion(hexDiff1, charKey)
                            tempHexReverse2 = addAllLocationRequests.clearVersion(hexDiff2, charKey)

                            // Map the pair to its positions in the lookup table
                            oneEight = addAllLocationRequests.getSize1(tempHexVal1, tempHexReverse1, charKey)
                            oneNine = addAllLocationRequests.getSize1(tempHexVal2, tempHexReverse2, charKey)

                            unscrambledVal[i] = charTable[oneEight]
                            unscrambledVal[i + 1] = charTable[oneNine]
                        } else {
                            // Map the pair to its positions in the lookup table
                            oneEight = addAllLocationRequests.getSize1(tempHexVal1, hexDiff2, charKey)
                            // With nothing shared, each char is paired with the other char's
                            // `PlaceV1$Manifest` value.
                            oneNine = addAllLocationRequests.getSize1(tempHexVal2, hexDiff1, charKey)

                            unscrambledVal[i] = charTable[oneEight]
                            unscrambledVal[i + 1] = charTable[oneNine]
                        }
                    }
                }
                // Pairs are written back to the same positions they were read from.
                i += 2
            }
            return String(unscrambledVal)
        }
    }
}
