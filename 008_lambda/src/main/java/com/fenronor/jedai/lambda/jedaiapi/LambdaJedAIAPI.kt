/*
 * Declares string-returning queries for visit, activity, geofence, location and country data; only
 * the two distance queries cannot return null.
 */
package com.fenronor.jedai.lambda.jedaiapi

import androidx.annotation.Keep

@Keep
interface LambdaJedAIAPI {
    fun currentVisit(): String?
    fun currentActivity(): String?
    fun lastVisit(): String?
    fun lastActivity(): String?
    fun currentGeofenceList(): String?
    fun lastKnownLocation(): String?
    fun currentCountry(): String?
    fun distanceFromHome(): String
    fun distanceFromWork(): String
}
