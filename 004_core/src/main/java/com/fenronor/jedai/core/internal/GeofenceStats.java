package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.stats.Stats;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing geofence stats of StatsRepository: the stats of geofence visits of
 * brands and POIs (the SDK keeps no table of them). With no data to compute them from, they stay
 * empty.
 */
@Singleton
public class GeofenceStats implements StatsQuery {

    @Inject
    public GeofenceStats() {
    }

    @Nullable
    @Override
    public List<StatsRecord> query(@NonNull SQLiteDatabase database, @NonNull Stats.Type type, @NonNull Timestamp from,
                                   @NonNull Timestamp to) {
        return null;
    }
}
