package com.fenronor.jedai.core.clustering;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the user's home and office clusters among the visit clusters that VisitCluster stores in
 * the SDK database (tables Cluster and ClusteredVisits, joined to Visit, as the plug-ins' queries
 * read them). Home is the cluster where the user spends the most nights (22:00-06:00 local time);
 * offices are the other clusters where the user spends working hours (08:00-19:00 local time) on
 * days of the workweek, most days first. Local times are read from the Visit table's local
 * timestamps, which are local milliseconds counted as if UTC.
 * Days are numbered as SQLite's strftime('%w') numbers them: 0 is Sunday, 6 is Saturday.
 */
public class HomeOfficeClusterCalculator {

    private static final JedAILogger logger = JedAILogger.getLogger(HomeOfficeClusterCalculator.class);

    private static final long HOUR = 60L * 60L * 1000L;

    private static final long DAY = 24L * HOUR;

    /** How far back from the given time the visits are read. */
    private static final long HISTORY = 12L * 7L * DAY;

    /** The night window of a day, from the day's start: 22:00 the evening before to 06:00. */
    private static final long NIGHT_START = -2L * HOUR;

    private static final long NIGHT_END = 6L * HOUR;

    /** The working hours of a day, from the day's start. */
    private static final long WORK_START = 8L * HOUR;

    private static final long WORK_END = 19L * HOUR;

    /** A night or a work day counts for a cluster when its visits cover at least this much of it. */
    private static final long MIN_TIME_PER_DAY = 2L * HOUR;

    private static final int MIN_HOME_NIGHTS = 2;

    private static final int MIN_OFFICE_DAYS = 2;

    /** The workweek used when the caller gives none: Monday to Friday. */
    private static final int DEFAULT_WORKWEEK_BEGIN = 1;

    private static final int DEFAULT_WORKWEEK_END = 5;

    private static final String CLUSTERED_VISITS_QUERY =
            "SELECT cv.ClusterId, c.Latitude, c.Longitude, v.EnterTimestamp, v.ExitTimestamp,"
                    + " v.EnterTimestampLocal, v.NetCountry"
                    + " FROM ClusteredVisits cv JOIN Cluster c ON cv.ClusterId = c._id"
                    + " JOIN Visit v ON cv.VisitId = v._id"
                    + " WHERE v.EnterTimestamp <= ? AND (v.ExitTimestamp <= 0 OR v.ExitTimestamp >= ?)";

    public static class ClusterData {
        public final long clusterId;
        public final double latitude;
        public final double longitude;
        public final String country;

        public ClusterData(long clusterId, double latitude, double longitude, String country) {
            this.clusterId = clusterId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.country = country;
        }
    }

    public HomeOfficeClusterCalculator() {
    }

    @NonNull
    public static List<Long> extractAllId(@NonNull List<ClusterData> clusters) {
        List<Long> ids = new ArrayList<>(clusters.size());
        for (ClusterData cluster : clusters) {
            ids.add(cluster.clusterId);
        }
        return ids;
    }

    /**
     * The home cluster over all stored visits, or null when there is none.
     */
    @Nullable
    public ClusterData getHomeClusterData(@Nullable SQLiteDatabase db) {
        return findHome(readVisits(db, 0L, Long.MAX_VALUE));
    }

    /**
     * The home cluster over the visits of the weeks before now, or null when there is none.
     */
    @Nullable
    public ClusterData getHomeClusterData(@Nullable SQLiteDatabase db, long now) {
        return findHome(readVisits(db, now - HISTORY, now));
    }

    @Nullable
    public Location getHomeLocation(@Nullable SQLiteDatabase db) {
        ClusterData home = getHomeClusterData(db);
        return home == null ? null : toLocation(home);
    }

    /**
     * The office clusters over all stored visits, most worked days first; empty when there is no
     * database.
     */
    @NonNull
    public List<ClusterData> getOfficeClusters(@Nullable SQLiteDatabase db, long homeClusterId,
                                               int workweekBegin, int workweekEnd) {
        return findOffices(readVisits(db, 0L, Long.MAX_VALUE), homeClusterId, workweekBegin, workweekEnd);
    }

