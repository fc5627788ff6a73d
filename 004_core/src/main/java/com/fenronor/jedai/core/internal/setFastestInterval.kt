package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.contracts.VisitContract
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit

/**
 * Stand-in for the missing visit model of the SDK: a visit as the visit detection (getInterval)
 * builds it and the visit store (create) keeps it in the Visit table (VisitContract). An exit time
 * of 0 means the visit has not ended.
 */
class setFastestInterval(
    private var enterDateTime: Long = 0L,
    private var exitDateTime: Long = 0L,
    private var enterDateTimeLocal: Long = 0L,
    private var exitDateTimeLocal: Long = 0L,
    private var latitude: Double = 0.0,
    private var longitude: Double = 0.0,
    private var altitude: Double = 0.0,
    private var poiModel: Poi? = null,
    private var netCountry: String? = null,
    private var simCountry: String? = null,
    private var accuracy: Int = 0
) : Visit {
    private var id: Long = 0L
    private var poiId: Long = poiModel?.id ?: 0L
    private var poiAlgorithmType: Int = poiModel?.algorithmType ?: 0

    /**
     * Sets the id the visit has in the store.
     */
    fun clearVersion(id: Long) {
        this.id = id
    }

    override fun getId(): Long = id

    override fun getPoiAlgorithmType(): Int = poiAlgorithmType

    override fun getEnterDateTime(): Long = enterDateTime

    override fun getExitDateTime(): Long = exitDateTime

    override fun getEnterDateTimeLocal(): Long = enterDateTimeLocal

    override fun getExitDateTimeLocal(): Long = exitDateTimeLocal

    override fun getLatitude(): Double = latitude

    override fun getLongitude(): Double = longitude

    override fun getAltitude(): Double = altitude

    override fun getAccuracy(): Int = accuracy

    override fun getPoiModel(): Poi? = poiModel

    override fun getPoiId(): Long = poiId

    override fun getNetCountry(): String? = netCountry

    override fun getSimCountry(): String? = simCountry

    /**
     * Reads a row queried with VisitContract.PROJECTION_ALL.
     */
    override fun restore(cursor: Cursor, poi: Poi?) {
        id = cursor.getLong(VisitContract.COLUMN_ID_ID)
        poiId = cursor.getLong(VisitContract.COLUMN_ID_POI_ID)
        poiAlgorithmType = cursor.getInt(VisitContract.COLUMN_ID_POI_ALOGRITHM_TYPE)
        enterDateTime = cursor.getLong(VisitContract.COLUMN_ID_ENTER_TIMESTAMP)
        exitDateTime = cursor.getLong(VisitContract.COLUMN_ID_EXIT_TIMESTAMP)
        enterDateTimeLocal = cursor.getLong(VisitContract.COLUMN_ID_ENTER_TIMESTAMP_LOCAL)
        exitDateTimeLocal = cursor.getLong(VisitContract.COLUMN_ID_EXIT_TIMESTAMP_LOCAL)
        latitude = cursor.getDouble(VisitContract.COLUMN_ID_LATITUDE)
        longitude = cursor.getDouble(VisitContract.COLUMN_ID_LONGITUDE)
        altitude = cursor.getDouble(VisitContract.COLUMN_ID_ALTITUDE)
        accuracy = cursor.getInt(VisitContract.COLUMN_ID_ACCURACY)
        netCountry = cursor.getString(VisitContract.COLUMN_ID_NETWORK_COUNTRY)
        simCountry = cursor.getString(VisitContract.COLUMN_ID_SIM_COUNTRY)
        poiModel = poi
    }

    override fun toString(): String =
        "Visit(id=$id, enter=$enterDateTime, exit=$exitDateTime, enterLocal=$enterDateTimeLocal, " +
                "exitLocal=$exitDateTimeLocal, latitude=$latitude, longitude=$longitude, altitude=$altitude, " +
                "accuracy=$accuracy, poiId=$poiId, poiAlgorithmType=$poiAlgorithmType, " +
                "netCountry=$netCountry, simCountry=$simCountry)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Visit) return false
        return id == other.id && poiId == other.poiId && poiAlgorithmType == other.poiAlgorithmType &&
                enterDateTime == other.enterDateTime && exitDateTime == other.exitDateTime &&
                enterDateTimeLocal == other.enterDateTimeLocal && exitDateTimeLocal == other.exitDateTimeLocal &&
                latitude == other.latitude && longitude == other.longitude && altitude == other.altitude &&
                accuracy == other.accuracy && netCountry == other.netCountry && simCountry == other.simCountry
    }

    override fun hashCode(): Int =
        listOf(id, poiId, poiAlgorithmType, enterDateTime, exitDateTime, latitude, longitude).hashCode()
}
