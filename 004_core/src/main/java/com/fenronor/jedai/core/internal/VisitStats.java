package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.PoiContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing visit stats of StatsRepository: the visits (Visit table) of a time
 * window, with the POI types each is at, which the visit-based calculators (POI, commute, flight
 * stats) aggregate. A visit is at the type of the POI it is associated with (VisitedPois), and at
 * the type of each personal place (home, office: the personal POIs) within 100 m of it, the
 * distance the personal POIs are found for a visit within (NearestPoiFinder).
 */
@Singleton
public class VisitStats {

    /** How near (m) a visit is to a personal place to be at it. */
    static final float PERSONAL_PLACE_DISTANCE = 100f;

    private final PersonalPoiManager personalPoiManager;

    @Inject
    public VisitStats(PersonalPoiManager personalPoiManager) {
        this.personalPoiManager = personalPoiManager;
    }

    /**
     * A visit of the window: its times (exit 0 while it goes on), place, country and POI types.
     */
    static final class Stay {
        final long enter;
        final long exit;
        final long enterLocal;
        final long exitLocal;
        final double latitude;
        final double longitude;
        @Nullable
        final String country;
        final Set<String> types = new LinkedHashSet<>();

        Stay(long enter, long exit, long enterLocal, long exitLocal, double latitude, double longitude,
             @Nullable String country) {
            this.enter = enter;
            this.exit = exit;
            this.enterLocal = enterLocal;
            this.exitLocal = exitLocal;
            this.latitude = latitude;
            this.longitude = longitude;
            this.country = country;
        }

        boolean isOngoing() {
            return exit == 0L;
        }

        /**
         * @return the time (ms) of the visit within the window from-to; a visit that goes on lasts
         * to the end of the window
         */
        long durationWithin(long from, long to) {
            long end = isOngoing() ? to : Math.min(exit, to);
            return Math.max(0L, end - Math.max(enter, from));
        }

        boolean startsWithin(long from, long to) {
            return enter >= from && enter < to;
        }
    }

    /**
     * The visits that overlap the window from-to, oldest first, with their POI types.
     */
    @NonNull
    List<Stay> stays(@NonNull SQLiteDatabase db, long from, long to) {
        List<Stay> stays = new ArrayList<>();
        String sql = "SELECT v." + VisitContract.COLUMN_ENTER_TIMESTAMP + ", v." + VisitContract.COLUMN_EXIT_TIMESTAMP
                + ", v." + VisitContract.COLUMN_ENTER_TIMESTAMP_LOCAL + ", v." + VisitContract.COLUMN_EXIT_TIMESTAMP_LOCAL
                + ", v." + VisitContract.COLUMN_LATITUDE + ", v." + VisitContract.COLUMN_LONGITUDE
                + ", v." + VisitContract.COLUMN_NETWORK_COUNTRY + ", p." + PoiContract.COLUMN_TYPE
                + " FROM " + VisitContract.TABLE_NAME + " v LEFT JOIN " + PoiContract.TABLE_NAME + " p ON p."
                + PoiContract._ID + " = v." + VisitContract.COLUMN_POI_ID
                + " WHERE v." + VisitContract.COLUMN_ENTER_TIMESTAMP + " < ? AND (IFNULL(v." + VisitContract.COLUMN_EXIT_TIMESTAMP
                + ", 0) = 0 OR v." + VisitContract.COLUMN_EXIT_TIMESTAMP + " > ?)"
                + " ORDER BY v." + VisitContract.COLUMN_ENTER_TIMESTAMP + ", v." + VisitContract._ID;
        List<Poi> places = personalPlaces();
        try (Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(to), String.valueOf(from)})) {
            while (cursor.moveToNext()) {
                Stay stay = new Stay(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3),
                        cursor.getDouble(4), cursor.getDouble(5), cursor.getString(6));
                if (!cursor.isNull(7) && !cursor.getString(7).isEmpty()) {
                    stay.types.add(cursor.getString(7));
                }
                for (Poi place : places) {
                    if (place.getType() != null && distance(stay, place) <= PERSONAL_PLACE_DISTANCE) {
                        stay.types.add(place.getType());
                    }
                }
                stays.add(stay);
            }
        }
        return stays;
    }

    /**
     * The network country of home (the personal POI manager's), or null when there is no home.
     */
    @Nullable
    String homeCountry() {
        return personalPoiManager.getHomeCountry();
    }

    @NonNull
    private List<Poi> personalPlaces() {
        List<Poi> places = new ArrayList<>();
        List<Poi> homes = personalPoiManager.getHomePois();
        if (homes != null) {
            places.addAll(homes);
        }
        List<Poi> offices = personalPoiManager.getWorkPois();
        if (offices != null) {
            places.addAll(offices);
        }
        return places;
    }

    private static float distance(@NonNull Stay stay, @NonNull Poi place) {
        float[] results = new float[1];
        Location.distanceBetween(stay.latitude, stay.longitude, place.getLatitude(), place.getLongitude(), results);
        return results[0];
    }
}
