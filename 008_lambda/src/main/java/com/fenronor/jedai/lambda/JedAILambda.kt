/*
 * Implements the script runtime by delegating to a ScriptEngine and to LambdaListenerHelper's
 * listener collection. The engine supplies the Duktape context, the keyed scripts map, state
 * storage and console logs that these methods read and change. setup reloads the engine. Both
 * evaluate variants and addScript run code through the engine. removeScript drops a key and then
 * reloads. registerAPI binds a host object into Duktape before running the builder's generated
 * script.
 */
package com.fenronor.jedai.lambda

import androidx.annotation.Keep
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEventListener
import com.fenronor.jedai.lambda.internal.LambdaListenerHelper
import com.fenronor.jedai.lambda.internal.ScriptEngine
import java.io.File
import javax.inject.Inject
import org.json.JSONObject

@Keep class JedAILambda @Inject constructor(
    private val jedAILambdaWrapper: ScriptEngine,
    private val lambdaListenerHelper: LambdaListenerHelper,
) : IJedAILambda {

    override fun setup() {
        jedAILambdaWrapper.reload(false)
    }

    override fun evaluate(script: String): Pair<Boolean, String?> {
        return jedAILambdaWrapper.evaluate(script)
    }

    override fun evaluate(key: String, arg: String): Pair<Boolean, String?> {
        // Builds a call expression: key "sum" with arg "1,2" evaluates "sum(1,2)". arg is inserted
        // verbatim, so it must already be valid script syntax.
        return jedAILambdaWrapper.evaluate("$key($arg)")
    }

    override fun addFunction(script: String): Pair<Boolean, String?> {
        return jedAILambdaWrapper.addScript(script)
    }

    override fun <T> registerAPI(lambdaAPIBuilder: LambdaAPIBuilder, classType: Class<T>, classImpl: T) {
        //create API setter for the client
        //use the Duktape object set method
        jedAILambdaWrapper.duktape.set(lambdaAPIBuilder.getKey(), classType, classImpl)
        //generate and evaluate the api script
        jedAILambdaWrapper.duktape.evaluate(lambdaAPIBuilder.generate())
    }

    override fun registerListener(lambdaEventListener: LambdaEventListener) {
        lambdaListenerHelper.listeners.add(lambdaEventListener)
    }

    override fun unregisterListener(lambdaEventListener: LambdaEventListener) {
        lambdaListenerHelper.listeners.remove(lambdaEventListener)
    }

    override fun cleanLambdaState(storage: String) {
        jedAILambdaWrapper.state.deleteState(storage)
    }

    override fun cleanLambdaLog(storage: String) {
        jedAILambdaWrapper.console.deleteLog(storage)
    }

    override fun addScript(key: String, script: String): Pair<Boolean, String?> {
        // The script stays stored under key even if the evaluation below fails, and reusing a key
        // overwrites the earlier script.
        jedAILambdaWrapper.scripts.put(key, script)
        return jedAILambdaWrapper.evaluate(script)
    }

    override fun removeScript(key: String): Boolean {
        // Returns false only when no scripts are stored. Otherwise it reloads and returns true,
        // even if key was not present.
        return if (jedAILambdaWrapper.scripts.isNotEmpty()) {
            jedAILambdaWrapper.scripts.remove(key)
            jedAILambdaWrapper.reload(true)
            true
        } else {
            false
        }
    }

    override fun removeScripts(keys: Set<String>): Boolean {
        return jedAILambdaWrapper.removeScripts(keys)
    }

    override fun readAllStates(storage: String): String {
        val result = jedAILambdaWrapper.state.readState(storage).all
        // An empty map yields "" rather than "{}". Otherwise the map is serialised as one JSON
        // object.
        return if (result.isEmpty()) ""
        else JSONObject(result).toString()
    }

    override fun readAllLogs(storage: String): File {
        return jedAILambdaWrapper.console.readLogs(storage)
    }

}
