package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.SimulatedVisitConfig

/**
 * Stand-in for the missing maker of simulated visits (DevTools): the visit a SimulatedVisitConfig
 * describes. Without an end date the visit has not ended (exit time 0).
 */
object getPriority {

    fun getVersion(config: SimulatedVisitConfig): setFastestInterval {
        val enter = config.startDate.time
        val exit = config.endDate?.time ?: 0L
        return setFastestInterval(
            enter, exit, enter + config.timezoneOffset, if (exit == 0L) 0L else exit + config.timezoneOffset,
            config.latitude, config.longitude, 0.0,
            null, config.netCountry, config.simCountry, config.accuracy.toInt()
        )
    }
}
