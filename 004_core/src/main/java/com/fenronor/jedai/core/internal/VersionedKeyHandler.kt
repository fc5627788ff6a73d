package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing handler of versioned-key events (implemented by [KeyForwarder];
 * [ActivityRecognitionRelay] forwards its source's events to it).
 */
interface VersionedKeyHandler {
    fun onKey(key: VersionedKey)
}
