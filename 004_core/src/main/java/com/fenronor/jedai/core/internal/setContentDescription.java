/*
 * Interface whose implementers accept a non-null list of PoiProviderConfig, return a non-null set
 * of strings, and provide two parameterless actions.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.config.PoiProviderConfig;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface setContentDescription {
    void getSize1();

    void getVersion();

    void PlaceV1$Manifest(@NotNull List<PoiProviderConfig> list);

    @NotNull
    Set<String> clearVersion();
}
