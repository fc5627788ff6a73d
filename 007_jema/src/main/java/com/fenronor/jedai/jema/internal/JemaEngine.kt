package com.fenronor.jedai.jema.internal

import android.content.SharedPreferences
import com.fenronor.jedai.common.JedAIApi
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.lambda.JedAILambda
import com.fenronor.jedai.lambda.models.ActivityDaoJema
import com.fenronor.jedai.lambda.models.LambdaActivityEvent
import com.fenronor.jedai.lambda.models.LambdaGeofencePlaceEvent
import com.fenronor.jedai.lambda.models.LambdaHeartbeatEvent
import com.fenronor.jedai.lambda.models.LambdaVisitEvent
import com.fenronor.jedai.lambda.models.VisitDaoJema

/**
 * JEMA main engine class. [JedAILambda] is being driven from [JemaEngine].
 *
 * @property systemTime utility class to get system time.
 * @property visitDaoJema for building [LambdaVisitEvent].
 * @property activityDaoJema for building [LambdaActivityEvent].
 * @property jedAIApi passed to [JedAILambda].
 * @property jemaListenerHelper registry of Jema listeners.
 * @property sharedPreferences for [JedAILambda] and the last pulse timestamp.
 */
internal class JemaEngine(
    private val systemTime: SystemTime,
    private val visitDaoJema: VisitDaoJema,
    private val activityDaoJema: ActivityDaoJema,
    jedAIApi: JedAIApi,
    val jemaListenerHelper: JemaListenerHelper,
    private val sharedPreferences: SharedPreferences,
) : TimerListener {

    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private val pulseIntervalMs: Long = 5L * 60L * 1000L // five minutes
    private val lastPulseKey = "JemaLastTimerPulseTimestamp"

    /**
     * Each set holds the lambda keys evaluated for one event kind, and a HashSet keeps each key
     * only once.
     */
    private val visitLambdaKeys: MutableSet<String> = HashSet()
    private val activityLambdaKeys: MutableSet<String> = HashSet()
    private val geofenceLambdaKeys: MutableSet<String> = HashSet()
    private val heartbeatLambdaKeys: MutableSet<String> = HashSet()

    @Suppress("MemberVisibilityCanBePrivate")
    internal var visitListener: JedAIEventListener? = null

    internal var activityListener: JedAIEventListener? = null
    internal var geofenceListener: JedAIEventListener? = null
    internal var heartbeatListener: JedAIEventListener? = null

    /**
     * This shares sharedPreferences with the stored last-pulse timestamp under lastPulseKey.
     */
    private val lambda = JedAILambda(jedAIApi, sharedPreferences)

    /**
     * Emits a heartbeat event when at least the pulse interval has passed since the last one.
     */
    override fun pulse() {
        // When no timestamp is stored, the default 0 makes elapsed the full current epoch time, so
        // the first pulse always emits.
        val elapsed = systemTime.currentTimeMillis() - sharedPreferences.getLong(lastPulseKey, 0L)
        if (elapsed >= pulseIntervalMs) {
            // The timestamp is written only after the heartbeat is handled, so if handling throws,
            // the next pulse emits again.
            handleHeartbeatEvent(HeartbeatEvent(systemTime.currentTimeMillis()))
            // update timestamp
            sharedPreferences.edit().putLong(lastPulseKey, systemTime.currentTimeMillis()).apply()
        }
    }

    /**
     * Handle event emitted by the JedAI lib
     * @param jedaiEvent [JedAIEvent]
     */
    fun handleVisitEvent(jedaiEvent: JedAIEvent) {
        // only these visit event types are handled
        if (jedaiEvent.type != 2L && jedaiEvent.type != 512L) {
            return
        }
        // This cast relies on every event of these two types being a VisitEvent; any other class
        // throws ClassCastException.
        val visitEvent = jedaiEvent as VisitEvent
        val lambdaVisitEvent = LambdaVisitEvent.create(visitEvent, visitDaoJema, systemTime)
        // toJs() runs inside the loop, so the event is converted again for each key.
        visitLambdaKeys.forEach { lambdaKey ->
            lambda.evaluate(lambdaKey, lambdaVisitEvent.toJs())
        }
    }

    fun handleActivityEvent(jedaiEvent: JedAIEvent) {
        // only these activity event types are handled
        if (jedaiEvent.type != 16L && jedaiEvent.type != 32L) {
            return
        }

        val activityEvent = jedaiEvent as ActivityEvent
        val lambdaActivityEvent = LambdaActivityEvent.create(activityEvent, activityDaoJema)
        activityLambdaKeys.forEach { lambdaKey ->
            lambda.evaluate(lambdaKey, lambdaActivityEvent.toJs())
        }
    }

    fun handleGeofenceEvent(jedaiEvent: JedAIEvent) {
        if (jedaiEvent.type != 4L && jedaiEvent.type != 8L) {
            return
        }

        // The cast statement smart-casts jedaiEvent to GeofenceEvent for the rest of the method.
        jedaiEvent as GeofenceEvent
        val lambdaGeofencePlaceEvent = LambdaGeofencePlaceEvent.create(jedaiEvent)
        geofenceLambdaKeys.forEach { lambdaKey ->
            lambda.evaluate(lambdaKey, lambdaGeofencePlaceEvent.toJs())
        }
    }

    fun handleHeartbeatEvent(jedaiEvent: JedAIEvent) {
        if (jedaiEvent.type != 256L) {
            return
        }

        // The cast statement smart-casts jedaiEvent to HeartbeatEvent; pulse() always passes this
        // type.
        jedaiEvent as HeartbeatEvent
        val lambdaHeartbeatEvent = LambdaHeartbeatEvent.create(jedaiEvent)
        heartbeatLambdaKeys.forEach { lambdaKey ->
            lambda.evaluate(lambdaKey, lambdaHeartbeatEvent.toJs())
        }
    }
}
