package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.contracts.TripContract;
import com.fenronor.jedai.common.stats.Stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Stand-in for the missing trip stats of StatsRepository: the driving stats from the trips (Trip
 * table) that start in the window. Driving is a trip by car or of a vehicle not told (not by bus,
 * train, boat or airplane). The driving time (s), distance (m) and events (the trips) are summed;
 * the average speed (km/h) is the trips' average.
 */
@Singleton
public class TripStats implements StatsQuery {

    private static final String DRIVING = "IFNULL(" + TripContract.COLUMN_VEHICLE_TYPE + ", 0) IN (0, "
            + ActivityInVehicleEvent.VEHICLE_UNDEFINED + ", " + ActivityInVehicleEvent.VEHICLE_CAR + ")";

    private final Aggregator sumAggregator;
    private final Aggregator avgAggregator;

    @Inject
    public TripStats(@Named("SUM") Aggregator sumAggregator, @Named("AVG") Aggregator avgAggregator) {
        this.sumAggregator = sumAggregator;
        this.avgAggregator = avgAggregator;
    }

    @Nullable
    @Override
    public List<StatsRecord> query(@NonNull SQLiteDatabase database, @NonNull Stats.Type type, @NonNull Timestamp from,
                                   @NonNull Timestamp to) {
        List<Long> times = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        List<Double> speeds = new ArrayList<>();
        try (Cursor cursor = database.query(TripContract.TABLE_NAME, new String[]{TripContract.COLUMN_DRIVING_TIME,
                        TripContract.COLUMN_DRIVING_DISTANCE, TripContract.COLUMN_AVG_SPEED},
                TripContract.COLUMN_START_TIMESTAMP + " >= ? AND " + TripContract.COLUMN_START_TIMESTAMP + " < ? AND " + DRIVING,
                new String[]{String.valueOf(from.millis), String.valueOf(to.millis)}, null, null, null)) {
            while (cursor.moveToNext()) {
                times.add(cursor.getLong(0));
                distances.add(cursor.getDouble(1));
                speeds.add(cursor.getDouble(2));
            }
        }
        if (times.isEmpty()) {
            return null;
        }
        ColumnReader value;
        switch (type) {
            case DRIVING_TIME:
                value = new ColumnReader(type, null, 0.0, sumAggregator.aggregate(times).intValue());
                break;
            case DRIVING_DISTANCE:
                value = new ColumnReader(type, null, sumAggregator.aggregate(distances), 0);
                break;
            case DRIVING_EVENTS:
                value = new ColumnReader(type, null, 0.0, times.size());
                break;
            case DRIVING_AVG_SPEED:
                value = new ColumnReader(type, null, avgAggregator.aggregate(speeds), 0);
                break;
            default:
                return null;
        }
        return Collections.singletonList(new StatsRecord(null, value));
    }
}
