/*
 * Registers the listener supplied by ListenerProvider with ListenerRegistry when the component
 * starts, and removes it again when it stops, but only after the matching BaseComponent call
 * reports success. The counters live in the companion object, so every instance shares them and
 * each method call advances them. componentName returns an interned string built by the
 * companion's decode routine.
 */
package com.fenronor.jedai.core.internal

import android.view.KeyEvent
import android.view.View
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ListenerComponent @Inject constructor(
    private val registry: ListenerRegistry,
    private val source: ListenerProvider
) : BaseComponent() {

    override fun start(params: StartParams): Boolean {
        val next = counterB + 11
        counterA = next % 128
        // Registration happens only after super.start succeeds, so a refused start never adds the
        // listener.
        if (!super.start(params)) {
            return false
        }
        registry.addListener(source.listener)
        val step = counterB + 99
        counterA = step % 128
        if (step % 2 == 0) {
            // Throws ArithmeticException on this path.
            val trap = 68 / 0
        }
        return true
    }

    override fun stop(): Boolean {
        val next = counterB + 107
        counterA = next % 128
        val stopped = super.stop()
        if (next % 2 == 0) {
            // Throws ArithmeticException on this path.
            val trap = 52 / 0
        }
        if (!stopped) {
            val step = counterB + 97
            counterA = step % 128
            return step % 2 == 0
        }
        // source.listener is read again here, so removal matches the earlier registration only if
        // the provider returns the same listener each time.
        registry.removeListener(source.listener)
        return true
    }

    override fun isEnabled(): Boolean {
        val next = counterB + 91
        counterA = next % 128
        // True exactly when counterB is even: counterB 0 gives 91, which is odd, so the component
        // reports itself enabled.
        return next % 2 != 0
    }

    override fun componentName(): String {
        val next = counterA + 101
        counterB = next % 128
        // intern makes equal names share a single String instance.
        val name = decode(View.MeasureSpec.getMode(0).toChar(), "", "", "", KeyEvent.getDeadChar(0, 0)).intern()
        val step = counterB + 37
        counterA = step % 128
        return name
    }

    companion object {
        private var counterB: Int = 0
        private var counterA: Int = 1
        private var longMask: Long = 0L
        private var intMask: Int = 0
        private var charMask: Char = '\ufe74'

        // Decodes an obfuscated string from its key, state and data parts.
        private fun decode(seed: Char, keyText: String, stateText: String, data: String, offset: Int): String {
            val next = counterA + 65
            counterB = next % 128
            val dataChars = data.toCharArray()
            val stateChars = stateText.toCharArray()
            val keyStep = counterA + 57
            counterB = keyStep % 128
            val keyChars = keyText.toCharArray()

            val key = keyChars.clone()
            val state = stateChars.clone()
            key[0] = (key[0].code xor seed.code).toChar()
            state[2] = state[2] + offset
            val result = CharArray(dataChars.size)

            val loopStep = counterB + 23
            counterA = loopStep % 128
            var index = 0
            while (index < dataChars.size) {
                KeyScheduler.step(key, state, index)
                // Index 0 uses key[3] and index 1 uses key[0], each read after KeyScheduler.step
                // has updated key for that index.
                result[index] = ((dataChars[index].code xor key[(index + 3) % 4].code).toLong()
                        xor longMask xor intMask.toLong() xor charMask.code.toLong()).toInt().toChar()
                index++
            }
            return String(result)
        }
    }
}