    /**
     * The office clusters over the visits of the weeks before now, most worked days first.
     */
    @NonNull
    public List<ClusterData> getOfficeClusters(@Nullable SQLiteDatabase db, long homeClusterId,
                                               int workweekBegin, int workweekEnd, long now) {
        return findOffices(readVisits(db, now - HISTORY, now), homeClusterId, workweekBegin, workweekEnd);
    }

    /**
     * The centers of the office clusters (Monday to Friday workweek) over all stored visits,
     * primary office first; empty when there is no home or no office.
     */
    @NonNull
    public List<Location> getWorkLocations(@Nullable SQLiteDatabase db) {
        return workLocations(readVisits(db, 0L, Long.MAX_VALUE));
    }

    /**
     * The centers of the office clusters (Monday to Friday workweek) over the visits of the weeks
     * before now, primary office first.
     */
    @NonNull
    public List<Location> getWorkLocations(@Nullable SQLiteDatabase db, long now) {
        return workLocations(readVisits(db, now - HISTORY, now));
    }

    @NonNull
    private List<Location> workLocations(@NonNull List<ClusteredVisit> visits) {
        ClusterData home = findHome(visits);
        if (home == null) {
            return new ArrayList<>();
        }
        List<ClusterData> offices = findOffices(visits, home.clusterId, DEFAULT_WORKWEEK_BEGIN, DEFAULT_WORKWEEK_END);
        List<Location> locations = new ArrayList<>(offices.size());
        for (ClusterData office : offices) {
            locations.add(toLocation(office));
        }
        return locations;
    }

    @Nullable
    private ClusterData findHome(@NonNull List<ClusteredVisit> visits) {
        Map<Long, ClusterTime> nights = new HashMap<>();
        for (ClusteredVisit visit : visits) {
            ClusterTime time = nights.get(visit.clusterId);
            if (time == null) {
                time = new ClusterTime(visit);
                nights.put(visit.clusterId, time);
            }
            for (long day = Math.floorDiv(visit.startLocal, DAY); day <= Math.floorDiv(visit.endLocal, DAY) + 1; day++) {
                time.add(day, visit, overlap(visit, day * DAY + NIGHT_START, day * DAY + NIGHT_END));
            }
        }
        ClusterTime best = null;
        for (ClusterTime time : nights.values()) {
            if (time.countedDays() >= MIN_HOME_NIGHTS && (best == null || time.compareTo(best) < 0)) {
                best = time;
            }
        }
        logger.fine("Home cluster from {0} clustered visits: {1}", visits.size(), best == null ? null : best.clusterId);
        return best == null ? null : best.toClusterData();
    }

    @NonNull
    private List<ClusterData> findOffices(@NonNull List<ClusteredVisit> visits, long homeClusterId,
                                          int workweekBegin, int workweekEnd) {
        Map<Long, ClusterTime> workDays = new HashMap<>();
        for (ClusteredVisit visit : visits) {
            if (visit.clusterId == homeClusterId) {
                continue;
            }
            ClusterTime time = workDays.get(visit.clusterId);
            if (time == null) {
                time = new ClusterTime(visit);
                workDays.put(visit.clusterId, time);
            }
            for (long day = Math.floorDiv(visit.startLocal, DAY); day <= Math.floorDiv(visit.endLocal, DAY); day++) {
                if (isInWorkweek(dayOfWeek(day), workweekBegin, workweekEnd)) {
                    time.add(day, visit, overlap(visit, day * DAY + WORK_START, day * DAY + WORK_END));
                }
            }
        }
        List<ClusterTime> offices = new ArrayList<>();
        for (ClusterTime time : workDays.values()) {
            if (time.countedDays() >= MIN_OFFICE_DAYS) {
                offices.add(time);
            }
        }
        Collections.sort(offices);
        List<ClusterData> result = new ArrayList<>(offices.size());
        for (ClusterTime office : offices) {
            result.add(office.toClusterData());
        }
        logger.fine("Office clusters from {0} clustered visits: {1}", visits.size(), result.size());
        return result;
    }

