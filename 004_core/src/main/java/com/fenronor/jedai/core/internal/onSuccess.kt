package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing callback that hears the run status of the SDK's inputs
 * ([OnFailureListener]); JedAIForegroundService registers one with [OnSuccessListener].
 */
interface onSuccess {
    fun TransportationModelExecutor(listener: OnFailureListener)
}
