/*
 * Holds a rule's prerequisites; the geofence provider list is optional and defaults to null.
 */
package com.fenronor.jedai.jema

import androidx.annotation.Keep

@Keep
data class RulePrerequisitesModel (
    var geofenceProviders: List<GeofenceProviderModel>? = null
)
