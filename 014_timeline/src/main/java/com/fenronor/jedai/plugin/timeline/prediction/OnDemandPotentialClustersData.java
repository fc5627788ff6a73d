/*
 * Holds one row of an on-demand potential-cluster query: a cluster id, its coordinates, two counts
 * and an average time. The constructor copies them by column name from the cursor's current row.
 * The cursor must therefore be positioned on a row whose result has all six named columns.
 */
package com.fenronor.jedai.plugin.timeline.prediction;

import android.database.Cursor;

import androidx.annotation.NonNull;

class OnDemandPotentialClustersData {
	private static final String COLUMN_CLUSTER_ID = "ClusterId";
	private static final String COLUMN_LATITUDE = "Latitude";
	private static final String COLUMN_LONGITUDE = "Longitude";
	private static final String COLUMN_SAME_START_POINT_COUNT = "sameStartPointCount";
	private static final String COLUMN_COUNT_CLUSTER_APPEARED = "CountClusterAppeared";
	private static final String COLUMN_AVG_TIME_SINCE_END_VISIT_IN_MINUTES = "avgTimeSinceEndVisitInMinutes";

	final long clusterId;
	final double latitude;
	final double longitude;
	final int countSameStartPoint;
	final int countClusterAppeared;
	/**
	 * Filled with getInt from the avgTimeSinceEndVisitInMinutes column.
	 */
	final int avgTimeSinceEndVisit;

	OnDemandPotentialClustersData(@NonNull Cursor cursor) {
		clusterId = cursor.getLong(cursor.getColumnIndex(COLUMN_CLUSTER_ID));
		latitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE));
		longitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE));
		countSameStartPoint = cursor.getInt(cursor.getColumnIndex(COLUMN_SAME_START_POINT_COUNT));
		countClusterAppeared = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_CLUSTER_APPEARED));
		avgTimeSinceEndVisit = cursor.getInt(cursor.getColumnIndex(COLUMN_AVG_TIME_SINCE_END_VISIT_IN_MINUTES));
	}
}
