/*
 * Returns recorded locations as a Cursor for a time window, optional start and stop points, and an
 * accuracy limit. The result may be null.
 */
package com.fenronor.jedai.common.trip;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;

public interface LocationsProvider {

    /**
     * This is the accuracy limit that Trip passes on every location query.
     */
    float MAX_ACCURACY_FOR_DISTANCE_CALCULATION = 120f;

    @Nullable
    Cursor getLocations(long startTimestamp,
                        long stopTimestamp,
                        @Nullable Point startLocation,
                        @Nullable Point stopLocation,
                        float maxAccuracy);
}
