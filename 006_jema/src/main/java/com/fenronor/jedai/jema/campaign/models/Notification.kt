/*
 * Holds a campaign notification's title, message, optional string map and optional sound,
 * serializable with kotlinx.serialization.
 */
package com.fenronor.jedai.jema.campaign.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Notification(
  val title: String,
  val message: String,
  val userObject: HashMap<String, String>? = null,
  val sound: String? = null,
) {
  /**
   * True whenever sound is non-null.
   */
  fun hasSound(): Boolean {
    return sound != null
  }

  companion object
}
