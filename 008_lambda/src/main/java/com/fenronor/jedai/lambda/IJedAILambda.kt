/*
 * Declares the contract for a script runtime: initial setup, evaluating code or a named function
 * with an argument, adding and removing keyed scripts, exposing host objects to scripts,
 * subscribing to events, and reading or clearing state and logs per storage name. Evaluations
 * return a success flag paired with an optional string.
 */
package com.fenronor.jedai.lambda

import androidx.annotation.Keep
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEventListener
import java.io.File

@Keep interface IJedAILambda {

    fun setup()

    fun evaluate(script: String): Pair<Boolean, String?>

    fun evaluate(key: String, arg: String): Pair<Boolean, String?>

    fun addFunction(script: String): Pair<Boolean, String?>

    fun <T> registerAPI(lambdaAPIBuilder: LambdaAPIBuilder, classType: Class<T>, classImpl: T)

    fun registerListener(lambdaEventListener: LambdaEventListener)

    fun unregisterListener(lambdaEventListener: LambdaEventListener)

    fun cleanLambdaState(storage: String)

    fun cleanLambdaLog(storage: String)

    fun addScript(key: String, script: String): Pair<Boolean, String?>

    fun removeScript(key: String): Boolean

    fun removeScripts(keys: Set<String>): Boolean

    fun readAllStates(storage: String): String

    fun readAllLogs(storage: String): File
}
