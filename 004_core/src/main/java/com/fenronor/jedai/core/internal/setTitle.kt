package com.fenronor.jedai.core.internal

import android.location.Location

/**
 * Stand-in for the missing location-fix wrapper: a stored location ([setVersion]) with its
 * radius of uncertainty in whole metres ([`PlaceV1$Manifest`]).
 */
class setTitle(
    val setVersion: Location,
    val `PlaceV1$Manifest`: Int
)
