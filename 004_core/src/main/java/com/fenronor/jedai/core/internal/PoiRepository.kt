package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.view.ViewConfiguration
import com.fenronor.jedai.common.contracts.PoiContract
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType7Config
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * The POIs of the remote POI providers: fetched from the POI server of a config and kept in the
 * SDK database's POI table (PoiContract); PoiRepositoryImpl implements it. The companion reads one
 * POI by its database id.
 */
interface PoiRepository {

    /** The POIs the POI server at [url] has around [location], as [config] asks for them. */
    fun fetchPois(url: String, location: Location, config: PoiAlgorithmType7Config, algorithmType: Int): List<Poi>

    /** Keeps the POIs; a POI already kept (same algorithm type and POI id) is updated. */
    fun storePois(pois: List<Poi>)

    /** The kept POIs of the algorithm type within [radius] meters of [location], nearest first. */
    fun getPoisNear(location: Location, radius: Double, algorithmType: Int): List<Poi>

    /** All the POIs kept. */
    fun getAllPois(): List<Poi>

    companion object {

    private val logger = JedAILogger.getLogger(PoiRepository::class.java)

    @JvmStatic
    fun getSize1(database: SQLiteDatabase?, id: Long): Poi? {
        if (database == null) {
            logger.error { unscrambleInts(intArrayOf(), 34 - java.lang.Long.signum(ViewConfiguration.getZoomControlsTimeout())) }
            return null
        }

        val selection = unscramble("")
        val projection = PoiContract.PROJECTION_ALL
        val selectionArgs = arrayOf(id.toString())

        val cursor: Cursor? = database.query(
            unscramble("")
            , projection, selection, selectionArgs, null, null, null
        )
        return cursor.use {
            if (it != null && it.moveToFirst()) {
                Poi().also { poi -> poi.restore(it) }
            } else {
                null
            }
        }
    }

    private const val keyChar1 = '\u4fc8'
    private const val keyChar2 = '\ue55d'
    private const val keyChar3 = '\u2699'
    private const val keyChar4 = '\u6af4'

    // Decodes two chars at a time; the first decoded char holds the length of the result.
    private fun unscramble(original: String): String {
        var aih = original.toCharArray()
        aih = aih.copyOf(aih.size)
        var vzc = 0
        val mlz = CharArray(2)
        var dcm = aih.size
        while (vzc < dcm) {
            mlz[0] = aih[0 + vzc]
            mlz[1] = aih[0 + (vzc + 1)]
            addLocationRequest.`PlaceV1$Manifest`(mlz, keyChar1, keyChar2, keyChar3, keyChar4)
            aih[0 + vzc] = mlz[0]
            aih[0 + (vzc + 1)] = mlz[1]
            vzc += 2
        }
        return String(aih, 1, aih[0].toInt())
    }

    private val messageKey = intArrayOf()

    // Each int holds two chars; blocks of four chars are decoded together.
    private fun unscrambleInts(original: IntArray, length: Int): String {
        val mlz_ = CharArray(4)
        val aih = CharArray(original.size shl 1)
        val keyzz = messageKey.copyOf(messageKey.size)

        var vzc = 0
        val dcm = original.size
        while (vzc < dcm) {
            mlz_[0] = (original[0 + vzc] shr 16).toChar()
            mlz_[1] = (original[0 + vzc]).toChar()
            mlz_[2] = (original[0 + (vzc + 1)] shr 16).toChar()
            mlz_[3] = (original[0 + (vzc + 1)]).toChar()

            getFusedLocationProviderClient.getSize1(mlz_, keyzz, false)

            aih[vzc shl 1] = mlz_[0]
            aih[(vzc shl 1) + 1] = mlz_[1]
            aih[(vzc shl 1) + 2] = mlz_[2]
            aih[(vzc shl 1) + 3] = mlz_[3]
            vzc += 2
        }
        return String(aih, 0, length)
    }
}
}
