/*
 * Provides global navigation actions to the microsegments and "more" destinations by passing them
 * through to the shared nav graph directions. The private constructor leaves the companion
 * functions as the only entry points.
 */
package com.fenronor.jedai.debugging.microsegments.view

import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections

class PoiTypesFiltersFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalMicrosegmentsFragment(): NavDirections =
        MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()

    public fun actionGlobalMoreFragment(): NavDirections =
        MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
  }
}
