/*
 * Callback contract that receives a non-null PlaceV2.Point when a point is added and again when an
 * existing one changes.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface PointListener {
    void onPointAdded(@NotNull PlaceV2.Point point);

    void onPointChanged(@NotNull PlaceV2.Point point);
}
