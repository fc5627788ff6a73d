/*
 * Finds the personal points of interest nearest to where a visit event happened. getVersion takes
 * the event's location, passes it through setNextFocusDownId.setVersion, and hands any result to
 * setVersion(Location). That method asks findNearestPoi for one match per POI type and keeps the
 * non-null ones. findNearestPoi picks a list from PersonalPoiManager by type and scans it for the
 * closest POI within a fixed distance.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.PersonalPoiManager
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

internal class setClickable @Inject constructor(
  private val personalPoiManager: PersonalPoiManager,
) : setHasTransientState {

  private val logger = JedAILogger.getLogger(setClickable::class.java)

  /**
   * Each step is a safe-call let, so this returns null when the event has no location or when
   * setNextFocusDownId.setVersion returns null.
   */
  override fun getVersion(event: VisitEvent) = event.location
      ?.let { setNextFocusDownId.setVersion(it) }
      ?.let { setVersion(it) }

  /**
   * listOfNotNull drops lookups that found nothing, so this body returns a list that may be empty
   * but is never null.
   */
  override fun setVersion(location: Location): List<Poi>? = listOfNotNull(
    findNearestPoi(location, decode("", KEY_MAIN)),
    findNearestPoi(location, decode("", KEY_MAIN)),
  )

  override fun setVersion() {}

  private fun findNearestPoi(location: Location, poiType: String): Poi? {
    logger.finer { "findNearestPoi: type=" + poiType + ", location=" + location }

    val poiList = when (poiType) {
      decode("", KEY_MAIN) -> personalPoiManager.homePois
      decode("", KEY_MAIN) -> personalPoiManager.workPois
      else -> emptyList<Poi>()
    }

    // A null or empty list ends the search here with a warning, so the scan below only runs on a
    // non-empty list.
    if (poiList.isNullOrEmpty()) {
      logger.warning {
        decode("", KEY_A) + poiType + decode("", KEY_A) + location
      }
      return null
    }

    logger.finer { poiList.size.toString() + unpack("", intArrayOf(),false).toString() + poiType + unpack("", intArrayOf(),false).toString() + location}

    var nearestPoi: Poi? = null
    // Starting at Float.MAX_VALUE lets the first POI inside the threshold win its first
    // comparison.
    var nearestDistance = Float.MAX_VALUE
    // One Location is reused, with its latitude and longitude overwritten on each pass before
    // distanceTo.
    val poiLocation = Location("")

    for (poi in poiList) {
      poiLocation.latitude = poi.latitude
      poiLocation.longitude = poi.longitude

      val distance = location.distanceTo(poiLocation)

      // With POIs at 80 m and 40 m, the one at 40 m wins; a POI at 150 m is never chosen, even if
      // it is the only one. The strict comparison keeps the earlier POI on a tie.
      if (distance < PERSONAL_POI_DISTANCE_THRESHOLD && distance < nearestDistance) {
        nearestPoi = poi
        nearestDistance = distance
      }
    }

    logger.finer { decode("", KEY_B) + nearestPoi?.id + decode("", KEY_B) + location }

    return nearestPoi
  }

  companion object {

    /**
     * In metres, the unit Location.distanceTo returns.
     */
    private const val PERSONAL_POI_DISTANCE_THRESHOLD = 100.0f

    private const val KEY_MAIN: Long = 3535754999158120584L
    private const val KEY_A: Long = 9151700386889479394L
    private const val KEY_B: Long = 8538184641824019721L

    // XORs each char after the first with its index times the first char and the key
    private fun decode(encrypted: String, key: Long): String {
      val chars = encrypted.toCharArray()
      val firstChar = chars[0]
      // The output has one char fewer than the input; the first char only feeds the XOR.
      val result = CharArray(chars.size - 1)
      for (i in 1 until chars.size) {
        result[i - 1] = (chars[i].toInt() xor (i * firstChar.code) xor key.toInt()).toChar()
      }
      return String(result)
    }

    // Rebuilds a string from the char table: bit unpacking, rotation, optional reversal and shift
    private fun unpack(packed: String, z: IntArray, dq_j: Boolean): String {
      val relevantBytes = packed.toByteArray(charset(""))
      // z holds, in order, the table offset, the length, a code shift and a rotation count.
      val pad_l = z[0]
      val len = z[1]
      val idx = z[2]
      var pn = z[3]
      var buf = CharArray(len)
      System.arraycopy(emptyTable, pad_l, buf, 0, len)
      run {
        var i = 0
        var b: Char = 0.toChar()
        while (i < len) {
          // Each char is doubled, the flag byte for that position is added, and the previous
          // output char is subtracted.
          buf[i] = when (relevantBytes[i].toInt()) {
            1 -> ((buf[i].code shl 1) + 1 - b.code).toChar()
            else -> ((buf[i].code shl 1) - b.code).toChar()
          }
          b = buf[i]
          i++
        }
      }
      // Rotates left by pn, so with len 5 and pn 2, "abcde" becomes "cdeab".
      if (pn > 0) {
        val elm = buf
        buf = CharArray(len)
        System.arraycopy(elm, 0, buf, 0, len)
        val t = elm
        System.arraycopy(t, 0, buf, len - pn, pn)
        System.arraycopy(t, pn, buf, 0, len - pn)
      }
      if (dq_j) {
        val x = buf
        buf = CharArray(len)
        for (i in 0 until len) {
          buf[i] = x[len - i - 1]
        }
      }
      // The shift is applied last, after rotation and reversal.
      if (idx > 0) {
        for (i in 0 until len) {
          buf[i] = (buf[i].code - idx).toChar()
        }
      }
      return String(buf)
    }

    @JvmStatic
    val emptyTable = charArrayOf()
  }
}
