/*
 * Wraps a ConnectionDelegate and keeps retrying a failed listener registration. register only acts
 * while isConnected() is true. If the delegate rejects the listener, register stores it and
 * schedules the private timer after a fixed delay. Each pulse of the timer retries with the stored
 * listener. Either a successful pulse or unregister posts a cancel of that timer to taskQueue.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration

import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.logger.JedAILogger

@Suppress("CanBePrimaryConstructorProperty")
abstract class ConnectionRegistrar(
    private val delegate: ConnectionDelegate,
    private val scheduler: Scheduler,
    private val taskQueue: TaskQueue
) : ConnectionDelegate {

    companion object {
        /**
         * The retry timer is scheduled this long after a failed delegate registration: 5 * 60 *
         * 1000 = 300000 ms.
         */
        private const val REGISTRATION_DELAY_MS = 5 * 60 * 1000L // 5 minutes

        private val KEY = intArrayOf()

        // Decodes an obfuscated string: each int holds two chars, deciphered four at a time
        private fun decode(data: IntArray, length: Int): String {
            // Each pass splits two ints into four chars and writes them to out at index i * 2, so
            // data must hold an even number of ints. The key is cloned so that changes made by
            // transform do not reach KEY.
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            val key = KEY.clone()
            var i = 0
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                StringCipher.transform(block, key, false)
                out[i shl 1] = block[0]
                out[(i shl 1) + 1] = block[1]
                out[(i shl 1) + 2] = block[2]
                out[(i shl 1) + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }

    private val logger = JedAILogger.getLogger(ConnectionRegistrar::class.java)

    override fun getName() = delegate.getName()

    /**
     * This is assigned in register before the timer can be scheduled, so pulse finds it set.
     */
    private lateinit var connectionListener: ConnectionListener

    /**
     * This returns false only when not connected. When connected, it returns true even if the
     * delegate rejects the listener, because the timer retries later.
     */
    override fun register(listener: ConnectionListener): Boolean {
        return if (isConnected()) {
            connectionListener = listener
            if (!delegate.register(listener)) {
                logger.fine { "register failed, scheduling retry" }
                scheduler.schedule(timer, REGISTRATION_DELAY_MS)
            }

            true
        } else false
    }

    /**
     * The cancel runs through taskQueue, but delegate.unregister is called directly and its result
     * is returned.
     */
    override fun unregister(): Boolean {
        taskQueue.post(Runnable {
            // try to prevent setup once unregister is called
            logger.fine { "cancelling registration retry timer" }
            scheduler.cancel(timer)
        }, true)

        return delegate.unregister()
    }

    private val timer = object : TimerListener {

        // A failed attempt leaves the timer scheduled, and only a success posts the cancel.
        override fun pulse() {
            // try to register each timer pulse
            if (delegate.register(connectionListener)) {

                // cancel the retry timer on the task queue
                taskQueue.post(object : Runnable {
                    override fun run() {
                        logger.fine { "cancelling registration retry timer" }
                        scheduler.cancel(timer)
                    }
                }, true)
            }
        }

        override fun getTimerCallbackName() =
            decode(intArrayOf(), 24 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern()
    }
}
