/*
 * Contract for picking a Poi from a list for a VisitEvent; both arguments must be non-null, but
 * the result may be null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PoiResolver {

    @Nullable
    Poi findPoi(@NotNull List<? extends Poi> pois, @NotNull VisitEvent visitEvent);

}
