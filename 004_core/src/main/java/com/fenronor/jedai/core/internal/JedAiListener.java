/*
 * Callback interface with seven methods: two take non-null string lists, two take an
 * isNearAnyOffice with no null annotation, one returns an int, and two take no arguments.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.List;

public interface JedAiListener {
    public void clearVersion(@NonNull List<String> list);

    public void PlaceV1$Manifest(@NonNull List<String> list);

    public int setVersion();

    public void PlaceV1$Manifest(isNearAnyOffice venueVisit);

    public void getVersion(isNearAnyOffice venueVisit);

    public void getVersion();

    public void PlaceV1$Manifest();
}
