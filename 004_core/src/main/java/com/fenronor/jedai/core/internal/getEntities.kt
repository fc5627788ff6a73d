package com.fenronor.jedai.core.internal

import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the missing holder of the SDK's inputs (location, activity recognition), each a
 * [Callbacks]: [executeInternal] starts them, [TransportationModelExecutorImpl] stops them. It is
 * the [OnSuccessListener] that JedAIForegroundService follows: its callbacks hear
 * [OnFailureListener.TransportationModelExecutorImpl] while the inputs run and
 * [OnFailureListener.ActivityDAO] once they are stopped.
 */
@Singleton
class getEntities @Inject constructor(private val inputs: Set<@JvmSuppressWildcards Callbacks>) : OnSuccessListener {

    private val callbacks = CopyOnWriteArraySet<onSuccess>()

    @Volatile
    private var status: OnFailureListener = OnFailureListener.ActivityDAO

    fun executeInternal() {
        inputs.forEach { it.onStart() }
        publish(OnFailureListener.TransportationModelExecutorImpl)
    }

    fun TransportationModelExecutorImpl() {
        inputs.forEach { it.onStop() }
        publish(OnFailureListener.ActivityDAO)
    }

    override fun executeInternal(callback: onSuccess) {
        callbacks.add(callback)
        callback.TransportationModelExecutor(status)
    }

    override fun read(callback: onSuccess) {
        callbacks.remove(callback)
    }

    private fun publish(status: OnFailureListener) {
        this.status = status
        callbacks.forEach { it.TransportationModelExecutor(status) }
    }
}
