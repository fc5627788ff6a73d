package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the visited POI for the provided visit event.
 */
public interface PoiMatcher {
    /**
     * Prepares the POI matcher with a list of POI provider configs.
     *
     * @param initializedConfigs the POI provider configs to use
     */
    public void setConfigs(@NotNull List<? extends PoiProviderConfig> initializedConfigs);

    /**
     * Matches the [visit] against the known POIs.
     *
     * @param visit visit event location data
     * @return the matched POI or null
     */
    public @Nullable Poi matchVisit(@NotNull VisitEvent visit);
}
