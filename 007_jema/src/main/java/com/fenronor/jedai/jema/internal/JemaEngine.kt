package com.fenronor.jedai.jema.internal

import android.content.SharedPreferences
import com.fenronor.jedai.common.JedAIApi
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.poi.SmartPoiVisitEvent
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.jema.models.JedAIJemaModel
import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.JedAILambda
import com.fenronor.jedai.lambda.di.DaggerLambdaComponent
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
 * @property jedAIApi the SDK; [JedAILambda] is built on the API component behind it.
 * @property jemaListenerHelper registry of Jema listeners.
 * @property sharedPreferences for the last pulse timestamp.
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
    internal val pulseIntervalMs: Long = 5L * 60L * 1000L // five minutes
    private val lastPulseKey = "JemaLastTimerPulseTimestamp"

    /**
     * Each set holds the lambda keys evaluated for one event kind, and a HashSet keeps each key
     * only once.
     */
    internal val visitLambdaKeys: MutableSet<String> = HashSet()
    internal val activityLambdaKeys: MutableSet<String> = HashSet()
    internal val geofenceLambdaKeys: MutableSet<String> = HashSet()
    internal val heartbeatLambdaKeys: MutableSet<String> = HashSet()

    @Suppress("MemberVisibilityCanBePrivate")
    internal var visitListener: JedAIEventListener? = null

    internal var activityListener: JedAIEventListener? = null
    internal var geofenceListener: JedAIEventListener? = null
    internal var heartbeatListener: JedAIEventListener? = null

    /**
     * The SDK's lambda, built through its Dagger component on the core's API component.
     */
    private val apiComponent = JedAIApiWrapperThreadSafe.getInstance().apiComponent
    internal val lambda: IJedAILambda =
        DaggerLambdaComponent.builder().apiComponent(apiComponent).build().providesJedAILambda()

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

    override fun getTimerCallbackName(): String = "JemaEngine"

    /**
     * Adds the script as a lambda function run on the events of the trigger. Returns the lambda's
     * answer: (true, the function's key) or (false, the error).
     */
    fun registerScript(script: String, trigger: JedAIJemaModel.RuleTrigger): Pair<Boolean, String?> {
        // The set keeps the value addFunction returns, not the script text. Being a HashSet, it
        // runs a repeated value once and in no fixed order.
        val function = lambda.addFunction(script)
        val key = function.second
        if (function.first && key != null) {
            when (trigger) {
                JedAIJemaModel.RuleTrigger.visitEvent -> visitLambdaKeys.add(key)
                JedAIJemaModel.RuleTrigger.activityEvent -> activityLambdaKeys.add(key)
                JedAIJemaModel.RuleTrigger.geofenceEvent -> geofenceLambdaKeys.add(key)
                JedAIJemaModel.RuleTrigger.pulseEvent -> heartbeatLambdaKeys.add(key)
            }
        }
        return function
    }

    /**
     * The functions stay in the lambda but no longer run on any event.
     */
    fun unregisterScripts(keys: Collection<String>) {
        visitLambdaKeys.removeAll(keys)
        activityLambdaKeys.removeAll(keys)
        geofenceLambdaKeys.removeAll(keys)
        heartbeatLambdaKeys.removeAll(keys)
    }

    fun evaluateScript(script: String): Pair<Boolean, String?> {
        return lambda.evaluate(script)
    }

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

    /**
     * Handle event emitted by the JedAI lib
     * @param jedaiEvent [JedAIEvent]
     * @param lambdaKeys the rules to run, by default all the visit rules
     */
    fun handleVisitEvent(jedaiEvent: JedAIEvent, lambdaKeys: Set<String> = visitLambdaKeys) {
        // only these visit event types are handled
        if (jedaiEvent.type != 2L && jedaiEvent.type != 512L) {
            return
        }
        // This cast relies on every event of these two types being a VisitEvent; any other class
        // throws ClassCastException.
        val visitEvent = jedaiEvent as VisitEvent
        val lambdaVisitEvent = LambdaVisitEvent.create(visitEvent, apiComponent.providesJedAiApiInternal(), systemTime)
        // toJs() runs inside the loop, so the event is converted again for each key.
        lambdaKeys.forEach { lambdaKey ->
            lambda.evaluate(lambdaKey, lambdaVisitEvent.toJs())
        }
    }

    fun handleActivityEvent(jedaiEvent: JedAIEvent, lambdaKeys: Set<String> = activityLambdaKeys) {
        // only these activity event types are handled
        if (jedaiEvent.type != 16L && jedaiEvent.type != 32L) {
            return
        }

        val activityEvent = jedaiEvent as ActivityEvent
        val lambdaActivityEvent = LambdaActivityEvent.create(activityEvent, apiComponent.providesJedAiApiInternal())
        lambdaKeys.forEach { lambdaKey ->
            lambda.evaluate(lambdaKey, lambdaActivityEvent.toJs())
        }
    }

    fun handleGeofenceEvent(jedaiEvent: JedAIEvent, lambdaKeys: Set<String> = geofenceLambdaKeys) {
        if (jedaiEvent.type != 4L && jedaiEvent.type != 8L) {
            return
        }

        // The cast statement smart-casts jedaiEvent to GeofenceEvent for the rest of the method.
        jedaiEvent as GeofenceEvent
        val lambdaGeofencePlaceEvent = LambdaGeofencePlaceEvent.create(jedaiEvent)
        lambdaKeys.forEach { lambdaKey ->
            lambda.evaluate(lambdaKey, lambdaGeofencePlaceEvent.toJs())
        }
    }

    fun handleHeartbeatEvent(jedaiEvent: JedAIEvent, lambdaKeys: Set<String> = heartbeatLambdaKeys) {
        if (jedaiEvent.type != 256L) {
            return
        }

        // The cast statement smart-casts jedaiEvent to HeartbeatEvent; pulse() always passes this
        // type.
        jedaiEvent as HeartbeatEvent
        val lambdaHeartbeatEvent = LambdaHeartbeatEvent.create(jedaiEvent)
        lambdaKeys.forEach { lambdaKey ->
            lambda.evaluate(lambdaKey, lambdaHeartbeatEvent.toJs())
        }
    }
}
