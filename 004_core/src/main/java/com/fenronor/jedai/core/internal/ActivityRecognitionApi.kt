package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing activity-recognition switch that the [Point] module binds
 * [ActivityUpdateRelay] to: it moves the relay to the primary or the secondary [Variant].
 */
interface ActivityRecognitionApi {
    fun switchToPrimary()

    fun switchToSecondary()
}
