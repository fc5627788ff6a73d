/*
 * Produces values for places: a name made from a name and a category, a list of points read from a
 * JSON leaf, a polygon from such a list or a small square around a given coordinate, and a
 * Location from a Poi. Key names, patterns and fixed text are built at runtime by three private
 * decoders, each called with arguments that add platform call results to constants. parsePoints
 * returns the nullable point list type that buildPolygon accepts, and the logger records leaves
 * whose point array is empty.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.location.Location
import android.os.Process
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View.MeasureSpec
import android.view.ViewConfiguration
import android.webkit.URLUtil
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.Polygon
import com.fenronor.jedai.core.logger.JedAILogger
import kotlin.text.Regex
import org.json.JSONArray
import org.json.JSONObject

// Lookup table and key for decodeChars
private val pairTable = charArrayOf()
/**
 * Its code is passed as the last argument to every addAllLocationRequests call in decodeChars.
 */
private const val PAIR_KEY = '\u0006'

// Character pool for decodeBytes
private val charPool = charArrayOf()

/**
 * Seeds LocationSettingsRequest.setVersion and is also multiplied by the index in each XOR step of
 * decodeLogText.
 */
private const val LOG_TEXT_KEY = -2133728830748361938L

// Half side, in degrees, of the square used when there are too few vertices
private const val SQUARE_HALF_SIDE_DEGREES = 0.00013489805032393376

private val logger = JedAILogger.getLogger(Poi::class.java)

// The argument is not used; the offset returned is fixed.
fun getDegreesOffset(distance: Double): Double {
    return 0.0008993203354928917
}

/**
 * The result holds name and category twice each. The first category copy has every match of a
 * decoded pattern removed, because Regex.replace takes category as input and the empty string as
 * replacement. Decoded segments join the pieces.
 */
fun composeName(name: String, category: String): String {
    return decodeChars(
        27 + (ViewConfiguration.getScrollDefaultDelay() shr 16),
        "",
        (73 + TextUtils.getTrimmedLength("")).toByte()
    ).intern() + name + '_' + Regex(
        decodeChars(
            1 + TextUtils.getCapsMode("", 0, 0),
            "",
            (138 - AndroidCharacter.getMirror('0').code).toByte()
        ).intern()
    ).replace(
        category, ""
    ) + decodeBytes("", intArrayOf(), URLUtil.isContentUrl("")).intern() + name + decodeBytes(
        "",
        intArrayOf(),
        PhoneNumberUtils.isVoiceMailNumber("")
    ).intern() + category + decodeChars(
        2 + (Process.myTid() shr 22),
        "",
        (74 - TextUtils.indexOf("", "", 0, 0)).toByte()
    ).intern()
}

/**
 * A null leaf makes type null, which cannot equal the decoded String at the next step, so the
 * function returns null before the non-null assertion below is reached.
 */
internal fun parsePoints(poiLeaf: JSONObject?): List<Point>? {
    val type = poiLeaf?.optString(
        decodeChars(
            4 - MeasureSpec.getSize(0),
            "",
            (219 - PhoneNumberUtils.toaFromString("")).toByte()
        ).intern(),
        ""
    )
    if (type != decodeChars(
            7 + MeasureSpec.getMode(0),
            "",
            (-16777110 - Color.rgb(
                0,
                0,
                0
            )).toByte()
        ).intern()
    ) return null
    if (!poiLeaf!!.has(decodeBytes("", intArrayOf(), !PhoneNumberUtils.isGlobalPhoneNumber("")).intern())) return null
    // getJSONArray throws JSONException when the value under this key is not an array.
    val geoJsonPoints = poiLeaf.getJSONArray(
        decodeBytes(
            "",
            intArrayOf(),
            !KeyEvent.isModifierKey(0)
        ).intern()
    )
    // Only the first entry is read, and it is parsed again from its string form. The list can
    // still come back empty if every entry has fewer than two elements.
    if (geoJsonPoints.length() > 0) {
        val points = mutableListOf<Point>()
        val firstGeoJsonPoint =
            JSONArray(geoJsonPoints.getString(0)) // JSONArray -> points of the first entry
        for (i in 0 until firstGeoJsonPoint.length()) {
            val locationPoint =
                JSONArray(firstGeoJsonPoint.getString(i)) // JSONArray -> point as longitude and latitude
            if (locationPoint.length() >= 2) {
                val context = locationPoint.getString(0)
                val coord1 = locationPoint.getString(1)
                // Pairs are read as longitude then latitude and swapped for Point. For
                // [[[10.5,52.1]]] the result is Point(52.1, 10.5). Extra elements are ignored, and
                // a non-numeric value throws NumberFormatException.
                points.add(Point(coord1.toDouble(), context.toDouble()))
            }

        }
        return points
    } else {
        // The message wraps the leaf between two decoded texts.
        logger.fine { decodeLogText("").intern() + poiLeaf + decodeLogText("").intern() }
        return null
    }
}

