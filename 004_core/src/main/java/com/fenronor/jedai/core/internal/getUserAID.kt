/*
 * Runs one parameterised query, reads seven integer columns from each row and groups the rows by a
 * key built from their first three values, then turns each group into two summary records. The
 * database opens on first use and the cursor is closed by use. The query text, the column names
 * and the error message all come from decode and scrambledData in the companion object. A null
 * database or cursor makes the method log an error and return null, while a query with no rows
 * returns an empty list.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View.MeasureSpec
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer
import javax.inject.Inject

/**
 * Gets its database helper through constructor injection and keeps it only for the lazy database
 * below.
 */
class getUserAID @Inject constructor(
    repositoryHelper: com.fenronor.jedai.core.repository.JedAIDatabaseHelper
) {

    private val logger = JedAILogger.getLogger(getUserAID::class.java)
    /**
     * Opened on first access, so building this class does no database work, and the first getSize1
     * call pays for the open.
     */
    private val database: SQLiteDatabase? by lazy {
        repositoryHelper.readableDatabase
    }

    /**
     * Returns a list with two records for each distinct year, month and day key, in ascending key
     * order, or null if no cursor was obtained.
     */
    fun getSize1(period: getWritableDatabaseSafe): List<FenronorDateUtils>? {
        // The two bind arguments fill the query's placeholders in order, setVersion first and
        // getSize1 second, both passed as strings.
        val rawQuery = database?.rawQuery(
            decode(
                (Process.myPid() shr 22).toChar(),
                9 + ImageFormat.getBitsPerPixel(0),
                1747 - Color.red(0)
            ).intern(),
            arrayOf(
                period.setVersion.toString(),
                period.getSize1.toString()
            )
        )
        val cursors = rawQuery

        // The use block closes the cursor even if reading throws, and its null result falls
        // through to the logging branch below.
        return cursors.use {
            if (it == null) {
                return@use null
            }

            // SparseArray keeps its keys sorted, so groups come out in ascending key order
            // whatever order the rows arrive in.
            val aggregationMap = SparseArray<MutableList<JedAIDatabaseHelper>>()

            while (it.moveToNext()) {
                val year = it.getInt(
                    it.getColumnIndex(
                        decode(
                            (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                            1784 - AndroidCharacter.getEastAsianWidth('0'),
                            -16777212 - Color.rgb(0, 0, 0)
                        ).intern()
                    )
                )
                val month = it.getInt(
                    it.getColumnIndex(
                        decode(
                            (27618 + MeasureSpec.getSize(0)).toChar(),
                            1784 + (KeyEvent.getMaxKeyCode() shr 16),
                            134 - PhoneNumberUtils.toaFromString("")
                        ).intern()
                    )
                )
                val day = it.getInt(
                    it.getColumnIndex(
                        decode(
                            (40158 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toChar(),
                            1789 - (ViewConfiguration.getEdgeSlop() shr 16),
                            2 + ViewConfiguration.getZoomControlsTimeout().compareTo(0L)
                        ).intern()
                    )
                )
                val slot = it.getInt(
                    it.getColumnIndex(
                        decode(
                            (12055 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                            1792 - KeyEvent.getDeadChar(0, 0),
                            7 + Color.blue(0)
                        ).intern()
                    )
                )
                val bucket = it.getInt(
                    it.getColumnIndex(
                        decode(
                            (1 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toChar(),
                            1799 + TextUtils.indexOf("", "", 0),
                            12 + (ViewConfiguration.getDoubleTapTimeout() shr 16)
                        ).intern()
                    )
                )
                val count = it.getInt(
                    it.getColumnIndex(
                        decode(
                            (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                            1811 - KeyEvent.getDeadChar(0, 0),
                            11 + ImageFormat.getBitsPerPixel(0)
                        ).intern()
                    )
                )
                val total = it.getInt(
                    it.getColumnIndex(
                        decode(
                            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar(),
                            1821 + TextUtils.getOffsetAfter("", 0),
                            8 + (ViewConfiguration.getDoubleTapTimeout() shr 16)
                        ).intern()
                    )
                ).toLong()

                // Packs year, month and day into one Int key, so year 5, month 11, day 2 gives
                // 50000 + 1100 + 2 = 51102, and month and day below 100 keep keys distinct.
                val index = (year * 10000) + (month * 100) + day
                // Gets the group list for this key, creating and storing an empty one the first
                // time the key appears.
                val list = aggregationMap.get(index) ?: mutableListOf<JedAIDatabaseHelper>().also {
                    aggregationMap.put(index, it)
                }

                list.add(
                    JedAIDatabaseHelper(
                        year,
                        month,
                        day,
                        slot,
                        bucket,
                        count,
                        total
                    )
                )
            }

            ArrayList<FenronorDateUtils>().apply {
                for (i in 0 until aggregationMap.size()) {
                    // Each of the three buckets starts at zero, so a date with no row for a bucket
                    // reports 0 in that position.
                    var d10 = 0
                    var d20 = 0
                    var d30 = 0
                    var t10 = 0L
                    var t20 = 0L
                    var t30 = 0L

                    for (aggDb in aggregationMap.valueAt(i)) {
                        val year = aggDb.setVersion
                        val month = aggDb.getVersion
                        val day = aggDb.getSize1

                        // The bucket value 8 fills the third slot, 16 the first and 32 the second.
                        // Any other value is ignored, and a repeated value lets the later row
                        // overwrite the earlier one.
                        when (aggDb.clearVersion) {
                            8 -> {
                                d30 = aggDb.clearSize2
                                t30 = aggDb.getSize2
                            }

                            16 -> {
                                d10 = aggDb.clearSize2
                                t10 = aggDb.getSize2
                            }

                            32 -> {
                                d20 = aggDb.clearSize2
                                t20 = aggDb.getSize2
                            }
                        }

                        // The date's records go out once, after its last bucket row is read.
                        if (aggDb !== aggregationMap.valueAt(i).last()) {
                            continue
                        }
                        // The status passed to both records comes from this date value, and year,
                        // month, day and `PlaceV1$Manifest` come from the group's last row.
                        val dateValue = com.fenronor.jedai.core.metrics.FenronorDateUtils.clearVersion(year, month, day)
                        val status = com.fenronor.jedai.core.metrics.FenronorDateUtils.setSize1(dateValue)
                        // The first record carries the three clearSize2 values as a comma-joined
                        // string in slot order 16, 32, 8, for example "4,0,9".
                        add(
                            FenronorDateUtils(
                                fine.setSize1,
                                year,
                                month,
                                status,
                                day,
                                aggDb.`PlaceV1$Manifest`,
                                "$d10,$d20,$d30"
                            )
                        )

                        // The second record carries the three Long getSize2 values in the same
                        // slot order.
                        add(
                            FenronorDateUtils(
                                fine.clearSize2,
                                year,
                                month,
                                status,
                                day,
                                aggDb.`PlaceV1$Manifest`,
                                "$t10,$t20,$t30"
                            )
                        )
                    }
                }
            }
        } ?: run {
            // This runs only when the use block gave null, which happens when there is no cursor.
            logger.error(
                decode(
                    (62071 + TextUtils.indexOf("", '0', 0, 0)).toChar(),
                    1829 + Color.blue(0),
                    48 - MeasureSpec.makeMeasureSpec(0, 0)
                ).intern()
            )
            null
        }
    }

        companion object {
            /**
             * Filled once when the companion object loads, and every decode call reads from this
             * shared buffer.
             */
            private val scrambledData = CharArray(1896).also {
                ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 1896)
            }
            /**
             * Declared var, so changing it changes the output of every later decode call.
             */
            private var xorKey = -6885076762302984496L

            // Rebuilds a string from scrambledData: each char is XOR-ed with its index times xorKey and with key.
            private fun decode(key: Char, offset: Int, length: Int): String {
                // offset plus length must not exceed the 1896 chars in scrambledData, or the read
                // below goes out of bounds.
                val chars = CharArray(length)
                for (i in 0 until length) {
                    // i * xorKey is a Long product that may wrap. toInt keeps its low 32 bits and
                    // toChar its low 16, so only the low 16 bits of each XOR reach the result.
                    chars[i] = (scrambledData[offset + i].code.toLong() xor (i * xorKey) xor key.code.toLong())
                        .toInt().toChar()
                }
                return String(chars)
            }
        }
}
