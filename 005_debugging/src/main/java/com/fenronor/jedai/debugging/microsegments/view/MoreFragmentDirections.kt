/*
 * Builds the NavDirections this screen can use: one local action to the POI type filters and two
 * graph-wide actions that return MicrosegmentsNavGraphDirections results. The private constructor
 * leaves only the companion functions usable.
 */
package com.fenronor.jedai.debugging.microsegments.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R

class MoreFragmentDirections private constructor() {
    companion object {
        fun actionMoreFragmentToPoiTypesFiltersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_moreFragment_to_poiTypesFiltersFragment)
        fun actionGlobalMicrosegmentsFragment(): NavDirections = MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()
        fun actionGlobalMoreFragment(): NavDirections = MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
    }
}
