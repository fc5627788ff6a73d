/*
 * Receives events fired from scripts: the user object arrives as a JSON string, its top-level keys
 * are copied into a map, and a LambdaEvent built from that map and the identifier is handed to
 * each registered listener in turn.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEvent
import com.fenronor.jedai.lambda.events.Event
import org.json.JSONObject

internal class EventImpl(private val listenerHelper: LambdaListenerHelper) : Event,
    LambdaAPIBuilder {

    override fun fire(identifier: String, userObject: String) {
        val json = HashMap<String, Any>()
        // Invalid JSON makes JSONObject throw before any listener is called.
        val jsonObject = JSONObject(userObject)

        val iter = jsonObject.keys()
        while (iter.hasNext()) {
            val key = iter.next() as String
            // JSON null values are passed on as 0
            val value = if (jsonObject.isNull(key)) 0 else jsonObject.get(key)

            json[key] = value
        }

        val lambdaEvent = LambdaEvent(identifier, json)

        for (listener in listenerHelper.listeners) {
            listener.onLambdaEvent(lambdaEvent)
        }
    }

    override fun generate(): String =
        EventScripts.buildFireEventScript()

    override fun getKey(): String = "__eventImpl"
}
