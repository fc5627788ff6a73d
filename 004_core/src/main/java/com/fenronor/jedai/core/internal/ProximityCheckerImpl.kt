/*
 * Reports ACTIVE while the activation request actor says proximity is satisfied and IDLE
 * otherwise, asking it afresh on each call.
 */
package com.fenronor.jedai.core.internal

class ProximityCheckerImpl(
  private val geoActivationRequestProcessingActor: ActivationRequestProcessingActor
) : ProximityChecker {

  override fun currentMode(): ProximityChecker.Mode = if (geoActivationRequestProcessingActor.isProximitySatisfied()) {
    ProximityChecker.Mode.ACTIVE
  } else {
    ProximityChecker.Mode.IDLE
  }

  companion object

}
