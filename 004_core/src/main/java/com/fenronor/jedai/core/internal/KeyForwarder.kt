/*
 * Receives versioned keys and passes only Entry keys on to the injected entry handler; every other
 * kind of key is ignored.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class KeyForwarder @Inject constructor(
    private val entryHandler: EntryHandler
) : Polygon(), VersionedKeyHandler {

    override fun onKey(key: VersionedKey) {
        when (key) {
            is VersionedKey.Entry -> entryHandler.onEntry(key)
            else -> {}
        }
    }
}
