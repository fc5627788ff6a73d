package com.fenronor.jedai.core.internal

import android.telephony.PhoneNumberUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlin.math.sign

class VersionCache @Inject constructor(
  internal val systemTime: SystemTime,
  internal val extractor: TimerScheduler
) {
  private val logger: JedAILogger = JedAILogger.getLogger(VersionCache::class.java)
  internal val versions: MutableMap<Int, Long> = LinkedHashMap()
  internal var timer: TimerListener = object : TimerListener {
    override fun pulse()  {
      evict(systemTime.currentTimeMillis())
    }
    override fun getTimerCallbackName(): String {
      return rotate(24 - (ViewConfiguration.getFadingEdgeLength() shr 16),  127 - (ViewConfiguration.getScrollDefaultDelay() shr 16),  !PhoneNumberUtils.isStartsPostDial('0'),  "",  21 + ViewConfiguration.getGlobalActionKeyTimeout().sign).intern()
    }
  }
  internal var callback: ((VersionedKey.Entry) -> Unit)? = null

  /** Stores [callback] and schedules the timer; a null [callback] clears the tracked entries and hands the timer back to [extractor]. */
  fun setCallback(callback: ((VersionedKey.Entry) -> Unit)?) {
    callback?.let {
      logger.info(decrypt("").intern())
      extractor.setTimer(timer, 60000)
      this.callback = callback
    } ?: run {
      logger.info(decrypt("").intern())
      versions.clear()
      extractor.setCallback(timer)
      this.callback = null
    }
  }

  /** Once no entries are tracked, notifies [callback] with [now] and hands the timer back to [extractor]. */
  internal fun onTimer(now: Long) {
    if (versions.isEmpty()) {
      callback?.invoke(VersionedKey.Entry(now, ActivityDAO.Default()))
      extractor.setCallback(timer)
    }
  }

  /** Removes entries older than [EVICTION_TTL_MS]; if any were removed, runs [onTimer] with the current time. */
  private fun evict(now: Long) {
    var removed = 0
    val it = versions.entries.iterator()
    while (it.hasNext()) {
      val e = it.next()
      if (now - e.value > EVICTION_TTL_MS) {
        it.remove(); removed++
      }
    }
    if (removed > 0) {
      val stamp = systemTime.currentTimeMillis()
      onTimer(stamp)
    }
  }

  companion object {
    private const val EVICTION_TTL_MS = 30 * 60_000L
    private const val key: Int = 0x15

    /** Offsets the first [length] chars of [str], rotates them left by [rotation] and reverses them if [reverse] is set. */
    private fun rotate(length: Int, offset: Int, reverse: Boolean, str: String, rotation: Int): String {
      val source = str.toCharArray()
      var chars = CharArray(length)
      for (i in 0 until length) {
        chars[i] = (offset + source[i].code).toChar()
        chars[i] = (chars[i].code - key).toChar()
      }
      if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        System.arraycopy(copy, 0, chars, length - rotation, rotation)
        System.arraycopy(copy, rotation, chars, 0, length - rotation)
      }
      if (reverse) {
        val reversed = CharArray(length)
        for (i in 0 until length) {
          reversed[i] = chars[length - i - 1]
        }
        chars = reversed
      }
      return String(chars)
    }

    /** Decodes [arg] two chars at a time; the first decoded char holds the length of the result. */
    private fun decrypt(arg: String): String {
      val sourceChars = arg.toCharArray()
      val chars = CharArray(sourceChars.size)
      
      val cipherBuffer = CharArray(2)
      
      sourceChars.indices.step(2).forEach {
        cipherBuffer[0] = sourceChars[it]
        cipherBuffer[1] = sourceChars[it + 1]
        PairCipher.encode(cipherBuffer, ch1, ch2, ch3, ch4)
        
        chars[it] = cipherBuffer[0]
        chars[it + 1] = cipherBuffer[1]
      }
      
      var spicedMessage = ""
      for (j in 1..chars[0].code) {
        spicedMessage += chars[j]
      }
      
      return spicedMessage
    }
    private var ch1 = 0x01d2.toChar()
    private var ch2 = 0x2306.toChar()
    private var ch3 = 0x12ab.toChar()
    private var ch4 = 0x18b6.toChar()
  }
}
