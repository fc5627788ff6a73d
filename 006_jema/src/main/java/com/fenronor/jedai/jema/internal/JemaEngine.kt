/*
 * Runs user scripts through a JedAILambda when a visit, activity, geofence or heartbeat event of
 * an accepted type arrives. registerScript adds each script to the lambda and files the returned
 * identifier under one trigger. Each handle method later turns the event into a lambda model and
 * evaluates every identifier in the matching set. Events arrive either through the typed on
 * methods or through the listener classes, which pass a plain JedAIEvent. pulse is throttled by a
 * timestamp kept in SharedPreferences and becomes a heartbeat event.
 */
package com.fenronor.jedai.jema.internal

import android.content.SharedPreferences
import android.text.format.DateUtils
import com.fenronor.jedai.common.JedAIApi
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.poi.SmartPoiVisitEvent
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.jema.models.JedAIJemaModel
import com.fenronor.jedai.lambda.JedAILambda
import com.fenronor.jedai.lambda.models.ActivityDaoJema
import com.fenronor.jedai.lambda.models.LambdaActivityEvent
import com.fenronor.jedai.lambda.models.LambdaGeofencePlaceEvent
import com.fenronor.jedai.lambda.models.LambdaHeartbeatEvent
import com.fenronor.jedai.lambda.models.LambdaVisitEvent
import com.fenronor.jedai.lambda.models.VisitDaoJema

internal class JemaEngine(
    private val systemTime: SystemTime,
    private val visitDao: VisitDaoJema,
    private val activityDao: ActivityDaoJema,
    jedAIApi: JedAIApi,
    val listenerHelper: JemaEventDispatcher,
    private val preferences: SharedPreferences
) : TimerListener {
    /**
     * Five minutes, or 300,000 ms, is the shortest gap between two pulses that raise a heartbeat.
     */
    private val pulseInterval = 5 * DateUtils.MINUTE_IN_MILLIS
    private val lastPulseTimestampKey = "JemaLastTimerPulseTimestamp"
    /**
     * Each set holds identifiers returned by lambda.addFunction, one set per trigger. A repeated
     * identifier is kept once, and scripts run in hash iteration order, not in registration order.
     */
    private val visitScripts = HashSet<String>()
    private val activityScripts = HashSet<String>()
    private val geofenceScripts = HashSet<String>()
    private val pulseScripts = HashSet<String>()
    private var visitListener: JedAIEventListener? = null
    private var activityListener: JedAIEventListener? = null
    private var geofenceListener: JedAIEventListener? = null
    private var heartbeatListener: JedAIEventListener? = null
    private val lambda: JedAILambda

    init {
        // The lambda gets the same preferences store that holds the pulse timestamp.
        lambda = JedAILambda(jedAIApi, preferences)
    }

    override fun pulse() {
        // A missing key reads as 0, so the first pulse fires at once.
        val lastPulseTimestamp = preferences.getLong(lastPulseTimestampKey, 0)
        // For example, if the stored time is 1,000,000 ms, a pulse at 1,299,999 is skipped and one
        // at 1,300,000 fires, because the difference equals the interval.
        if (systemTime.currentTimeMillis() - lastPulseTimestamp >= pulseInterval) {
            onHeartbeatEvent(HeartbeatEvent(systemTime.currentTimeMillis()))
            // The timestamp is written only after the heartbeat scripts return, so an exception
            // from them keeps the old timestamp and the next pulse tries again.
            preferences.edit().putLong(lastPulseTimestampKey, systemTime.currentTimeMillis())
                .apply()
        }
    }

    fun registerScript(script: String, trigger: JedAIJemaModel.RuleTrigger) {
        // The set stores the identifier the lambda returns, not the script text.
        val function = lambda.addFunction(script)
        when (trigger) {
            JedAIJemaModel.RuleTrigger.visitEvent -> visitScripts.add(function)
            JedAIJemaModel.RuleTrigger.activityEvent -> activityScripts.add(function)
            JedAIJemaModel.RuleTrigger.geofenceEvent -> geofenceScripts.add(function)
            JedAIJemaModel.RuleTrigger.pulseEvent -> pulseScripts.add(function)
        }
    }

    fun evaluateScript(script: String) {
        // Runs the script once with no event argument and without filing it under any trigger.
        lambda.evaluate(script)
    }

    /**
     * These are typed entry points that delegate to the handle methods; the listener classes call
     * those handle methods directly.
     */
    fun onSmartPoiVisit(visitEvent: SmartPoiVisitEvent) {
        handleVisitEvent(visitEvent)
    }

    fun onActivityEvent(activityEvent: ActivityEvent) {
        handleActivityEvent(activityEvent)
    }

    fun onGeofenceEvent(geofenceEvent: GeofenceEvent) {
        handleGeofenceEvent(geofenceEvent)
    }

    fun onHeartbeatEvent(heartbeatEvent: HeartbeatEvent) {
        handleHeartbeatEvent(heartbeatEvent)
    }

    // Runs the visit scripts for visit event types 64 and 128 only
    internal fun handleVisitEvent(event: JedAIEvent) {
        // The type is checked before the cast, so other types are ignored. An accepted type on an
        // object that is not a SmartPoiVisitEvent throws ClassCastException.
        val type = event.type
        if (type == 64L || type == 128L) {
            event as SmartPoiVisitEvent
            // One model is built per event, even when no scripts are registered, and toJs runs
            // again for each script.
            val lambdaEvent = LambdaVisitEvent.create(event, visitDao, systemTime)
            for (script in visitScripts) {
                lambda.evaluate(script, lambdaEvent.toJs())
            }
        }
    }

    // Runs the activity scripts for activity event types 16 and 32 only
    internal fun handleActivityEvent(event: JedAIEvent) {
        val type = event.type
        if (type == 16L || type == 32L) {
            event as ActivityEvent
            val lambdaEvent = LambdaActivityEvent.create(event, activityDao)
            for (script in activityScripts) {
                lambda.evaluate(script, lambdaEvent.toJs())
            }
        }
    }

    // Runs the geofence scripts for geofence event types 4 and 8 only
    internal fun handleGeofenceEvent(event: JedAIEvent) {
        val eventType = event.type
        if (eventType == 4L || eventType == 8L) {
            event as GeofenceEvent
            // Unlike the visit and activity models, this one is built from the event alone,
            // without a DAO.
            val lambdaEvent = LambdaGeofencePlaceEvent.create(event)
            for (script in geofenceScripts) {
                lambda.evaluate(script, lambdaEvent.toJs())
            }
        }
    }

    // Runs the pulse scripts for heartbeat event type 256 only
    internal fun handleHeartbeatEvent(event: JedAIEvent) {
        val eventType = event.type
        if (eventType == 256L) {
            event as HeartbeatEvent
            val lambdaEvent = LambdaHeartbeatEvent.create(event)
            for (script in pulseScripts) {
                lambda.evaluate(script, lambdaEvent.toJs())
            }
        }
    }
}