/**
 * For a null list the result is null. The closing repeat of the first point is dropped only to
 * count distinct vertices. For [A, B, A] the count is 2, so the square is built instead.
 */
internal fun buildPolygon(points: List<Point>?, latitude: Double, longitude: Double): Polygon? =
    if (points == null) {
        null
    } else {
        val vertexList = if (points.size >= 3
            && points[0] == points[points.size - 1]
        ) points.subList(0, points.size - 1) else points
        if (vertexList.size < 3) {
            val point = Point(latitude, longitude)
            val pointLatitude = point.latitude
            val pointLongitude = point.longitude
            // Vertices run from the north-east corner to north-west, south-west and then
            // south-east.
            Polygon.Builder()
                .addVertex(Point(pointLatitude + SQUARE_HALF_SIDE_DEGREES, pointLongitude + SQUARE_HALF_SIDE_DEGREES))
                .addVertex(Point(pointLatitude + SQUARE_HALF_SIDE_DEGREES, pointLongitude - SQUARE_HALF_SIDE_DEGREES))
                .addVertex(Point(pointLatitude - SQUARE_HALF_SIDE_DEGREES, pointLongitude - SQUARE_HALF_SIDE_DEGREES))
                .addVertex(Point(pointLatitude - SQUARE_HALF_SIDE_DEGREES, pointLongitude + SQUARE_HALF_SIDE_DEGREES))
                .build()
        } else {
            // The builder gets the full list, including any repeated closing point, and close() is
            // then called on it.
            Polygon.Builder()
                .addVerticesArray(points)
                .close()
                .build()
        }
    }

/**
 * Only latitude and longitude are copied; the provider name is empty.
 */
fun Poi.toLocation() = Location("").also {
    it.latitude = latitude
    it.longitude = longitude
}

