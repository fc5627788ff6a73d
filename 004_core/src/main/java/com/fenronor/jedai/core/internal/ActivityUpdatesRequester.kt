package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing requester of activity updates that the [Point] module binds
 * [ActivityUpdateRelay] to: a [VariantListener] is added to get the [Variant] changes, and removed.
 */
interface ActivityUpdatesRequester {
    fun addListener(activityRecognition: VariantListener)

    fun removeListener(activityRecognition: VariantListener)
}
