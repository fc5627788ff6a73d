/*
 * Records a user interaction with a campaign and the trigger type that caused it.
 */
package com.fenronor.jedai.jema.models

import androidx.annotation.Keep

@Keep
data class JemaUserInteractionEvent(
  val campaignIdentifier: String,
  val triggerType: Type,
) {
  @Keep
  interface Type {
    fun getName(): String
  }

  @Keep
  enum class TriggerType : Type {
    AcceptedTrigger, NotificationClick;

    /**
     * Returns the constant's declared name, e.g. NotificationClick.
     */
    override fun getName(): String = name
  }

  companion object
}
