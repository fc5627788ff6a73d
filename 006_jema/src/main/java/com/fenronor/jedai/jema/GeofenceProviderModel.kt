/*
 * Describes a geofence provider by an identifier and a type string.
 */
package com.fenronor.jedai.jema

import androidx.annotation.Keep

/**
 * poiTypes is a var, so it can change after construction, and it is null by default.
 */
@Keep
data class GeofenceProviderModel(
    val identifier: String,
    val type: String,
    var poiTypes: List<String>? = null
)
