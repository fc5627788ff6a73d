/*
 * Contract for a point-of-interest source: it is configured with provider configs, reports whether
 * it is active, refreshes on demand, and returns non-null POI lists for a visit event or a
 * location.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract interface PoiSource
{
  @NotNull
  public abstract List<Poi> poisFor(@NotNull VisitEvent event);

  @NotNull
  public abstract List<Poi> poisNear(@NotNull Location location);

  public abstract void configure(@NotNull List<? extends PoiProviderConfig> configs);

  public abstract boolean isActive();

  public abstract void refresh();
}
