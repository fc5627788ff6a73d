package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.lambda.api.LambdaEvent
import com.fenronor.jedai.lambda.api.LambdaEventListener

/**
 * JEMA level listener for Lambda events.
 *
 * Delegates each incoming Lambda event to the registered
 * JEMA event listeners.
 *
 * @property engine [engine] to get listeners from.
 */
internal class JemaLambdaEventListener(private val engine: JemaEngine) : LambdaEventListener {

    override fun onLambdaEvent(lambdaEvent: LambdaEvent) {
        // One JemaEvent is built per Lambda event, and every registered listener receives that
        // same instance.
        val jemaEvent = JemaEvent(lambdaEvent.identifier, lambdaEvent.userObject)
        // Listeners are called in HashSet order, which is unspecified.
        for (listener in engine.jemaListenerHelper.listeners) {
            listener.onEvent(jemaEvent)
        }
    }
}
