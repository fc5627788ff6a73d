/*
 * Builds a snapshot of a VisitEvent in which both arrival timestamps are shifted by the clock's
 * current timezone offset, the event's point is converted to an Android Location, and the id sets
 * and tags are stored as passed. A next arrival of 0 means the visit has no end, which hasEnd
 * reports. The companion holds a table-driven string decoder.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.visit.VisitEvent

/**
 * A visit built from a [VisitEvent], with its start and end times shifted by the current timezone offset.
 */
class VisitRecord(
  event: VisitEvent, pendingIds: Set<String>, doneIds: Set<String>, isAlert: Boolean,
  val clock: com.fenronor.jedai.core.common.SystemTime, prevArrivalTimestamp: Long, nextArrivalTimestamp: Long, tagA: String, tagB: String
) {
  val visitId: Long
  val startOffset: Long
  val endOffset: Long
  val pendingIds: Set<String>
  val doneIds: Set<String>
  val location: Location?
  val tagB: String
  val tagA: String
  private val flag: Boolean
  private val ready = false

  fun hasEnd(): Boolean {
    // Uses > 0 rather than != 0, so a shifted end that comes out negative also counts as no end.
    return endOffset > 0
  }

  val isAlert: Boolean
    get() = flag
  val isPending: Boolean
    get() = false

  init {
    // The start is always shifted, even when it is 0: for example, 0 plus an offset of 3600000
    // gives 3600000.
    startOffset = prevArrivalTimestamp + clock.currentTimezoneOffset
    // A zero next arrival stays 0, which keeps hasEnd false; a next arrival of 1000 with an offset
    // of 3600000 gives 3601000.
    endOffset = if (nextArrivalTimestamp != 0L) (nextArrivalTimestamp + clock.currentTimezoneOffset) else 0L
    visitId = event.visitId
    this.pendingIds = pendingIds
    this.doneIds = doneIds
    val point = event.location
    // A missing event location leaves location null.
    location = if (point != null) LocationConverter.toLocation(point) else null
    flag = isAlert
    this.tagA = tagA
    this.tagB = tagB
  }

  companion object {
    private var offsetBase: Int = 946324295
    private var lengthBase: Int = 100
    private var charBase: Int = -1564698994
    /**
     * The byte table is used whenever it is non-null; shortKeys is read only when encodedBytes is
     * null.
     */
    private var encodedBytes: ByteArray? = byteArrayOf()
    private var shortKeys: ShortArray? = null

    /** Decodes a string from the encoded tables, walking them backwards from the computed index. */
    private fun decodeString(keyShort: Short, keyByte: Int, offset: Int, len: Int, key: Byte): String {
      val bytes = encodedBytes
      val builder = StringBuilder()
      var length = keyByte + lengthBase
      // A length of -1 means the real length is stored in the table itself
      val lengthFromTable = length == -1
      if (lengthFromTable) {
        length = if (bytes != null) {
          (bytes[len + offsetBase] + lengthBase).toByte().toInt()
        } else {
          (shortKeys!![len + offsetBase] + lengthBase).toShort().toInt()
        }
      }
      if (length > 0) {
        // Starts at the last entry and walks backwards; the + 1 steps past the length entry when
        // the length came from the table.
        var index = len + length - 2 + offsetBase + (if (lengthFromTable) 1 else 0)
        // The first char comes from offset + charBase rather than from the table, so only length -
        // 1 entries are read.
        var c = (offset + charBase).toChar()
        builder.append(c)
        var n = 1
        while (n < length) {
          // This is cumulative: each char is the previous char plus the truncated (entry +
          // keyShort) XOR key.
          c += if (bytes != null) {
            (bytes[index--] + keyShort).toByte().toInt() xor key.toInt()
          } else {
            (shortKeys!![index--] + keyShort).toShort().toInt() xor key.toInt()
          }
          builder.append(c)
          n++
        }
      }
      return builder.toString()
    }
  }
}
