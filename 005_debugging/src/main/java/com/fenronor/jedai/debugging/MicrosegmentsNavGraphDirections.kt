/*
 * Supplies navigation actions without arguments, by resource id, to the microsegments and more
 * screens. The class can't be instantiated, so callers use the companion functions.
 */
package com.fenronor.jedai.debugging

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class MicrosegmentsNavGraphDirections private constructor() {
  public companion object {
    public fun actionGlobalMicrosegmentsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_microsegmentsFragment)

    public fun actionGlobalMoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_moreFragment)
  }
}
