/*
 * Runs JavaScript lambdas in a Duktape context and exposes native bridge objects to them. reload
 * builds a fresh context and binds each bridge under a double-underscore global. It then evaluates
 * a JavaScript wrapper for each bridge (Event, State, Console, Platform, JedAI, plus the source
 * from metrics.generate()). Last, it re-evaluates every stored function and script so they survive
 * the rebuild. addScript wraps a body in a uniquely named global function and keeps it only if it
 * evaluates. Because duktape is lateinit, reload(false) must run before evaluate, addScript or
 * removeScripts, and removeScripts rebuilds the context through reload(true).
 */
package com.fenronor.jedai.lambda.internal

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.lambda.console.Console
import com.fenronor.jedai.lambda.events.Event
import com.fenronor.jedai.lambda.jedaiapi.LambdaJedAIAPI
import com.fenronor.jedai.lambda.metrics.Metrics
import com.fenronor.jedai.lambda.platform.Platform
import com.fenronor.jedai.lambda.state.State
import com.squareup.duktape.Duktape
import java.util.UUID
import javax.inject.Inject

class ScriptEngine @Inject constructor(jedAIApi: JedAIApiInternal,
                                       lambdaListenerHelper: LambdaListenerHelper,
                                       sharedPreferencesFactory: ISharedPreferencesFactory,
                                       systemTime: SystemTime,
                                       context: Context) {

    /**
     * Functions added by addScript, keyed by their generated name, and replayed on every reload.
     */
    private val functions = HashMap<String, ScriptFunction>()
    /**
     * Raw script sources, not written in this class, replayed after the functions on every reload.
     */
    internal val scripts = HashMap<String, String>()
    /**
     * Replaced on every reload; reading it before the first reload throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var duktape: Duktape

    /**
     * The bridge objects are created once per engine and rebound into each new context, so
     * whatever they hold outlives a reload.
     */
    private val metrics = MetricsBridge(jedAIApi)
    internal val state = StateImpl(sharedPreferencesFactory, context)
    private val events = EventImpl(lambdaListenerHelper)
    internal val console = ConsoleImpl(context)
    private val platform = PlatformImpl(systemTime)
    private val jedAi = LambdaJedAIAPIImpl(jedAIApi)
    private val logger: JedAILogger = JedAILogger.getLogger(ScriptEngine::class.java)

    /**
     * Returns (true, result text) on success, where the text is null when Duktape returns null. On
     * any Exception it logs the error and returns (false, message), and that message includes the
     * full script source.
     */
    fun evaluate(script: String): Pair<Boolean, String?> {
        return try {
            val result = duktape.evaluate(script)
            Pair(true, result?.toString())
        } catch (e: Exception) {
            val message = "Trying to evaluate: $script caused an exception: ${e.message}"
            logger.error(e, EvaluationErrorMessage(message))
            Pair(false, message)
        }
    }

    fun addScript(script: String): Pair<Boolean, String?> {
        // The name is an underscore followed by the UUID's 32 hex characters; the underscore keeps
        // it a valid JavaScript identifier even when the UUID starts with a digit.
        val function = ScriptFunction("_${UUID.randomUUID().toString().replace("-", "")}", script)
        val evaluationResult = evaluate(function.toFunctionSource())
        // The function is stored only after its source evaluated, so a failing body is never
        // replayed. The caller gets either the name to call it by or the error message.
        return if (evaluationResult.first) {
            functions[function.name] = function
            Pair(true, function.name)
        } else {
            Pair(false, evaluationResult.second)
        }
    }

    /**
     * Removes the functions and scripts under the keys and rebuilds the context when keys are
     * given and any function or script is stored. Otherwise nothing changes and false is returned.
     */
    fun removeScripts(keys: Set<String>): Boolean {
        // Keys are matched against both maps, and unknown keys are ignored; the context is still
        // rebuilt and true returned as long as any entry exists.
        return if ((!functions.isEmpty() || !scripts.isEmpty()) && !keys.isEmpty()) {
            functions -= keys
            scripts -= keys
            // Rebuilding is what drops the removed functions from the live context, since a new
            // context gets only the remaining entries.
            reload(true)
            true
        } else {
            false
        }
    }

    /**
     * Pass true to close the current context first; pass false only for the first build, while
     * duktape is still uninitialized.
     */
    fun reload(alreadyReloading: Boolean) {
        if (alreadyReloading) {
            duktape.close()
        }

        duktape = Duktape.create()

        // A global helper for the Console wrapper: undefined becomes '' and anything else becomes
        // its JSON text, so the string hi reaches Kotlin quoted as "hi" and null arrives as the
        // text null.
        duktape.evaluate("""
                function nullToEmptyString (arg)  {
                    if (typeof arg === "undefined") {
                        return ''
                    } else {
                        return JSON.stringify(arg)
                    }
                }
    """)

        // Metrics is the only bridge whose wrapper source comes from Kotlin; metrics.generate() is
        // evaluated right after the binding.
        duktape.set("__metricsImpl", Metrics::class.java, metrics)
        duktape.evaluate(metrics.generate())

        // Event.fire hands the user object to Kotlin as JSON.stringify output rather than as a
        // script object.
        duktape.set("__eventImpl", Event::class.java, events)
        duktape.evaluate("""
            var Event = {
                fire : function(identifier, userObject) {
                    __eventImpl.fire(identifier, JSON.stringify(userObject));
                }
            };
        """)
        // State stores values as JSON text, parses them back on read and defaults storage to
        // 'jedai-lambda'. With an explicit storage, writing undefined removes the key; without
        // one, the write always goes to the store.
        duktape.set("__stateImpl", State::class.java, state)
        duktape.evaluate("""
            var State = {
                read : function(key, storage) {
                    if (storage == undefined) {
                        return JSON.parse(__stateImpl.read(key, 'jedai-lambda'))
                    }
                    else {
                        return JSON.parse(__stateImpl.read(key, storage))
                    }
                },
                write : function(key, value, storage) {
                    if (storage == undefined) {
                        __stateImpl.write(key, JSON.stringify(value), 'jedai-lambda');
                    }
                    else {
                        if (value != undefined) {
                            __stateImpl.write(key, JSON.stringify(value), storage);
                        }
                        else {
                            __stateImpl.remove(key, storage);
                        }
                    }
                },
                remove : function(key, storage) {
                    if (storage == undefined) {
                        __stateImpl.remove(key, 'jedai-lambda')
                    }
                    else {
                        __stateImpl.remove(key, storage)
                    }
                }
            };
        """)

        // log and logToStorage accept up to ten values and pass each through nullToEmptyString, so
        // the Kotlin side always gets ten string arguments.
        duktape.set("__consoleImpl", Console::class.java, console)
        duktape.evaluate("""
                var Console = {
                    printToStdio : function(arg1) {
                        __consoleImpl.printToStdio(arg1);
                    },
                
                    log : function(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10) {
                        var x1 = nullToEmptyString(arg1);
                        var x2 = nullToEmptyString(arg2);
                        var x3 = nullToEmptyString(arg3);
                        var x4 = nullToEmptyString(arg4);
                        var x5 = nullToEmptyString(arg5);
                        var x6 = nullToEmptyString(arg6);
                        var x7 = nullToEmptyString(arg7);
                        var x8 = nullToEmptyString(arg8);
                        var x9 = nullToEmptyString(arg9);
                        var x10 = nullToEmptyString(arg10);
                        
                        __consoleImpl.log(x1, x2, x3, x4, x5, x6, x7, x8, x9, x10);

                    },
                    
                    logToStorage : function(storage, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10) {
                        var x1 = nullToEmptyString(arg1);
                        var x2 = nullToEmptyString(arg2);
                        var x3 = nullToEmptyString(arg3);
                        var x4 = nullToEmptyString(arg4);
                        var x5 = nullToEmptyString(arg5);
                        var x6 = nullToEmptyString(arg6);
                        var x7 = nullToEmptyString(arg7);
                        var x8 = nullToEmptyString(arg8);
                        var x9 = nullToEmptyString(arg9);
                        var x10 = nullToEmptyString(arg10);

                        __consoleImpl.logToStorage(storage, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10);
                    }
                };
            """)

        // todayDayOfWeek indexes getDay() 0..6 into names starting at sunday, so 3 gives
        // wednesday. The script also adds Date.prototype.addHours, which shifts the date in place
        // by hours*3600000 ms (2 hours = 7,200,000 ms), and replaces Array.prototype.includes with
        // an indexOf check.
        duktape.set("__platformImpl", Platform::class.java, platform)
        duktape.evaluate("""
                var Platform = {
                    now : function() {
                        return new Date(__platformImpl.nowMilliseconds() * 1000);
                        },
                    todayDayOfWeek : function() {
                        return ['sunday', 'monday', 'tuesday', 'wednesday', 'thursday', 'friday', 'saturday'][this.now().getDay()]
                        }
                };
                
                // date extension
                Date.prototype.addHours = function(hours) {
                    var time = this.getTime();
                    time += hours * 3600000;
                    this.setTime(time);
                };  
                
                Array.prototype.includes = function(value) {
                    return this.indexOf(value) != -1;
                };
            """)

        // Each JedAI wrapper forwards its call with no arguments and returns the bridge's result
        // as is.
        duktape.set("__jedaiImpl", LambdaJedAIAPI::class.java, jedAi)
        duktape.evaluate("""
                var JedAI = {
                    lastKnownLocation : function() {
                        return __jedaiImpl.lastKnownLocation()
                    },
                    currentCountry : function() {
                        return __jedaiImpl.currentCountry()
                    },
                    currentVisit : function() {
                        return __jedaiImpl.currentVisit()
                    },
                    currentActivity : function() {
                        return __jedaiImpl.currentActivity()
                    },
                    lastVisit : function() {
                        return __jedaiImpl.lastVisit()
                    },
                    lastActivity : function() {
                        return __jedaiImpl.lastActivity()
                    },
                    currentGeofenceList : function() {
                        return __jedaiImpl.currentGeofenceList()
                    },
                    distanceFromHome : function() {
                        return __jedaiImpl.distanceFromHome()
                    },
                    distanceFromWork : function() {
                        return __jedaiImpl.distanceFromWork()
                    }
                };
            """)
        // Functions are replayed before raw scripts, and the evaluation results are ignored. A
        // failing entry is only logged and stops neither the other entries nor the reload.
        functions.values.forEach {
            evaluate(it.toFunctionSource())
        }
        scripts.values.forEach { script ->
            evaluate(script)
        }
    }

    /**
     * Handed to the logger as a message supplier that returns the fixed text.
     */
    private class EvaluationErrorMessage(private val message: String) : () -> String {
        override fun invoke(): String {
            return message
        }
    }
}
