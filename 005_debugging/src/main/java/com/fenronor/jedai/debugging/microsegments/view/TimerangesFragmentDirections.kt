/*
 * Exposes the microsegments graph's two global actions, to the microsegments and more screens, by
 * delegating to MicrosegmentsNavGraphDirections. The private constructor leaves only the companion
 * functions usable.
 */
package com.fenronor.jedai.debugging.microsegments.view

import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections

class TimerangesFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMicrosegmentsFragment(): NavDirections = MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()

    fun actionGlobalMoreFragment(): NavDirections = MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
  }
}
