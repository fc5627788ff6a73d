/*
 * Predicts where the user will go next from week-aligned history: it looks up the clusters visited
 * around this moment of the week in earlier weeks and returns the best remaining candidate as a
 * Prediction. getPrediction first finds the current cluster, either from the last visit or from
 * the nearest cluster to the event location. It then runs one SQL query over ClusteredVisits,
 * Cluster and Visit that ranks candidate clusters. Next it drops the candidate that is probably
 * the current place and filters the rest by distance and start point. Finally it picks the top
 * candidate and marks it as home or office using HomeOfficeClusterCalculator.
 */
package com.fenronor.jedai.plugin.timeline.prediction;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.plugin.utils.JedAIDatabaseFactory;
import com.fenronor.jedai.plugin.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class RegularPredictor extends BasePredictor {
    private static final JedAILogger sLogger = JedAILogger.getLogger(RegularPredictor.class);

    /**
     * Takes eight parameters in order: the event time in milliseconds four times, the forward
     * window in seconds twice, the backward window in seconds, and the current cluster id.
     * weekReminder is the elapsed time modulo one week. A value near a full week means the visit
     * started just after the same weekday and time in an earlier week (typeVisit 1). A small value
     * means it started just before (typeVisit 2). Each visit is paired with the visit ranked one
     * step older, so sameStartPointCount counts arrivals that came straight from the current
     * cluster.
     */
    private static final String POTENTIAL_CLUSTERS_REQUEST_ACTIVITY_END =
            "with potentialClusters as\n" +
                    "( \n" +
                    "select ClusterId, c.Latitude Latitude, c.Longitude Longitude,\n" +
                    "(cast(strftime('%J', DATETIME(( ? /1000),'unixepoch')) - strftime('%J', DATETIME((EnterTimestampLocal/1000), 'unixepoch')) AS int)) / 7 week_id,\n" +
                    "(? - EnterTimestampLocal)/1000 as TimeSinceVisit,\n" +
                    "(? - EnterTimestampLocal)/1000 % (7*24*60*60) as weekReminder,\n" +
                    "(? - EnterTimestampLocal)/1000 / (7*24*60*60) as weekDivision\n" +
                    "from ClusteredVisits cv join Cluster c on cv.ClusterId=c._Id join Visit v on cv.VisitId = V._id\n" +
                    "where week_id>0  \n" +
                    ")\n" +
                    ", potentialDataWithId as (\n" +
                    "select  *, ( select count(*) from potentialClusters as b where a.TimeSinceVisit <= b.TimeSinceVisit) as visit_order_number\n" +
                    "from potentialClusters as a\n" +
                    "order by visit_order_number\n" +
                    ")\n" +
                    ",potentialVisists as (\n" +
                    "select *,\n" +
                    "case when (weekReminder >= 7*24*60*60 - ? ) then 1 else 2 end as typeVisit\n" +
                    "from potentialDataWithId\n" +
                    "where (weekReminder >= 7*24*60*60 - ? or weekReminder <= ? ) and weekDivision > 0\n" +
                    ")\n" +
                    ",statisticsAndPreviousVisit as (\n" +
                    "select a.*, b.ClusterId as prevClusterId, b.Latitude as prevLatitude, b.Longitude as prevLongitude , b.TimeSinceVisit as prevTimeSinceVisit\n" +
                    "from potentialVisists a inner join potentialDataWithId b on a.visit_order_number=b.visit_order_number+1\n" +
                    ")\n" +
                    "select ClusterId, Latitude, Longitude, min(week_id) as minWeekId , \n" +
                    "avg(case when typeVisit=1 then (7*24*60*60-weekReminder)/60 else -(weekReminder/60) end) as avgTimeSinceVisitInMinutes, \n" +
                    "count(distinct week_id) as CountClusterAppeared,\n" +
                    "sum(case when prevClusterId = ? then 1 else 0 end) as sameStartPointCount\n" +
                    "from statisticsAndPreviousVisit\n" +
                    "group by ClusterId\n" +
                    "order by CountClusterAppeared desc, sameStartPointCount desc";

    /**
     * Window widths around the week-aligned event time: visits may start up to one hour before or
     * two hours after it.
     */
    private static final int HOURS_BACKWARD = 1;
    private static final int HOURS_FORWARD = 2;
    /**
     * Radius for treating a candidate as the place the user is at now. It is used only when
     * mRemoveCurrentCluster is set.
     */
    private static final double MAX_DISTANCE_KM = 0.5;

    private final JedAIDatabaseFactory mJedAIDatabaseFactory;
    private final long mEventTime;
    /**
     * Candidates must be strictly closer than this many kilometres to the event location to
     * survive filterClusters.
     */
    private final double mEventDistance;
    private final JedAIWeekData mJedAIWeekData;
    private final HomeOfficeClusterCalculator mHomeOfficeClusterCalculator;
    private final boolean mRemoveCurrentCluster;
    private final PredictionType mPredictionType;

    public RegularPredictor(Point eventLocation, long eventTime, double eventDistance, JedAIWeekData weekData, boolean removeCurrentCluster, PredictionType predictionType) {
        super(eventLocation);
        mJedAIDatabaseFactory = new JedAIDatabaseFactory();
        mHomeOfficeClusterCalculator = new HomeOfficeClusterCalculator();
        mEventTime = eventTime;
        mEventDistance = eventDistance;
        mJedAIWeekData = weekData;
        mRemoveCurrentCluster = removeCurrentCluster;
        mPredictionType = predictionType;
    }

    private final String LAST_VISIT_CLUSTER_QUERY = "select ClusterId from ClusteredVisits where VisitId = (select _id from Visit ORDER BY _id DESC LIMIT 1)";

    /**
     * Returns the cluster of the visit with the highest _id. It returns null when there is no
     * database, when that visit has no cluster row, or when the query throws.
     */
    private Long getClusterIdForLastVisit(SQLiteDatabase db) {
        if (db == null) {
            return null;
        }

        try (Cursor c = db.rawQuery(LAST_VISIT_CLUSTER_QUERY, null)) {
            if (c != null && c.moveToNext()) {
                return c.getLong(0);
            }
        } catch (SQLException e) {
            sLogger.error(e, "getClusterIdForLastVisit failed");
        }
        return null;
    }

    private Long getCurrentCluster(SQLiteDatabase db) {
        Long currentCluster = null;
        // At a visit end the just-finished visit defines the starting cluster. Other prediction
        // types, or a missing last-visit cluster, fall back to the nearest cluster to the
        // location.
        if (mPredictionType == PredictionType.VisitEnd) {
            currentCluster = getClusterIdForLastVisit(db);
        }
        if (currentCluster == null) {
            currentCluster = getNearestClusterIdForLocation(db);
        }
        return currentCluster;
    }

    @Override
    public Prediction getPrediction() {
        Poi poi = null;
        Point location = null;
        boolean isHome = false;
        boolean isOffice = false;

        // get prediction data
        SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();
        if (db == null) {
            return null;
        }

        Long currentCluster = getCurrentCluster(db);
        // Without a starting cluster, sameStartPointCount cannot be computed, so no prediction is
        // made.
        if (currentCluster == null) {
            return null;
        }


        List<PotentialClustersData> potentialClustersData = potentialClustersRequest(db,
                mEventTime, currentCluster, HOURS_BACKWARD, HOURS_FORWARD);

        // remove potential closest cluster to the event coordinates, if it is needed
        if (mRemoveCurrentCluster) {
            removeCurrentCluster(mEventLocation, potentialClustersData, MAX_DISTANCE_KM);
        }

        // filter out clusters according to business logic
        filterClusters(mEventLocation, potentialClustersData, mEventDistance);

        // Removals keep the query's order, so this picks the first entry among those with the
        // highest appearance count.
        PotentialClustersData potentialCluster = getHighestCountCluster(potentialClustersData);
        if (potentialCluster != null) {
            poi = getMostVisitedPoi(db, potentialCluster.clusterId);
            location = new Point(potentialCluster.latitude, potentialCluster.longitude);

            HomeOfficeClusterCalculator.ClusterData homeClusterData = mHomeOfficeClusterCalculator.getHomeClusterData(db);
            // Office clusters are looked up relative to the home cluster, so without a home
            // cluster isOffice stays false.
            List<HomeOfficeClusterCalculator.ClusterData> officeClusterData = homeClusterData == null ? null : mHomeOfficeClusterCalculator.getOfficeClusters(
                    db,
                    homeClusterData.clusterId,
                    mJedAIWeekData.getSQLiteWorkweekBegin(),
                    mJedAIWeekData.getSQLiteWorkweekEnd());
            isHome = homeClusterData != null && homeClusterData.clusterId == potentialCluster.clusterId;
            if (officeClusterData != null) {
                for (HomeOfficeClusterCalculator.ClusterData currentOfficeCluster : officeClusterData) {
                    if (currentOfficeCluster.clusterId == potentialCluster.clusterId) {
                        isOffice = true;
                        break;
                    }
                }
            }

            return new Prediction(poi, location, isHome, isOffice, 0);
        }


        return null;
    }

    /**
     * Builds one PotentialClustersData per grouped row, in the query's order. It returns an empty
     * list when the database is missing or the query fails.
     */
    private List<PotentialClustersData> potentialClustersRequest(SQLiteDatabase db, long eventTime, long currentCluster,
                                                                 int backwardHours, int forwardHours) {
        Cursor c = null;
        List<PotentialClustersData> potentialClustersData = new ArrayList<>();

        if (db == null) {
            return potentialClustersData;
        }

        try {
            // get all clusters visited around the event time in previous weeks
            c = db.rawQuery(POTENTIAL_CLUSTERS_REQUEST_ACTIVITY_END,
                    new String[]{String.valueOf(eventTime), String.valueOf(eventTime), String.valueOf(eventTime), String.valueOf(eventTime),
                            String.valueOf(forwardHours * 60 * 60), String.valueOf(forwardHours * 60 * 60),
                            String.valueOf(backwardHours * 60 * 60), String.valueOf(currentCluster)
                    });

            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    potentialClustersData.add(new PotentialClustersData(c));
                }

            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        } finally {
            if (c != null) c.close();
        }

        return potentialClustersData;
    }

    /**
     * Removes at most one entry: the closest candidate within maxDistanceKm. For example, with
     * distances 0.3, 0.2 and 0.7 and a limit of 0.5, only the 0.2 entry goes. On equal distances
     * the earlier entry is kept as nearest because the comparison is strict.
     */
    private void removeCurrentCluster(@NonNull Point eventLocation, @NonNull List<PotentialClustersData> potentialClustersData,
                                      double maxDistanceKm) {
        double nearestDistance = Double.MAX_VALUE;
        PotentialClustersData nearestPotentialCluster = null;
        double tmpDistance;
        for (PotentialClustersData potentialCluster : potentialClustersData) {
            tmpDistance = Utils.distance(eventLocation.getLatitude(), eventLocation.getLongitude(),
                    potentialCluster.latitude, potentialCluster.longitude, "K");
            // Distances are computed in kilometres because "K" is passed as the unit.
            if (tmpDistance < nearestDistance && tmpDistance <= maxDistanceKm) {
                nearestDistance = tmpDistance;
                nearestPotentialCluster = potentialCluster;
            }
        }

        if (nearestPotentialCluster != null) {
            potentialClustersData.remove(nearestPotentialCluster);
        }
    }

    private void filterClusters(@NonNull Point eventLocation,
                                @NonNull List<PotentialClustersData> potentialClustersData,
                                double maxDistanceKm) {
        double tmpDistance;
        // Removal goes through the iterator so the list can shrink while it is being walked
        // without a ConcurrentModificationException.
        for (ListIterator<PotentialClustersData> it = potentialClustersData.listIterator(); it.hasNext();) {
            PotentialClustersData currentPotentialCluster = it.next();
            tmpDistance = Utils.distance(eventLocation.getLatitude(), eventLocation.getLongitude(),
                    currentPotentialCluster.latitude, currentPotentialCluster.longitude, "K");
            // A candidate is dropped if it lies at or beyond the distance limit, never appeared in
            // a past week, or was never reached directly from the current cluster.
            if (tmpDistance >= maxDistanceKm || currentPotentialCluster.countClusterAppeared < 1
                    || currentPotentialCluster.countSameStartPoint == 0) {
                it.remove();
            }
        }
    }

    private PotentialClustersData getHighestCountCluster(@NonNull List<PotentialClustersData> potentialClustersData) {
        PotentialClustersData highestCountCluster = null;
        for (PotentialClustersData currentPotentialCluster : potentialClustersData) {
            // The strict comparison keeps the earlier entry on ties. The method returns null for
            // an empty list.
            if (highestCountCluster == null || currentPotentialCluster.countClusterAppeared > highestCountCluster.countClusterAppeared) {
                highestCountCluster = currentPotentialCluster;
            }
        }
        return highestCountCluster;
    }
}
