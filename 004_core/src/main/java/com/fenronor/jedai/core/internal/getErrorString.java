package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The source of the schedule (ScheduleProvider), missing from the sources and written from its
 * uses; ServiceModule provides it under the name HomeOfficeClusterManager, its factory
 * GoogleApiAvailabilityLight under ErrorString, from the database, the home/office calculator and
 * the time. It reads the SDK database's ended visits of the clustered places and its movement
 * activities, each as the days of the week it covers and its first and last period of the day.
 * A place is its cluster: the home cluster is "Home", the office clusters (of the SDK's workweek)
 * are "Work", any other takes the name and type of its visit's POI. Times are the local times of
 * the tables (local milliseconds counted as if UTC); days are numbered as SQLite's strftime('%w')
 * numbers them, 0 is Sunday.
 */
public class getErrorString {

    private static final JedAILogger logger = JedAILogger.getLogger(getErrorString.class);

    private static final long DAY = 24L * 60L * 60L * 1000L;

    private static final String HOME = "Home";
    private static final String WORK = "Work";

    private static final String PLACES_QUERY =
            "SELECT cv.ClusterId, c.Latitude, c.Longitude, v.EnterTimestampLocal, v.ExitTimestampLocal, p.Name, p.Type"
                    + " FROM ClusteredVisits cv JOIN Cluster c ON cv.ClusterId = c._id"
                    + " JOIN Visit v ON cv.VisitId = v._id LEFT JOIN VisitedPois p ON v.PoiId = p._id"
                    + " WHERE v.ExitTimestamp > ? ORDER BY v.EnterTimestamp";

    private static final String ACTIVITIES_QUERY =
            "SELECT ActivityType, StartTimestampLocal, StopTimestampLocal FROM Activity"
                    + " WHERE StopTimestamp > ? AND ActivityType > ? ORDER BY StartTimestamp";

    /**
     * What an entry covers: the days of the week from its first day to its last, in order (a day
     * comes again when the entry lasts over a week), its first period on the first day and its
     * last period on the last day.
     */
    public static class clearVersion {
        public final List<Integer> setVersion;
        public final int PlaceV1$Manifest;
        public final int clearVersion;

        clearVersion(@NonNull List<Integer> days, int firstPeriod, int lastPeriod) {
            this.setVersion = days;
            this.PlaceV1$Manifest = firstPeriod;
            this.clearVersion = lastPeriod;
        }
    }

    /**
     * An activity: its name and its type (ActivityEvent's types).
     */
    public static class PlaceV1$Manifest extends clearVersion {
        public final String getVersion;
        public final int getSize1;

        PlaceV1$Manifest(String title, int activityType, @NonNull List<Integer> days, int firstPeriod, int lastPeriod) {
            super(days, firstPeriod, lastPeriod);
            this.getVersion = title;
            this.getSize1 = activityType;
        }
    }

    /**
     * A visit of a place: the place's name, its id (the cluster's), its type and its position.
     */
    public static class getSize1 extends clearVersion {
        public final String getSize1;
        public final long getVersion;
        public final String clearSize2;
        public final double setSize1;
        public final double setSize2;

        getSize1(String title, long id, String type, double latitude, double longitude,
                 @NonNull List<Integer> days, int firstPeriod, int lastPeriod) {
            super(days, firstPeriod, lastPeriod);
            this.getSize1 = title;
            this.getVersion = id;
            this.clearSize2 = type;
            this.setSize1 = latitude;
            this.setSize2 = longitude;
        }
    }

    private final JedAIDatabaseHelper databaseHelper;
    private final HomeOfficeClusterCalculator homeOfficeClusterCalculator;
    private final SystemTime systemTime;

    public getErrorString(JedAIDatabaseHelper databaseHelper, HomeOfficeClusterCalculator homeOfficeClusterCalculator,
                          SystemTime systemTime) {
        this.databaseHelper = databaseHelper;
        this.homeOfficeClusterCalculator = homeOfficeClusterCalculator;
        this.systemTime = systemTime;
    }

    /**
     * The days from dayFrom to dayTo, wrapping past Saturday: (6, 0) gives [6, 0].
     */
    @NonNull
    public static List<Integer> getVersion(int dayFrom, int dayTo) {
        List<Integer> days = new ArrayList<>();
        for (int day = dayFrom; ; day = (day + 1) % 7) {
            days.add(day);
            if (day == dayTo || days.size() == 7) {
                return days;
            }
        }
    }

    /**
     * The ended movement activities (types above stationary), in periods of the given seconds.
     */
    @NonNull
    public List<PlaceV1$Manifest> getVersion(int periodSeconds) {
        List<PlaceV1$Manifest> entries = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabaseSafe();
        if (db == null) {
            return entries;
        }
        long period = periodSeconds * 1000L;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(ACTIVITIES_QUERY, new String[]{"0", String.valueOf(ActivityEvent.STATIONARY)});
            while (cursor.moveToNext()) {
                long start = cursor.getLong(1);
                long end = cursor.getLong(2);
                if (end <= start) {
                    continue;
                }
                int type = cursor.getInt(0);
                entries.add(new PlaceV1$Manifest(ActivityEvent.activityToString(type), type, days(start, end),
                        firstPeriod(start, period), lastPeriod(end, period)));
            }
        } catch (SQLException e) {
            logger.error(e, "Reading the activities of the schedule failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entries;
    }

    /**
     * The ended visits of the clustered places, in periods of the given seconds.
     */
    @NonNull
    public List<getSize1> PlaceV1$Manifest(int periodSeconds) {
        List<getSize1> entries = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabaseSafe();
        if (db == null) {
            return entries;
        }
        long now = systemTime.currentTimeMillis();
        JedAIWeekData weekData = JedAIWeekData.getInstance();
        HomeOfficeClusterCalculator.ClusterData home = homeOfficeClusterCalculator.getHomeClusterData(db, now);
        Set<Long> offices = new HashSet<>();
        if (home != null) {
            offices.addAll(HomeOfficeClusterCalculator.extractAllId(homeOfficeClusterCalculator.getOfficeClusters(db,
                    home.clusterId, weekData.getSQLiteWorkweekBegin(), weekData.getSQLiteWorkweekEnd(), now)));
        }
        long period = periodSeconds * 1000L;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(PLACES_QUERY, new String[]{"0"});
            while (cursor.moveToNext()) {
                long start = cursor.getLong(3);
                long end = cursor.getLong(4);
                if (end <= start) {
                    continue;
                }
                long clusterId = cursor.getLong(0);
                String title = cursor.getString(5);
                String type = cursor.getString(6);
                if (home != null && clusterId == home.clusterId) {
                    title = HOME;
                    type = HOME;
                } else if (offices.contains(clusterId)) {
                    title = WORK;
                    type = WORK;
                }
                entries.add(new getSize1(title, clusterId, type, cursor.getDouble(1), cursor.getDouble(2),
                        days(start, end), firstPeriod(start, period), lastPeriod(end, period)));
            }
        } catch (SQLException e) {
            logger.error(e, "Reading the places of the schedule failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entries;
    }

    // The days of the week from the one of start to the one of the last moment before end.
    @NonNull
    private static List<Integer> days(long start, long end) {
        List<Integer> days = new ArrayList<>();
        for (long day = Math.floorDiv(start, DAY); day <= Math.floorDiv(end - 1, DAY); day++) {
            // 1970-01-01, day 0, was a Thursday (4).
            days.add((int) Math.floorMod(day + 4L, 7L));
        }
        return days;
    }

    private static int firstPeriod(long start, long period) {
        return (int) (Math.floorMod(start, DAY) / period);
    }

    // The period of the last moment before end.
    private static int lastPeriod(long end, long period) {
        return (int) (Math.floorMod(end - 1, DAY) / period);
    }
}
