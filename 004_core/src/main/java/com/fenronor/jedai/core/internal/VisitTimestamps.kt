/*
 * Maps a visit event to a timestamp according to its type. Type 2 looks up the stored value in the
 * database by visit id. Other types throw, and a table-based helper builds the strings used in the
 * query and in the errors.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.text.TextUtils
import android.view.View.MeasureSpec
import android.view.ViewConfiguration
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger

fun getVisitTimestamp(visitEvent: VisitEvent, database: SQLiteDatabase): Long {
    val type = visitEvent.type
    // For type 1 the event already carries the timestamp.
    return if (type == 1L) {
        visitEvent.timestamp
    } else {
        if (type != 2L) {
            // Any type other than 1 or 2 throws, and the type is appended to the message.
            throw IllegalStateException(decodeString(127 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), null, null, "").intern() + visitEvent.type)
        }
        val suneat = decodeString(127 + (ViewConfiguration.getMinimumFlingVelocity() shr 16), null, null, "").intern()
        val suneat2 = decodeString(127 + Color.red(0), null, null, "").intern()
        val resetGlow = visitEvent.visitId.toString()
        // use closes the cursor both when the row is returned and when the block falls through.
        database.query(suneat, arrayOf(decodeString(127 - TextUtils.indexOf("", "", 0, 0), null, null, "").intern()), suneat2, arrayOf(resetGlow), null, null, null).use { suneat3 ->
            if (suneat3 != null && suneat3.moveToFirst()) {
                // Only column 0 of the first row is read.
                return suneat3.getLong(0)
            }
            JedAILogger.getLogger(VisitEvent::class.java).error { visitEvent.toString() }
            // If there is no matching row, the event is logged and 0 is returned.
            0L
        }
    }
}

/**
 * Here type 1 gives 0 and type 2 gives the event's own timestamp.
 */
fun getTimestampByType(visitEvent: VisitEvent): Long {
    val type = visitEvent.type
    if (type == 1L) {
        return 0L
    }
    if (type == 2L) {
        return visitEvent.timestamp
    }
    throw IllegalStateException(decodeString(127 + MeasureSpec.makeMeasureSpec(0, 0), null, null, "").intern() + visitEvent.type)
}

private var charTable: CharArray = charArrayOf()
private var decodeShift = 154
/**
 * As initialised, these flags send every call down the byte branch.
 */
private var useByteIndexes = true
private var useCharIndexes = true

// Decodes an obfuscated string by looking up shifted characters in the table, in reverse order.
private fun decodeString(i: Int, str: String?, iArr: IntArray?, str2: String?): String {
    val bytes = if (str2 != null) (str2 as java.lang.String).getBytes("") else null
    val charArray = str?.toCharArray()
    val charArray2: CharArray
    val length: Int
    if (useByteIndexes) {
        length = bytes!!.size
        charArray2 = CharArray(length)
        for (i2 in 0 until length) {
            // This reads the bytes backwards: with 3 bytes, positions 2, 1 and 0 are used. Each
            // byte plus i indexes charTable, and signed bytes below zero lower the index.
            charArray2[i2] = charTable[bytes[(length - 1) - i2] + i] - decodeShift
        }
        return String(charArray2)
    } else {
        if (useCharIndexes) {
            length = charArray!!.size
            charArray2 = CharArray(length)
            for (i2 in 0 until length) {
                // This branch reads char codes backwards, and i is subtracted before the lookup.
                charArray2[i2] = charTable[charArray[(length - 1) - i2].code - i] - decodeShift
            }

            return String(charArray2)
        } else {
            length = iArr!!.size
            charArray2 = CharArray(length)
            for (i2 in 0 until length) {
                charArray2[i2] = charTable[iArr[(length - 1) - i2] - i] - decodeShift
            }

            return String(charArray2)
        }
    }
}
