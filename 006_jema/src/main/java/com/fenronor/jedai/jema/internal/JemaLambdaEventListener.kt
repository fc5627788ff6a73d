/*
 * Turns each LambdaEvent raised by the lambda into a JemaEvent with its identifier and userObject,
 * and passes it to the engine's dispatcher.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.lambda.api.LambdaEvent
import com.fenronor.jedai.lambda.api.LambdaEventListener

internal class JemaLambdaEventListener(private val engine: JemaEngine) : LambdaEventListener {
    override fun onLambdaEvent(lambdaEvent: LambdaEvent) {
        engine.listenerHelper.dispatch(
            JemaEvent(
                lambdaEvent.identifier,
                lambdaEvent.userObject
            )
        )
    }
}
