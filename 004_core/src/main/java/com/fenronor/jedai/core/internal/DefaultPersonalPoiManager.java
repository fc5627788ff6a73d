package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.PersonalPoiContract;
import com.fenronor.jedai.common.poi.JedAIPoiTypes;
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The personal POI manager (common's PersonalPoiManager, and the smart POI service's): the user's
 * personal POIs, kept in the PersonalPoi table (PersonalPoiContract) of the SDK database. Home and
 * offices are the personal POIs of the JedAI types HOME and WORK, the first of each the main one;
 * PersonalPlacesUpdater keeps them from the visit clusters. getPersonalPoiList takes a selection on
 * that table, its arguments, an order and a limit, as its callers give them.
 */
public class DefaultPersonalPoiManager implements PersonalPoiManager,
        com.fenronor.jedai.core.smartpoi.personalpoi.PersonalPoiManager {

    private static final String TYPE_SELECTION = PersonalPoiContract.COLUMN_TYPE + " = ?";

    private final JedAIApiInternal api;

    public DefaultPersonalPoiManager(JedAIApiInternal api) {
        this.api = api;
    }

    @Nullable
    private SQLiteDatabase database() {
        return api.getJedAIDatabaseHelper().getWritableDatabaseSafe();
    }

    @NonNull
    @Override
    public Poi buildPersonalPoiWithName(@Nullable Poi sourcePoi, @NonNull String personalName,
                                        @NonNull String poiTypeGlobal, @NonNull Point location) {
        return new Poi(sourcePoi != null ? sourcePoi.getPoiId() : UUID.randomUUID().toString(), personalName,
                sourcePoi != null ? sourcePoi.getRawType() : poiTypeGlobal,
                sourcePoi != null ? sourcePoi.getSubtype() : null, poiTypeGlobal,
                JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.get(poiTypeGlobal),
                sourcePoi != null ? sourcePoi.getExtra() : null, location.getLatitude(), location.getLongitude(),
                sourcePoi != null ? sourcePoi.getPolygon() : null, SmartPoiAlgorithmType.Algorithm_3.getAlgorithmTypeId());
    }

    @Override
    public boolean savePersonalPoiWithPoi(@NonNull Poi poi) {
        SQLiteDatabase database = database();
        return database != null && database.insertWithOnConflict(PersonalPoiContract.TABLE_NAME, null,
                poi.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE) != -1L;
    }

    @Nullable
    @Override
    public Poi getPersonalPoiWithId(@NonNull String uniqueIdentifier) {
        List<Poi> pois = getPersonalPoiList(PersonalPoiContract.COLUMN_POI_ID + " = ?",
                new String[]{uniqueIdentifier}, null, "1");
        return pois == null || pois.isEmpty() ? null : pois.get(0);
    }

    @Nullable
    @Override
    public List<Poi> getPersonalPoiList(@NonNull String selection, @NonNull String[] selectionArgs,
                                        @Nullable String orderBy, @Nullable String limit) {
        SQLiteDatabase database = database();
        if (database == null) {
            return null;
        }
        List<Poi> pois = new ArrayList<>();
        try (Cursor cursor = database.query(PersonalPoiContract.TABLE_NAME, PersonalPoiContract.PROJECTION_ALL,
                selection.isEmpty() ? null : selection, selection.isEmpty() ? null : selectionArgs,
                null, null, orderBy == null || orderBy.isEmpty() ? PersonalPoiContract._ID : orderBy,
                limit == null || limit.isEmpty() ? null : limit)) {
            while (cursor.moveToNext()) {
                Poi poi = new Poi();
                poi.restore(cursor);
                pois.add(poi);
            }
        }
        return pois;
    }

    @Override
    public boolean deletePersonalPoiWithId(@NonNull String uniqueIdentifier) {
        SQLiteDatabase database = database();
        return database != null && database.delete(PersonalPoiContract.TABLE_NAME,
                PersonalPoiContract.COLUMN_POI_ID + " = ?", new String[]{uniqueIdentifier}) > 0;
    }

    @Override
    public PoiDatabaseHelper getPersonalPoiDatabaseHelper() {
        return new PoiDatabaseHelper(api.getJedAIDatabaseHelper());
    }

    @Nullable
    @Override
    public List<Poi> getHomePois() {
        return getPersonalPoiList(TYPE_SELECTION, new String[]{JedAIPoiTypes.HOME}, null, null);
    }

    @Nullable
    @Override
    public Poi getHome() {
        return first(getHomePois());
    }

    @Nullable
    @Override
    public List<Poi> getWorkPois() {
        return getPersonalPoiList(TYPE_SELECTION, new String[]{JedAIPoiTypes.WORK}, null, null);
    }

    @Nullable
    @Override
    public List<Location> getWorkLocations() {
        List<Poi> offices = getWorkPois();
        if (offices == null) {
            return null;
        }
        List<Location> locations = new ArrayList<>(offices.size());
        for (Poi office : offices) {
            locations.add(toLocation(office));
        }
        return locations;
    }

    @Nullable
    @Override
    public Poi getPrimaryWorkPoi() {
        return first(getWorkPois());
    }

    @Override
    public boolean isNearHome(int distance, @NonNull Location location) {
        Poi home = getHome();
        return home != null && location.distanceTo(toLocation(home)) <= distance;
    }

    @Override
    public boolean isNearAnyOffice(int distance, @NonNull Location location) {
        List<Poi> offices = getWorkPois();
        if (offices != null) {
            for (Poi office : offices) {
                if (location.distanceTo(toLocation(office)) <= distance) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The network country of the visits at the home cluster, or null when there is no home.
     */
    @Override
    public String getHomeCountry() {
        HomeOfficeClusterCalculator.ClusterData home = new HomeOfficeClusterCalculator().getHomeClusterData(database());
        return home == null ? null : home.country;
    }

    @Nullable
    private static Poi first(@Nullable List<Poi> pois) {
        return pois == null || pois.isEmpty() ? null : pois.get(0);
    }

    static Location toLocation(Poi poi) {
        Location location = new Location("");
        location.setLatitude(poi.getLatitude());
        location.setLongitude(poi.getLongitude());
        return location;
    }
}
