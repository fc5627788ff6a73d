/*
 * One row per selected POI type, keyed by its string index.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class PoiTypeOption(
    @PrimaryKey val index: String
)
