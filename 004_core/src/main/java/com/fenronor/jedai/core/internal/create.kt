package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.common.contracts.PoiContract
import com.fenronor.jedai.common.contracts.VisitContract
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the missing visit store of the SDK: the visits of the Visit table (VisitContract),
 * each with the POI it is associated with, which is kept in the VisitedPois table (PoiContract).
 */
@Singleton
class create @Inject constructor(private val databaseHelper: JedAIDatabaseHelper) {

    /**
     * The visit that has not ended (exit time 0), or null when there is none.
     */
    fun getVersion(): Visit? =
        query(VisitContract.COLUMN_EXIT_TIMESTAMP + " = 0", emptyArray(), VisitContract.COLUMN_ENTER_TIMESTAMP)

    /**
     * The last visit that has ended, or null when there is none.
     */
    fun setVersion(): Visit? =
        query(VisitContract.COLUMN_EXIT_TIMESTAMP + " != 0", emptyArray(), VisitContract.COLUMN_EXIT_TIMESTAMP)

    /**
     * The visit of the given id, or null when there is none.
     */
    fun getVersion(id: Long): Visit? =
        query(VisitContract._ID + " = ?", arrayOf(id.toString()), VisitContract._ID)

    /**
     * The last visit that had ended by the time given, or null when there is none.
     */
    fun getVisitAt(time: Long): Visit? =
        query(
            VisitContract.COLUMN_EXIT_TIMESTAMP + " != 0 AND " + VisitContract.COLUMN_EXIT_TIMESTAMP + " <= ?",
            arrayOf(time.toString()), VisitContract.COLUMN_EXIT_TIMESTAMP
        )

    /**
     * Stores a new visit; returns its id, or -1 when it could not be stored.
     */
    fun clearVersion(visit: Visit): Long {
        val database = databaseHelper.getWritableDatabaseSafe() ?: return -1L
        return database.insert(VisitContract.TABLE_NAME, null, toContentValues(visit))
    }

    /**
     * Writes the visit over the stored visit of the same id; false when there is none.
     */
    fun getVersion(visit: Visit): Boolean {
        val database = databaseHelper.getWritableDatabaseSafe() ?: return false
        return database.update(
            VisitContract.TABLE_NAME, toContentValues(visit), VisitContract._ID + " = ?", arrayOf(visit.id.toString())
        ) > 0
    }

    /**
     * Associates the visit that has not ended with the POI (with none, for null); false when there
     * is no such visit.
     */
    fun getVersion(poi: Poi?): Boolean {
        val visit = getVersion() ?: return false
        return associate(visit.id, poi)
    }

    /**
     * Associates the visit of the given id with the POI (with none, for null), whether the SDK
     * (system) or the user chose it.
     */
    fun clearVersion(id: Long, poi: Poi?, isSystem: Boolean) {
        if (!associate(id, poi)) {
            logger.warning { "No visit $id to associate with $poi (system: $isSystem)" }
        }
    }

    /**
     * Deletes the visit of the given id; false when there is none.
     */
    fun delete(id: Long): Boolean {
        val database = databaseHelper.getWritableDatabaseSafe() ?: return false
        return database.delete(VisitContract.TABLE_NAME, VisitContract._ID + " = ?", arrayOf(id.toString())) > 0
    }

    private fun associate(id: Long, poi: Poi?): Boolean {
        val database = databaseHelper.getWritableDatabaseSafe() ?: return false
        val values = ContentValues()
        if (poi == null) {
            values.putNull(VisitContract.COLUMN_POI_ID)
            values.putNull(VisitContract.COLUMN_POI_ALOGRITHM_TYPE)
        } else {
            values.put(VisitContract.COLUMN_POI_ID, storePoi(database, poi))
            values.put(VisitContract.COLUMN_POI_ALOGRITHM_TYPE, poi.algorithmType)
        }
        return database.update(VisitContract.TABLE_NAME, values, VisitContract._ID + " = ?", arrayOf(id.toString())) > 0
    }

    // The id of the POI in VisitedPois, by its algorithm type and POI id (a POI's own id may be a
    // row of another table, such as PersonalPoi); a POI that is not there yet is stored first.
    private fun storePoi(database: SQLiteDatabase, poi: Poi): Long {
        database.query(
            PoiContract.TABLE_NAME, arrayOf(PoiContract._ID),
            PoiContract.COLUMN_ALGORITHM_TYPE + " = ? AND " + PoiContract.COLUMN_POI_ID + " = ?",
            arrayOf(poi.algorithmType.toString(), poi.poiId), null, null, null
        ).use { if (it.moveToFirst()) return it.getLong(0) }
        return database.insert(PoiContract.TABLE_NAME, null, poi.toContentValues()).coerceAtLeast(0L)
    }

    // The latest visit by the given column among those the selection takes.
    private fun query(selection: String, args: Array<String>, latestBy: String): Visit? {
        val database = databaseHelper.getReadableDatabaseSafe() ?: return null
        database.query(
            VisitContract.TABLE_NAME, VisitContract.PROJECTION_ALL, selection, args,
            null, null, "$latestBy DESC", "1"
        ).use {
            if (!it.moveToFirst()) return null
            val visit = setFastestInterval()
            visit.restore(it, loadPoi(database, it.getLong(VisitContract.COLUMN_ID_POI_ID)))
            return visit
        }
    }

    private fun loadPoi(database: SQLiteDatabase, id: Long): Poi? {
        if (id < 1) return null
        database.query(
            PoiContract.TABLE_NAME, PoiContract.PROJECTION_ALL, PoiContract._ID + " = ?", arrayOf(id.toString()),
            null, null, null
        ).use {
            if (!it.moveToFirst()) return null
            return Poi().apply { restore(it) }
        }
    }

    private fun toContentValues(visit: Visit): ContentValues = ContentValues().apply {
        put(VisitContract.COLUMN_POI_ID, visit.poiId)
        put(VisitContract.COLUMN_POI_ALOGRITHM_TYPE, visit.poiAlgorithmType)
        put(VisitContract.COLUMN_ENTER_TIMESTAMP, visit.enterDateTime)
        put(VisitContract.COLUMN_EXIT_TIMESTAMP, visit.exitDateTime)
        put(VisitContract.COLUMN_ENTER_TIMESTAMP_LOCAL, visit.enterDateTimeLocal)
        put(VisitContract.COLUMN_EXIT_TIMESTAMP_LOCAL, visit.exitDateTimeLocal)
        put(VisitContract.COLUMN_LATITUDE, visit.latitude)
        put(VisitContract.COLUMN_LONGITUDE, visit.longitude)
        put(VisitContract.COLUMN_ALTITUDE, visit.altitude)
        put(VisitContract.COLUMN_ACCURACY, visit.accuracy)
        put(VisitContract.COLUMN_NETWORK_COUNTRY, visit.netCountry)
        put(VisitContract.COLUMN_SIM_COUNTRY, visit.simCountry)
    }

    private companion object {
        private val logger = JedAILogger.getLogger(create::class.java)
    }
}
