package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing run status of the SDK's inputs that [getEntities] hands to its
 * [onSuccess] callbacks: [TransportationModelExecutorImpl] while they run, [ActivityDAO] once
 * they are stopped (JedAIForegroundService then stops itself).
 */
sealed class OnFailureListener {

    object TransportationModelExecutorImpl : OnFailureListener()

    object ActivityDAO : OnFailureListener()
}
