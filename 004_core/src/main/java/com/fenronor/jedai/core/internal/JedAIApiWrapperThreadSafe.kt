/*
 * Builds a fixed array of strings once, when the object is first used, from two private routines.
 * transform shifts each char by an offset minus shiftKey, then may rotate and reverse the result.
 * decodeString passes char pairs, with four key chars, to addLocationRequest. initKeys sets the
 * keys and shift from the init block. Each element of setVersion is a result of
 * setAddStatesFromChildren given the same first string and its own second string.
 */
package com.fenronor.jedai.core.internal

import android.os.SystemClock
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView

import kotlin.jvm.JvmField

object JedAIApiWrapperThreadSafe {

    /**
     * Subtracted from every char in transform; it stays 0 until initKeys runs.
     */
    private var shiftKey = 0
    private var keyB = 0.toChar()
    private var keyC = 0.toChar()
    private var keyD = 0.toChar()
    private var keyE = 0.toChar()

    /**
     * Kotlin runs object initializers in declaration order, so this block must stay above
     * setVersion, or transform and decodeString would run with zero keys.
     */
    init {
        initKeys()
    }

    /**
     * Exposed to Java as a plain static field with no getter. It holds eleven entries.
     */
    @JvmField
    val setVersion: Array<String> =
        transform(
            11 + TextUtils.lastIndexOf("", '0'),
            207 + (ViewConfiguration.getEdgeSlop() shr 16),
            !URLUtil.isHttpUrl(""),
            "",
            1 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        ).intern()
            .let { longName ->
                arrayOf(
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, decodeString("").intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, transform(
                        19 + (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        208 - TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            .let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                        !PhoneNumberUtils.isStartsPostDial('0'),
                        "",
                        12 - TextUtils.lastIndexOf("", '0')
                    ).intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, decodeString("").intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, transform(
                        18 + View.resolveSize(0, 0),
                        209 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                        !TextUtils.isEmpty(""),
                        "",
                        13 + SystemClock.uptimeMillis().compareTo(0L)
                    ).intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, decodeString("").intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, decodeString("").intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, decodeString("").intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, decodeString("").intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, decodeString("").intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, decodeString("").intern()),
                    setAddStatesFromChildren.`PlaceV1$Manifest`(longName, transform(
                        54 - AndroidCharacter.getMirror('0').code,
                        210 + (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        PhoneNumberUtils.isISODigit('0'),
                        "",
                        4 + ExpandableListView.getPackedPositionChild(0L)
                    ).intern())
                )
            }

    /**
     * Fixed values; transform and decodeString read these fields, so this must run before either
     * is called.
     */
    private fun initKeys() {
        keyE = '\ufc00'
        keyB = '\uc6e4'
        keyD = '\ua4f3'
        keyC = '\u3cfe'
        shiftKey = 106
    }

    /**
     * Walks the input two chars at a time and reads b[i+1], so an odd-length input throws. The
     * pair is read back from ca after the call, so any change addLocationRequest makes to it in
     * place ends up in c.
     */
    private fun decodeString(s: String): String {
        val b = s.toCharArray()
        val c = CharArray(b.size)
        var i = 0
        while (i < b.size) {
            val ca = charArrayOf(b[i], b[i+1])
            addLocationRequest.`PlaceV1$Manifest`(ca, keyC, keyB, keyD, keyE)
            c[i] = ca[0]
            c[i+1] = ca[1]
            i += 2
        }
        // The first decoded char holds the length of the result
        return String(c, 1, c[0].code)
    }

    /**
     * Reads the first count chars of str, so str needs at least that many.
     */
    private fun transform(
        count: Int,
        offset: Int,
        reverse: Boolean,
        str: String,
        rotation: Int
    ): String {
        val input = str.toCharArray()
        var chars1 = CharArray(count)
        for (i in 0 until count) {
            // With offset 207 and shiftKey 106, 'a' (97) becomes 97 + 207 - 106 = 198.
            chars1[i] = (offset + input[i].code).toChar()
            chars1[i] -= shiftKey
        }

        // Rotate left by the given amount
        if (rotation > 0) {
            // For count 5 and rotation 2, "abcde" has "ab" copied to indexes 3..4 and "cde" to
            // 0..2, giving "cdeab". Rotation must not exceed count; zero or less leaves the chars
            // as they are.
            val cc = CharArray(count)
            System.arraycopy(chars1, 0, cc, 0, count)
            System.arraycopy(cc, 0, chars1, count - rotation, rotation)
            System.arraycopy(cc, rotation, chars1, 0, count - rotation)
        }
        // Runs after rotation, so "cdeab" becomes "baedc". Swapping the two steps would give a
        // different string.
        if (reverse) {
            val cc = CharArray(count)
            for (i in 0 until count) {
                cc[i] = chars1[count - i - 1]
            }
            chars1 = cc
        }
        return String(chars1)
    }
}
