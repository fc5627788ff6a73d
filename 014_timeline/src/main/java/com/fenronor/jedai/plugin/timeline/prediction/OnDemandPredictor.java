/*
 * Predicts where the user will go next from the visit history in a local SQLite database.
 * getPrediction finds the cluster nearest the event location and runs one SQL query that scores
 * each cluster by past visits at the same time of week. It then drops clusters too far from the
 * event location and picks the first remaining candidate that recurred and has followed a visit to
 * the current cluster. That cluster becomes a Prediction with its most visited POI and home/office
 * flags. A missing database, nearest cluster or candidate gives null.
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
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class OnDemandPredictor extends BasePredictor {
	private static final JedAILogger sLogger = JedAILogger.getLogger(OnDemandPredictor.class);

	/**
	 * Milliseconds on the same scale as the visit tables' local timestamps, because the query
	 * divides each difference by 1000 to get seconds.
	 */
	final private long mEventTime;
	/**
	 * Kilometre limit: clusters at this distance from the event location or farther are dropped.
	 */
	final private double mMaxEventDistance;
	/**
	 * Compared with lower(NetCountry), so only a lowercase value can match any visit.
	 */
	final private String mSimCountry;
	final private JedAIWeekData mJedAIWeekData;
	final private JedAIDatabaseFactory mJedAIDatabaseFactory = new JedAIDatabaseFactory();
	private final HomeOfficeClusterCalculator mHomeOfficeClusterCalculator = new HomeOfficeClusterCalculator();

	@SuppressWarnings("unused")
	private final static int HOURS_BACKWARD_A = 1;
	@SuppressWarnings("unused")
	private final static int HOURS_BACKWARD_B = 0;
	@SuppressWarnings("unused")
	private final static int HOURS_FORWARD_A = 2; // 2 hours
	private final static int HOURS_FORWARD_B = 2; // 2 hours
	/**
	 * Window length; the query uses it in seconds (7200) and caps each visit's score at 7200/60 =
	 * 120 minutes.
	 */
	private final static int HOURS_FORWARD_ON_DEMAND = 2; // 2 hours

	public OnDemandPredictor(Point eventLocation,
							 long eventTime,
							 double maxEventDistance,
							 JedAIWeekData weekData,
							 String simCountry) {
		super(eventLocation);
		this.mEventTime = eventTime;
		this.mMaxEventDistance = maxEventDistance;
		this.mSimCountry = simCountry;
		this.mJedAIWeekData = weekData;
	}

	@Override
	public Prediction getPrediction() {

		SQLiteDatabase db = mJedAIDatabaseFactory.getReadableDatabase();
		if (db == null) {
			return null;
		}
		// The current cluster id is needed twice: to skip the current cluster as a destination and
		// to count visits whose previous visit was here.
		Long currentCluster = getNearestClusterIdForLocation(db);
		if (currentCluster == null) {
			return null;
		}
		List<OnDemandPotentialClustersData> potentialClustersDataList = null;

		potentialClustersDataList = onDemandPotentialClustersRequest(db, mEventTime, HOURS_FORWARD_ON_DEMAND, this.mSimCountry, currentCluster);

		// Removes rows in place; the list is never null because the request returns an empty list
		// rather than null.
		filterClusters(mEventLocation, potentialClustersDataList, mMaxEventDistance);

		OnDemandPotentialClustersData updatedPotentialCluster = null;
		Integer timeLeftOnCurrentVisit = null;
		// go through the list of all relevant clusters (sorted by score and same start point count)
		// and choose the first one that is not the current cluster

		for (OnDemandPotentialClustersData clusterData : potentialClustersDataList) {
			// A row must appear in at least two distinct weeks and must have followed a visit to
			// the current cluster at least once. A current-cluster row that fails this test is
			// skipped here too, so timeLeftOnCurrentVisit stays null.
			if (clusterData.countClusterAppeared <= 1 || clusterData.countSameStartPoint <= 0) {
				continue;
			}
			// user is currently in this cluster - remember the remaining visit time and keep looking
			if (clusterData.clusterId == currentCluster) {
				timeLeftOnCurrentVisit = clusterData.avgTimeSinceEndVisit;
				continue;
			}
			//going to another poi is ok - break with selection
			updatedPotentialCluster = clusterData;
			break;
		}

		if (updatedPotentialCluster != null) // visit was found
		{

			Poi poi = getMostVisitedPoi(db, updatedPotentialCluster.clusterId);
			Point location = new Point(updatedPotentialCluster.latitude, updatedPotentialCluster.longitude);

			// Office clusters are looked up only when a home cluster exists, since that lookup
			// takes the home id. Without a home cluster both flags stay false.
			HomeOfficeClusterCalculator.ClusterData homeClusterData = mHomeOfficeClusterCalculator.getHomeClusterData(db);
			List<HomeOfficeClusterCalculator.ClusterData> officeClusterData = homeClusterData == null ? null
					: mHomeOfficeClusterCalculator.getOfficeClusters(db,
					homeClusterData.clusterId,
					mJedAIWeekData.getSQLiteWorkweekBegin(),
					mJedAIWeekData.getSQLiteWorkweekEnd());
			boolean isHome = homeClusterData != null && homeClusterData.clusterId == updatedPotentialCluster.clusterId;
			boolean isOffice = false;
			if (officeClusterData != null) {
				for (HomeOfficeClusterCalculator.ClusterData officeCD : officeClusterData) {
					if (officeCD.clusterId == updatedPotentialCluster.clusterId) {
						isOffice = true;
						break;
					}
				}
			}

			// The location is the cluster's coordinates from the query, not the POI's.
			return new Prediction(poi, location, isHome, isOffice, timeLeftOnCurrentVisit);

		}

		return null;
	}

	@NonNull
	private List<OnDemandPotentialClustersData> onDemandPotentialClustersRequest(SQLiteDatabase db,
																				 long eventTime,
																				 int hours,
																				 String simCountry,
																				 Long currentClusterId) {
		// The CTEs run in order. potentialClusters keeps visits 1 to 11 whole weeks before the
		// event in the given country. potentialDataWithId numbers them oldest first, with 1 for
		// the largest TimeSinceVisit. potentialVisists keeps visits that span the same time of
		// week (type 1) or start within the window after it (type 2). statisticsAndPreviousVisit
		// joins each visit to the one numbered one lower, which gives the previous cluster.
		// Example for type 2: an entry 13 days 23 hours earlier gives a remainder of 7d-1h, which
		// is inside 7d-2h, and weekDivision 1.
		final String ON_DEMAND_POTENTIAL_CLUSTERS_REQUEST =
				"with potentialClusters as\n" +
						"( \n" +
						"select ClusterId, c.Latitude Latitude, c.Longitude Longitude,\n" +
						"(cast(strftime('%J', DATETIME(( ? /1000),'unixepoch')) - strftime('%J', DATETIME((EnterTimestampLocal/1000), 'unixepoch')) AS int))/7 week_id,\n" +
						"( ? - ExitTimestampLocal)/1000 as TimeSinceEndVisit,\n" + // in s
						"( ? - EnterTimestampLocal)/1000 as TimeSinceVisit,\n" +    // in s
						"( ? - EnterTimestampLocal)/1000 % (7*24*60*60) as weekReminder,\n" + // in s, seconds in week
						"( ? - EnterTimestampLocal)/1000 / (7*24*60*60) as weekDivision\n" + // in s, seconds in week
						"from ClusteredVisits cv join Cluster c on cv.ClusterId=c._Id join Visit v on cv.VisitId = V._id\n" +
						"where week_id > 0 and week_id < 12 and lower(NetCountry)== ? \n" +// visits for last 12 weeks and corresponding simcountry
						")\n" +
						", potentialDataWithId as (\n" +
						"select  *, ( select count(*) from potentialClusters as b where a.TimeSinceVisit <= b.TimeSinceVisit) as visit_order_number\n" +
						"from potentialClusters as a\n" +
						"order by visit_order_number\n" +
						") \n" +
						",potentialVisists as (\n" +
						"select *,\n" +
						"case when (TimeSinceVisit>=week_id*7*24*60*60 and TimeSinceEndVisit<=week_id*7*24*60*60) then 1 else 2 end as typeVisit\n" +  // checking if is start-end (1) visit or start (2) only
						"from potentialDataWithId\n" +
						"where (TimeSinceVisit>=week_id*7*24*60*60 and TimeSinceEndVisit<=week_id*7*24*60*60)" +   // in this week user have started and ended visit
						" or " +
						"(weekReminder >= (7*24*60*60 - ? ) and weekDivision > 0)" +
						// in this week user end visit in current_week + ? h
						"\n)\n" +
						",statisticsAndPreviousVisit as (\n" +
						"select a.*, b.ClusterId as prevClusterId, b.Latitude as prevLatitude, b.Longitude as prevLongitude , b.TimeSinceVisit as prevTimeSinceVisit,\n" +
						"(case when typeVisit=1 then -(a.TimeSinceVisit-a.week_id*7*24*60*60)/60 else  -(a.TimeSinceVisit-(a.week_id+1)*7*24*60*60)/60 end) as TimeSinceVisitInMinutes, \n" + // in min, if start end visit, then counting from the beginning of the week / next week, if only start visit, then from the beginning of the next week
						"(case when typeVisit=1 then -(a.TimeSinceEndVisit-a.week_id*7*24*60*60)/60 else -(a.TimeSinceEndVisit-(a.week_id+1)*7*24*60*60)/60 end ) as TimeSinceEndVisitInMinutes\n" +
						"from potentialVisists a inner join potentialDataWithId b on a.visit_order_number=b.visit_order_number+1\n" +
						")\n" +
						"select ClusterId, Latitude, Longitude, min(week_id) as minWeekId , \n" +
						"avg(TimeSinceVisitInMinutes) as avgTimeSinceVisitInMinutes,\n" +
						"avg(TimeSinceEndVisitInMinutes) as avgTimeSinceEndVisitInMinutes, \n" +
						"count(distinct week_id) as CountClusterAppeared,\n" +
						"sum(case when TimeSinceEndVisitInMinutes> ? /60 then ? / 60 else TimeSinceEndVisitInMinutes end) as scoreByPeriod,\n" +
						"sum(case when prevClusterId = ? then 1 else 0 end) as sameStartPointCount\n" +
						"from statisticsAndPreviousVisit\n" +
						"group by ClusterId\n" +
						"order by scoreByPeriod desc, sameStartPointCount desc";
		List<OnDemandPotentialClustersData> potentialClustersData = new ArrayList<>();
		Cursor cursor = null;
		// A null database gives an empty list, not null.
		if (db == null) {
			return potentialClustersData;
		}
		try {

			// The ten values fill the placeholders in text order: five event times, the country,
			// the window in seconds three times (type-2 filter, then the score cap's test and
			// value), and the current cluster. Example: entries that ended 30 and 200 minutes
			// after the weekly point score 30 + 120 = 150.
			cursor = db.rawQuery(ON_DEMAND_POTENTIAL_CLUSTERS_REQUEST,
										 new String[]{String.valueOf(eventTime),
															 String.valueOf(eventTime),
															 String.valueOf(eventTime),
															 String.valueOf(eventTime),
															 String.valueOf(eventTime),
															 String.valueOf(simCountry),
															 String.valueOf(hours * 60 * 60),
															 String.valueOf(hours * 60 * 60),
															 String.valueOf(hours * 60 * 60),
															 String.valueOf(currentClusterId)});

			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					potentialClustersData.add(new OnDemandPotentialClustersData(cursor));
				}

			}
		} catch (SQLException e) {
			// Rows read before a failure stay in the list, so the caller sees fewer candidates or
			// none and may return null.
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after an SQLException.
			if (cursor != null) {
				cursor.close();
			}
		}

		return potentialClustersData;

	}

	@SuppressWarnings("unused")
	private static final double CURRENT_LOCATION_MAX_DISTANCE_KM = 0.5;

	/**
	 * Removes from the list, in place, every cluster whose distance from the event location is at
	 * least maxEventDistanceKm. It logs each cluster it keeps or drops.
	 */
	private void filterClusters(@NonNull Point eventLocation,
								@NonNull List<OnDemandPotentialClustersData> potentialClusters,
								double maxEventDistanceKm) {

		ListIterator<OnDemandPotentialClustersData> iter = potentialClusters.listIterator();
		while (iter.hasNext()) {
			OnDemandPotentialClustersData potentialCluster = iter.next();

			double potentialClusterDistance = Utils.distance(eventLocation.getLatitude(),
															 eventLocation.getLongitude(),
															 potentialCluster.latitude,
															 potentialCluster.longitude,
															 "K");

			// Distance is measured from the cluster's coordinates; a value exactly at the limit
			// counts as too far.
			if (potentialClusterDistance >= maxEventDistanceKm) {
				iter.remove();

				sLogger.fine("filtered out cluster. clusterId:{0}, lat:{1}, lon:{2}, score:{3}, potential cluster distance: {4}",
							 potentialCluster.clusterId,
							 potentialCluster.latitude,
							 potentialCluster.longitude,
							 potentialCluster.countClusterAppeared,
							 potentialClusterDistance);
				continue;
			}

			sLogger.fine("Keeping cluster for prediction. clusterId:{0}, lat:{1}, lon:{2}, score:{3}, potential cluster distance: {4}",
						 potentialCluster.clusterId,
						 potentialCluster.latitude,
						 potentialCluster.longitude,
						 potentialCluster.countClusterAppeared,
						 potentialClusterDistance);

		}
	}
}
