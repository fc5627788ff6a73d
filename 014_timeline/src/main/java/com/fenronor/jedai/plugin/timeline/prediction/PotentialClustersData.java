/*
 * Holds one cursor row's cluster id, coordinates, count of distinct weeks and count of visits that
 * came after a visit to the starting cluster. The columns are read by the alias names a grouped
 * cluster query returns. The cursor must be positioned on a row that contains all five columns.
 */
package com.fenronor.jedai.plugin.timeline.prediction;

import android.database.Cursor;

class PotentialClustersData {
	final long clusterId;
	final double latitude;
	final double longitude;
	final int countClusterAppeared;
	final int countSameStartPoint;

	private static final String COLUMN_CLUSTER_ID = "ClusterId";
	private static final String COLUMN_LATITUDE = "Latitude";
	private static final String COLUMN_LONGITUDE = "Longitude";
	private static final String COLUMN_COUNT_CLUSTER_APPEARED = "CountClusterAppeared";
	private static final String COLUMN_SAME_START_POINT_COUNT = "sameStartPointCount";

	PotentialClustersData(Cursor cursor) {
		this.clusterId = cursor.getLong(cursor.getColumnIndex(COLUMN_CLUSTER_ID));
		this.latitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE));
		this.longitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE));
		this.countClusterAppeared = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT_CLUSTER_APPEARED));
		this.countSameStartPoint = cursor.getInt(cursor.getColumnIndex(COLUMN_SAME_START_POINT_COUNT));
	}
}
