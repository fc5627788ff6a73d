/*
 * Holds one record with an id, a start/end pair, an updated start/end pair and a tag, and turns it
 * into an Android ContentValues row or a readable string. Both outputs get their column names and
 * labels at runtime from two private companion decoders, which run stored char data through
 * PairCipher or BlockCipher. withUpdates derives a changed record through the data-class copy.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.math.sign

data class ContentRecord(
  val id: Int,
  val start: Long,
  val end: Long,
  val updatedStart: Long,
  val updatedEnd: Long,
  val tag: String
) {

  /**
   * Writes each field under a decoded key, plus one extra entry holding an empty string; keys are
   * decoded and interned again on every call.
   */
  fun toContentValues(): ContentValues {
    val cv = ContentValues()
    // The id column is only written when an id has been assigned
    if (id > 0) {
      cv.put(decodePairs("").intern(), id)
    }
    cv.put(decodeBlocks(intArrayOf(), 14 - Drawable.resolveOpacity(0, 0)).intern(), start)
    cv.put(decodeBlocks(intArrayOf(), 19 + (ViewConfiguration.getWindowTouchSlop() shr 8)).intern(), end)
    val packed = ExpandableListView.getPackedPositionForGroup(0)
    cv.put(decodeBlocks(intArrayOf(), 13 - packed.sign).intern(), updatedStart)
    cv.put(decodeBlocks(intArrayOf(), 18 + (ViewConfiguration.getScrollBarSize() shr 8)).intern(), updatedEnd)
    cv.put(decodePairs("").intern(), tag)
    cv.put(decodePairs("").intern(), "")
    return cv
  }

  override fun toString(): String {
    return StringBuilder()
      .append(decodePairs("").intern()).append(id)
      .append(decodePairs("").intern()).append(start)
      .append(decodePairs("").intern()).append(end)
      .append(decodeBlocks(intArrayOf(), 16 + TextUtils.getOffsetAfter("", 0)).intern()).append(updatedStart)
      .append(decodeBlocks(intArrayOf(), 20 - TextUtils.lastIndexOf("", '0', 0)).intern()).append(updatedEnd)
      .append(decodePairs("").intern()).append(tag)
      .append(decodeBlocks(intArrayOf(), 1 - TextUtils.getCapsMode("", 0, 0)).intern())
      .toString()
  }

  companion object {
    private val firstKey = '\u7216'
    private val secondKey = '\uf16e'
    private val thirdKey = '\uc453'
    private val fourthKey = '\ud632'
    private val blockKey = intArrayOf()

    @JvmStatic
    fun withUpdates(record: ContentRecord, updatedStart: Long, updatedEnd: Long): ContentRecord {
      return record.copy(updatedStart = updatedStart, updatedEnd = updatedEnd)
    }

    // Decodes a string stored as enciphered character pairs; the first decoded char holds the length
    private fun decodePairs(encoded: String): String {
      val chars = encoded.toCharArray()
      val decoded = CharArray(chars.size)
      val pair = CharArray(2)
      var i = 0
      // Each step reads chars[i + 1], so the input length must be even.
      while (i < chars.size) {
        pair[0] = chars[i]
        pair[1] = chars[i + 1]
        PairCipher.decrypt(pair, firstKey, secondKey, thirdKey, fourthKey)
        decoded[i] = pair[0]
        decoded[i + 1] = pair[1]
        i += 2
      }
      // The string starts after the length char and takes decoded[0].code chars, so that count may
      // be at most size - 1.
      return String(decoded, 1, decoded[0].code)
    }

    // Decodes a string packed as two chars per int, deciphered four chars at a time
    private fun decodeBlocks(packed: IntArray, length: Int): String {
      val block = CharArray(4)
      val decoded = CharArray(packed.size shl 1)
      // The cloned key keeps any change BlockCipher.process makes off blockKey.
      val key = blockKey.clone()
      var i = 0
      // Each step turns two ints into four chars, the high 16 bits then the low 16 bits of each,
      // so packed must have an even size.
      while (i < packed.size) {
        block[0] = (packed[i] shr 16).toChar()
        block[1] = packed[i].toChar()
        block[2] = (packed[i + 1] shr 16).toChar()
        block[3] = packed[i + 1].toChar()
        BlockCipher.process(block, key, false)
        decoded[i shl 1] = block[0]
        decoded[(i shl 1) + 1] = block[1]
        decoded[(i shl 1) + 2] = block[2]
        decoded[(i shl 1) + 3] = block[3]
        i += 2
      }
      // Only the first length chars are kept, so length may be at most twice packed.size.
      return String(decoded, 0, length)
    }
  }
}