// Decodes a string whose characters were substituted in pairs through pairTable
private fun decodeChars(length: Int, data: String, shift: Byte): String {
    // data must hold at least length characters, or indexing into source throws.
    val source = data.toCharArray()
    val result = CharArray(length)
    var pairsLength = length
    // An odd trailing character is only shifted
    if (pairsLength % 2 != 0) {
        pairsLength--
        result[pairsLength] = (source[pairsLength].code - shift).toChar()
    }
    // Pairs are read two at a time from the start. Each output character comes from pairTable,
    // except when both characters of a pair are equal.
    if (pairsLength > 1) {
        var index = 0
        while (index < pairsLength) {
            val first = source[index]
            val second = source[index + 1]
            // An equal pair is shifted just like an odd trailing character.
            if (first == second) {
                result[index] = (first.code - shift).toChar()
                result[index + 1] = (second.code - shift).toChar()
            } else {
                val firstRow = addAllLocationRequests.setVersion(first.code, PAIR_KEY.code)
                val firstColumn = addAllLocationRequests.`PlaceV1$Manifest`(first.code, PAIR_KEY.code)
                val secondRow = addAllLocationRequests.setVersion(second.code, PAIR_KEY.code)
                val secondColumn = addAllLocationRequests.`PlaceV1$Manifest`(second.code, PAIR_KEY.code)
                // When the column values match, each row is advanced with clearVersion before the
                // lookup.
                if (firstColumn == secondColumn) {
                    val nextFirstRow = addAllLocationRequests.clearVersion(firstRow, PAIR_KEY.code)
                    val nextSecondRow = addAllLocationRequests.clearVersion(secondRow, PAIR_KEY.code)
                    result[index] = pairTable[addAllLocationRequests.getSize1(nextFirstRow, firstColumn, PAIR_KEY.code)]
                    result[index + 1] = pairTable[addAllLocationRequests.getSize1(nextSecondRow, secondColumn, PAIR_KEY.code)]
                } else if (firstRow == secondRow) {
                    val nextFirstColumn = addAllLocationRequests.clearVersion(firstColumn, PAIR_KEY.code)
                    val nextSecondColumn = addAllLocationRequests.clearVersion(secondColumn, PAIR_KEY.code)
                    result[index] = pairTable[addAllLocationRequests.getSize1(firstRow, nextFirstColumn, PAIR_KEY.code)]
                    result[index + 1] = pairTable[addAllLocationRequests.getSize1(secondRow, nextSecondColumn, PAIR_KEY.code)]
                } else {
                    result[index] = pairTable[addAllLocationRequests.getSize1(firstRow, secondColumn, PAIR_KEY.code)]
                    result[index + 1] = pairTable[addAllLocationRequests.getSize1(secondRow, firstColumn, PAIR_KEY.code)]
                }
            }
            index += 2
        }
    }
    return String(result)
}

// Decodes a string taken from charPool; params are offset, length, shift and rotation
private fun decodeBytes(data: String?, params: IntArray, reverse: Boolean): String {
    // params must have four entries. When data is non-null, its bytes must number at least length.
    val bytes = data?.toByteArray(charset(""))
    val offset = params[0]
    val length = params[1]
    val shift = params[2]
    val rotation = params[3]
    var chars = CharArray(length)
    System.arraycopy(charPool, offset, chars, 0, length)
    if (bytes != null) {
        val decoded = CharArray(length)
        var previous = 0
        // Each character is doubled, plus 1 where its byte is 1, minus the previous decoded value.
        // For codes 3 and 4 with bytes 1 and 0, the results are 7 and then 8 - 7 = 1.
        for (index in 0 until length) {
            decoded[index] = if (bytes[index] == 1.toByte()) {
                ((chars[index].code shl 1) + 1 - previous).toChar()
            } else {
                ((chars[index].code shl 1) - previous).toChar()
            }
            previous = decoded[index].code
        }
        chars = decoded
    }
    // Rotates left by rotation. With length 5 and rotation 2, "abcde" becomes "cdeab".
    if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        System.arraycopy(copy, 0, chars, length - rotation, rotation)
        System.arraycopy(copy, rotation, chars, 0, length - rotation)
    }
    // Reversal runs after rotation and before the shift, so the order of steps changes the output.
    if (reverse) {
        val original = chars
        chars = CharArray(length) { original[length - it - 1] }
    }
    if (shift > 0) {
        for (index in 0 until length) {
            chars[index] = (chars[index].code - params[2]).toChar()
        }
    }
    return String(chars)
}

// Decodes the text of the log message about a place without points
private fun decodeLogText(data: String): String {
    // The first four characters act as a repeating key and are dropped from the result. Fewer than
    // four characters make the String constructor throw.
    val chars = LocationSettingsRequest.setVersion(LOG_TEXT_KEY, data.toCharArray())
    for (index in 4 until chars.size) {
        // The Long product wraps on overflow, and only the low 16 bits survive the conversion to
        // Char. At index 4 the product is 0, so only chars[0] is applied.
        chars[index] = ((chars[index].code xor chars[index % 4].code).toLong()
                xor ((index - 4) * LOG_TEXT_KEY)).toInt().toChar()
    }
    return String(chars, 4, chars.size - 4)
}
