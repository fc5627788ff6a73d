/*
 * Finds, for one event location, the nearest stored cluster within about 300 meters and then the
 * visited POI seen most often in that cluster, loaded as a full Poi. Subclasses pass the cluster
 * id from getNearestClusterIdForLocation to getMostVisitedPoi, which asks mostFrequentPoiIdRequest
 * for an id before reading the VisitedPois row. A null or missing result at either step ends the
 * chain with null.
 */
package com.fenronor.jedai.plugin.timeline.prediction;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.contracts.PoiContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

abstract class BasePredictor implements Predictor {

	static class MostFrequentPoiId {
		private static final String COLUMN_ID = "_id";
		final long _id;

		MostFrequentPoiId(@NonNull Cursor cursor) {
			_id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
		}
	}

	/**
	 * Keeps clusters whose latitude and longitude each differ by less than the bound arguments,
	 * which makes a box rather than a circle, and sorts them by the sum of both differences.
	 * Placeholders bind in order: latitude, longitude, latitude bound, longitude bound.
	 */
	private final String NEAREST_CLUSTER_QUERY = "WITH potentialClusters as (\n" +
			"   select _id as ClusterId,\n" +
			"        Latitude,\n" +
			"        Longitude,\n" +
			"        abs( ? - Latitude) as LatDist,\n" +
			"        abs( ? - Longitude) as LonDist,\n" +
			"        ClusterOwnerId from Cluster)\n" +
			"        select ClusterId, LatDist, LonDist from potentialClusters\n" +
			"        where ClusterOwnerId == 3 and LatDist < ? and LonDist < ?\n" +
			"        ORDER BY LatDist + LonDist ASC";

	/**
	 * Counts clustered visits per visited POI for one cluster and keeps only the top count; among
	 * equal counts the query sets no order.
	 */
	private final String MOST_FREQUENT_POI_ID_REQUEST = "SELECT   vp._id,   " +
			"count(*) Cnt FROM   ClusteredVisits cv    JOIN      Visit v       ON cv.VisitId = v._id    " +
			"JOIN      VisitedPois vp       ON v.PoiId = vp._id WHERE   ClusterId = ? " +
			"GROUP BY   vp._id ORDER BY   Cnt DESC LIMIT 1";
	protected final Point mEventLocation;

	protected BasePredictor(@NonNull Point eventLocation) {
		mEventLocation = eventLocation;
	}

	@Nullable
	Long getNearestClusterIdForLocation(SQLiteDatabase db) {
		if (db == null) {
			return null;
		}

		// Turns 300 meters into degree bounds. Latitude uses 1/111111 degrees per meter, and
		// longitude divides that by cos(latitude); at latitude 60 this gives about 0.0027 and
		// 0.0054 degrees.
		final double LOCATION_DELTA_METERS = 300;
		final double LATITUDE_DEGREE_DELTA_IN_METERS = 1.0 / 111111;
		final double LONGITUDE_DEGREE_DELTA_IN_METERS = 1.0 / Math.abs(111111 * Math.cos(Math.toRadians(mEventLocation.getLatitude())));

		double maxLatDist = LOCATION_DELTA_METERS * LATITUDE_DEGREE_DELTA_IN_METERS;
		double maxLongDist = LOCATION_DELTA_METERS * LONGITUDE_DEGREE_DELTA_IN_METERS;

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(NEAREST_CLUSTER_QUERY, new String[]{
					String.valueOf(mEventLocation.getLatitude()),
					String.valueOf(mEventLocation.getLongitude()),
					String.valueOf(maxLatDist),
					String.valueOf(maxLongDist)
			});

			// Only the first, closest row is used; a null db, no row or an SQLException all give
			// null.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				return cursor.getLong(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns 0, not null, for a null db, no match or a failed query.
	 */
	protected long mostFrequentPoiIdRequest(SQLiteDatabase db, long clusterId) {
		if (db == null) {
			return 0;
		}

		long poiId = 0;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(MOST_FREQUENT_POI_ID_REQUEST, new String[]{
					String.valueOf(clusterId)
			});

			if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
				MostFrequentPoiId mostFrequentPoiId = new MostFrequentPoiId(cursor);
				poiId = mostFrequentPoiId._id;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return poiId;
	}

	@Nullable
	protected Poi getMostVisitedPoi(SQLiteDatabase db, long clusterId) {
		Poi mostVisitedPoi = null;

		long mostFrequentPoiId = mostFrequentPoiIdRequest(db, clusterId);
		// Ids of 0 or less mean not found, so a null db never reaches db.query. An SQLException
		// from this query is not caught here.
		if (mostFrequentPoiId > 0) {
			Cursor c = null;
			try {
				c = db.query(
						"VisitedPois",
						PoiContract.PROJECTION_ALL,
						"_id=?",
						new String[]{String.valueOf(mostFrequentPoiId)},
						null, null, null);

				if (c != null && c.moveToFirst()) {
					mostVisitedPoi = new Poi();
					mostVisitedPoi.restore(c);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return mostVisitedPoi;
	}
}
