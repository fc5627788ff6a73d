/*
 * Declares the operations on personal points of interest: building one with names and a location,
 * looking one up by id, querying a list, saving, deleting, and reaching the backing database
 * helper, which is exposed for tests.
 */
package com.fenronor.jedai.core.smartpoi.personalpoi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.internal.PoiDatabaseHelper;

import java.util.List;

public interface PersonalPoiManager {
    @NonNull
    Poi buildPersonalPoiWithName(@Nullable Poi poi, @NonNull String str, @NonNull String str2, @NonNull Point point);

    @Nullable
    Poi getPersonalPoiWithId(@NonNull String str);

    @Nullable
    List<Poi> getPersonalPoiList(@NonNull String str, @NonNull String[] strArr, @Nullable String str2, @Nullable String str3);

    @VisibleForTesting
    PoiDatabaseHelper getPersonalPoiDatabaseHelper();

    boolean savePersonalPoiWithPoi(@NonNull Poi poi);

    boolean deletePersonalPoiWithId(@NonNull String str);
}
