package com.fenronor.jedai.core.internal;

import androidx.annotation.Nullable;

/**
 * Stand-in for the missing name lookup of HomeWorkPlaceProvider: no name table is left, so the
 * display name of a personal POI is its POI id (null stays null).
 */
final class PoiNames {

    private PoiNames() {
    }

    @Nullable
    static String resolve(@Nullable String poiId) {
        return poiId;
    }
}
