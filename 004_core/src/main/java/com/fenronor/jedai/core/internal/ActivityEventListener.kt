package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing listener that an [ActivityEventSource] hands each event to.
 */
interface ActivityEventListener {
    fun onEvent(event: VersionedKey)
}