    /**
     * The visits that have a cluster and overlap [from, to] (UTC milliseconds); an open visit
     * lasts until to, or until the present when to is open.
     */
    @NonNull
    private List<ClusteredVisit> readVisits(@Nullable SQLiteDatabase db, long from, long to) {
        List<ClusteredVisit> visits = new ArrayList<>();
        if (db == null) {
            return visits;
        }
        long openEnd = to == Long.MAX_VALUE ? System.currentTimeMillis() : to;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(CLUSTERED_VISITS_QUERY, new String[]{String.valueOf(to), String.valueOf(from)});
            while (cursor.moveToNext()) {
                long enter = cursor.getLong(3);
                long exit = cursor.getLong(4);
                long end = Math.min(exit > 0 ? exit : openEnd, to);
                long start = Math.max(enter, from);
                if (end <= start) {
                    continue;
                }
                long localOffset = cursor.getLong(5) - enter;
                visits.add(new ClusteredVisit(cursor.getLong(0), cursor.getDouble(1), cursor.getDouble(2),
                        start + localOffset, end + localOffset, cursor.getString(6)));
            }
        } catch (SQLException e) {
            logger.error(e, "Reading the clustered visits failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return visits;
    }

    private static long overlap(@NonNull ClusteredVisit visit, long windowStart, long windowEnd) {
        return Math.max(0L, Math.min(visit.endLocal, windowEnd) - Math.max(visit.startLocal, windowStart));
    }

    /** 1970-01-01, day 0, was a Thursday (4). */
    private static int dayOfWeek(long day) {
        return (int) Math.floorMod(day + 4L, 7L);
    }

    /** The workweek may wrap past Saturday, e.g. Saturday (6) to Wednesday (3). */
    private static boolean isInWorkweek(int dayOfWeek, int workweekBegin, int workweekEnd) {
        if (workweekBegin <= workweekEnd) {
            return dayOfWeek >= workweekBegin && dayOfWeek <= workweekEnd;
        }
        return dayOfWeek >= workweekBegin || dayOfWeek <= workweekEnd;
    }

    @NonNull
    private static Location toLocation(@NonNull ClusterData cluster) {
        Location location = new Location("");
        location.setLatitude(cluster.latitude);
        location.setLongitude(cluster.longitude);
        return location;
    }

    /** One visit of a cluster, its local start and end clipped to the time read. */
    private static final class ClusteredVisit {
        final long clusterId;
        final double latitude;
        final double longitude;
        final long startLocal;
        final long endLocal;
        final String country;

        ClusteredVisit(long clusterId, double latitude, double longitude, long startLocal, long endLocal, String country) {
            this.clusterId = clusterId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.startLocal = startLocal;
            this.endLocal = endLocal;
            this.country = country;
        }
    }

    /**
     * The time one cluster's visits cover in each day's window; orders the clusters by counted
     * days, then by total time, most first.
     */
    private static final class ClusterTime implements Comparable<ClusterTime> {
        final long clusterId;
        final double latitude;
        final double longitude;
        final Map<Long, Long> timePerDay = new HashMap<>();
        final Map<String, Long> timePerCountry = new HashMap<>();
        long total;

        ClusterTime(@NonNull ClusteredVisit visit) {
            this.clusterId = visit.clusterId;
            this.latitude = visit.latitude;
            this.longitude = visit.longitude;
        }

        void add(long day, @NonNull ClusteredVisit visit, long time) {
            if (time <= 0) {
                return;
            }
            Long dayTime = timePerDay.get(day);
            timePerDay.put(day, dayTime == null ? time : dayTime + time);
            if (visit.country != null) {
                Long countryTime = timePerCountry.get(visit.country);
                timePerCountry.put(visit.country, countryTime == null ? time : countryTime + time);
            }
            total += time;
        }

        int countedDays() {
            int days = 0;
            for (long time : timePerDay.values()) {
                if (time >= MIN_TIME_PER_DAY) {
                    days++;
                }
            }
            return days;
        }

        @Override
        public int compareTo(@NonNull ClusterTime other) {
            int days = Integer.compare(other.countedDays(), countedDays());
            return days != 0 ? days : Long.compare(other.total, total);
        }

        @NonNull
        ClusterData toClusterData() {
            String country = null;
            long countryTime = -1;
            for (Map.Entry<String, Long> entry : timePerCountry.entrySet()) {
                if (entry.getValue() > countryTime) {
                    country = entry.getKey();
                    countryTime = entry.getValue();
                }
            }
            return new ClusterData(clusterId, latitude, longitude, country);
        }
    }
}
