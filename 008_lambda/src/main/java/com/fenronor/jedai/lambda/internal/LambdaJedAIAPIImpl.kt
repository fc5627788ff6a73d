/*
 * Answers the JedAI script's queries from JedAIApiInternal: most methods read one value, wrap it
 * in a Lambda model and serialize it with toJs, returning null when the value is absent. The
 * object is registered under __jedaiImpl, the name the script from JedAIScripts calls.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.jedaiapi.LambdaJedAIAPI
import com.fenronor.jedai.lambda.models.LambdaActivity
import com.fenronor.jedai.lambda.models.LambdaGeofencePlace
import com.fenronor.jedai.lambda.models.LambdaGeofences
import com.fenronor.jedai.lambda.models.LambdaLocation
import com.fenronor.jedai.lambda.models.LambdaVisit

internal class LambdaJedAIAPIImpl(private val jedAiApi: JedAIApiInternal) : LambdaJedAIAPI,
    LambdaAPIBuilder {

    override fun currentVisit() : String? {
        return jedAiApi.currentVisit?.let{
            LambdaVisit.create(it).toJs()
        }
    }

    /**
     * The start and stop location ids are looked up separately, so the activity model gets both
     * endpoints alongside the activity.
     */
    override fun currentActivity() : String? {
        return jedAiApi.currentActivity?.let{
            LambdaActivity.create(it,
                jedAiApi.getLocationFromId(it.startLocationId),
                jedAiApi.getLocationFromId(it.stopLocationId)).toJs()
        }
    }

    override fun lastVisit() : String? {
        return jedAiApi.lastVisit?.let {
            LambdaVisit.create(it).toJs()
        }
    }

    override fun lastActivity() : String? {
        return jedAiApi.lastActivity?.let{
            LambdaActivity.create(it,
                jedAiApi.getLocationFromId(it.startLocationId),
                jedAiApi.getLocationFromId(it.stopLocationId)).toJs()
        }
    }

    /**
     * Each geofence is converted one by one and the whole list is serialized as one
     * LambdaGeofences value; an absent list gives null.
     */
    override fun currentGeofenceList() : String? {
        return jedAiApi.currentGeofences?.let{
            val list = ArrayList<LambdaGeofencePlace>()
            for (geofence in it) {
                list.add(LambdaGeofencePlace.createLambdaGeofence(geofence))
            }

            LambdaGeofences(list).toJs()
        }
    }

    /**
     * Returns the number's text form and never null.
     */
    override fun distanceFromHome() : String {
        return jedAiApi.distanceFromHome.toString()
    }

    override fun distanceFromWork() : String {
        return jedAiApi.distanceFromWork.toString()
    }

    override fun lastKnownLocation() : String? {
        return jedAiApi.lastKnownLocation?.let{
            LambdaLocation.create(it.latitude, it.longitude).toJs()
        }
    }

    /**
     * An empty country string is reported as null, the same as no country.
     */
    override fun currentCountry() : String? {
        return jedAiApi.country?.let{
            if (it.isEmpty()) return null else it
        }
    }

    override fun generate(): String = JedAIScripts.buildJedAiObjectScript()

    override fun getKey(): String = "__jedaiImpl"
}
