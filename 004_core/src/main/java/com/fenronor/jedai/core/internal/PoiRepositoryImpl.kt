package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.net.Uri
import com.fenronor.jedai.common.contracts.PoiContract
import com.fenronor.jedai.common.poi.JedAIPoiCategories
import com.fenronor.jedai.common.poi.JedAIPoiTypes
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType7Config
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.INetworkFactory
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.cos
import org.json.JSONObject

/**
 * The POIs of the remote POI providers. They are fetched through the SDK's network factory with a
 * GET of the config's url, whose query gives the location ("lat", "lng"), the radius in meters and
 * the config's limits and filters; the server answers {"pois": [...]}, each POI with "id", "name",
 * "rawType", "subtype", "type", "category", "extra", "latitude", "longitude", "brandId",
 * "brandName" and, for a POI with an area, a GeoJSON "geometry" of type "Polygon". They are kept in
 * the SDK database's POI table (PoiContract).
 */
@Singleton
class PoiRepositoryImpl @Inject constructor(
    private val databaseHelper: JedAIDatabaseHelper,
    private val networkFactory: INetworkFactory
) : PoiRepository {

    private val logger = JedAILogger.getLogger(PoiRepositoryImpl::class.java)

    override fun fetchPois(url: String, location: Location, config: PoiAlgorithmType7Config, algorithmType: Int): List<Poi> {
        val query = Uri.parse(url).buildUpon()
            .appendQueryParameter("lat", location.latitude.toString())
            .appendQueryParameter("lng", location.longitude.toString())
            .appendQueryParameter("radius", config.radius.toString())
            .appendQueryParameter("limitSmall", config.limitForSmallPois.toString())
            .appendQueryParameter("limitBig", config.limitForBigPois.toString())
            .appendQueryParameter("typeLimit", config.typeLimit.toString())
            .appendQueryParameter("hint", config.hint.toString())
            .appendQueryParameter("version", config.version.toString())
        addFilter(query, "types", config.typesFilter)
        addFilter(query, "brands", config.brandsFilter)
        addFilter(query, "countries", config.countriesFilter)
        addFilter(query, "names", config.namesFilter)
        val request = PoiRequest(query.build().toString())
        logger.fine { "POI request: " + request.executeInternal() }
        val response = networkFactory.createCall(request).execute().get(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return parsePois(response.body(), algorithmType)
    }

    override fun storePois(pois: List<Poi>) {
        val database = databaseHelper.getWritableDatabaseSafe() ?: return
        database.beginTransaction()
        try {
            for (poi in pois) {
                val values = poi.toContentValues()
                val updated = database.update(
                    PoiContract.TABLE_NAME, values, SAME_POI, arrayOf(poi.algorithmType.toString(), poi.poiId)
                )
                if (updated == 0) {
                    database.insertWithOnConflict(PoiContract.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE)
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun getPoisNear(location: Location, radius: Double, algorithmType: Int): List<Poi> {
        val latitudeOffset = radius / METERS_PER_DEGREE
        val longitudeOffset = latitudeOffset / cos(Math.toRadians(location.latitude)).coerceAtLeast(MIN_COSINE)
        val pois = query(
            PoiContract.COLUMN_ALGORITHM_TYPE + " = ? AND " + PoiContract.COLUMN_LATITUDE + " BETWEEN ? AND ? AND " +
                PoiContract.COLUMN_LONGITUDE + " BETWEEN ? AND ?",
            arrayOf(
                algorithmType.toString(),
                (location.latitude - latitudeOffset).toString(), (location.latitude + latitudeOffset).toString(),
                (location.longitude - longitudeOffset).toString(), (location.longitude + longitudeOffset).toString()
            )
        )
        return pois.map { it to location.distanceTo(it.toLocation()) }
            .filter { it.second <= radius }
            .sortedBy { it.second }
            .map { it.first }
    }

    override fun getAllPois(): List<Poi> = query(null, null)

    private fun query(selection: String?, args: Array<String>?): List<Poi> {
        val database = databaseHelper.getReadableDatabaseSafe() ?: return emptyList()
        database.query(PoiContract.TABLE_NAME, PoiContract.PROJECTION_ALL, selection, args, null, null, PoiContract._ID)
            .use { cursor ->
                val pois = ArrayList<Poi>(cursor.count)
                while (cursor.moveToNext()) {
                    pois.add(Poi().apply { restore(cursor) })
                }
                return pois
            }
    }

    private fun addFilter(query: Uri.Builder, name: String, values: Array<String>?) {
        if (!values.isNullOrEmpty()) {
            query.appendQueryParameter(name, values.joinToString(","))
        }
    }

    private fun parsePois(body: String, algorithmType: Int): List<Poi> {
        val array = JSONObject(body).optJSONArray("pois") ?: return emptyList()
        val pois = ArrayList<Poi>(array.length())
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            val latitude = json.getDouble("latitude")
            val longitude = json.getDouble("longitude")
            val type = json.optString("type", JedAIPoiTypes.UNKNOWN)
            val category = json.optString(
                "category",
                JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY[type] ?: JedAIPoiCategories.UNKNOWN
            )
            pois.add(
                Poi(
                    json.getString("id"), text(json, "name"), json.optString("rawType", type), text(json, "subtype"),
                    type, category, text(json, "extra"), latitude, longitude,
                    buildPolygon(polygonPoints(json.optJSONObject("geometry")), latitude, longitude),
                    algorithmType, text(json, "brandId"), text(json, "brandName")
                )
            )
        }
        return pois
    }

    // A value of the POI as text; null when it is absent or null.
    private fun text(json: JSONObject, name: String): String? =
        if (json.isNull(name)) null else json.get(name).toString()

    // The outer ring of a GeoJSON polygon, its positions given as [longitude, latitude].
    private fun polygonPoints(geometry: JSONObject?): List<Point>? {
        if (geometry == null || geometry.optString("type") != "Polygon") return null
        val ring = geometry.optJSONArray("coordinates")?.optJSONArray(0) ?: return null
        return (0 until ring.length()).map { i ->
            val position = ring.getJSONArray(i)
            Point(position.getDouble(1), position.getDouble(0))
        }
    }

    private companion object {
        private const val SAME_POI = PoiContract.COLUMN_ALGORITHM_TYPE + " = ? AND " + PoiContract.COLUMN_POI_ID + " = ?"
        private const val METERS_PER_DEGREE = 111320.0
        private const val MIN_COSINE = 0.01
        private const val TIMEOUT_SECONDS = 30L
    }
}
