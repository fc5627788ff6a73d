package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.contracts.TripContract;
import com.fenronor.jedai.common.stats.Stats;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing flight stats of StatsRepository: the flights (trips by airplane, Trip
 * table) that start in the window, domestic when the countries at their two ends are the same
 * (as TripHistory counts them), international when not; and the days abroad: the local days on
 * which a visit of the window is in another country than home's.
 */
@Singleton
public class FlightStats implements StatsQuery {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final VisitStats visitStats;

    @Inject
    public FlightStats(VisitStats visitStats) {
        this.visitStats = visitStats;
    }

    @Nullable
    @Override
    public List<StatsRecord> query(@NonNull SQLiteDatabase database, @NonNull Stats.Type type, @NonNull Timestamp from,
                                   @NonNull Timestamp to) {
        int count;
        switch (type) {
            case FLIGHTS_DOMESTIC:
            case FLIGHTS_INTERNATIONAL:
                count = flights(database, type == Stats.Type.FLIGHTS_DOMESTIC, from.millis, to.millis);
                break;
            case DAYS_ABROAD:
                count = daysAbroad(database, from.millis, to.millis);
                break;
            default:
                return null;
        }
        return count == 0 ? null : Collections.singletonList(new StatsRecord(null, new ColumnReader(type, null, 0.0, count)));
    }

    private static int flights(SQLiteDatabase database, boolean domestic, long from, long to) {
        String sameCountry = "LOWER(IFNULL(" + TripContract.COLUMN_START_COUNTRY + ", '')) = LOWER(IFNULL("
                + TripContract.COLUMN_STOP_COUNTRY + ", ''))";
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TripContract.TABLE_NAME + " WHERE "
                        + TripContract.COLUMN_VEHICLE_TYPE + " = ? AND " + TripContract.COLUMN_START_TIMESTAMP + " >= ? AND "
                        + TripContract.COLUMN_START_TIMESTAMP + " < ? AND " + (domestic ? "" : "NOT ") + sameCountry,
                new String[]{String.valueOf(ActivityInVehicleEvent.VEHICLE_AIRPLANE), String.valueOf(from), String.valueOf(to)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private int daysAbroad(SQLiteDatabase database, long from, long to) {
        String home = visitStats.homeCountry();
        if (home == null || home.isEmpty()) {
            return 0;
        }
        Set<Long> days = new HashSet<>();
        for (VisitStats.Stay stay : visitStats.stays(database, from, to)) {
            if (stay.country == null || stay.country.isEmpty() || stay.country.equalsIgnoreCase(home)) {
                continue;
            }
            long offset = stay.enterLocal - stay.enter;
            long start = Math.max(stay.enter, from) + offset;
            long end = (stay.isOngoing() ? to : Math.min(stay.exit, to)) + offset;
            for (long day = Math.floorDiv(start, DAY); day <= Math.floorDiv(Math.max(start, end - 1), DAY); day++) {
                days.add(day);
            }
        }
        return days.size();
    }
}
