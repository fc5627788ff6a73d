/*
 * Contract for finding points of interest from either a visit event or a location, where either
 * lookup may return null, plus a clear operation.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PoiProvider {
    @Nullable
    List<Poi> findPois(@NotNull VisitEvent visitEvent);

    @Nullable
    List<Poi> findPois(@NotNull Location location);

    void clear();
}
