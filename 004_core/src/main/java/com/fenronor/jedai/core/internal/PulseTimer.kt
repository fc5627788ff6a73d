package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

/**
 * Stand-in for the missing type of a timer that pulses its listeners every interval while it
 * runs (HandlerPulseTimer); tick() pulses them when the interval has passed since the last pulse.
 */
interface PulseTimer {

    fun getInterval(): Long

    fun addListener(listener: TimerListener)

    fun removeListener(listener: TimerListener)

    fun start()

    fun stop()

    fun contains(listener: TimerListener?): Boolean

    fun tick(): Boolean

    fun size(): Int
}
