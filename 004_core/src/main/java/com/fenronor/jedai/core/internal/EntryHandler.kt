package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing receiver of the [VersionedKey.Entry] events that [KeyForwarder] passes on.
 */
interface EntryHandler {
    fun onEntry(entry: VersionedKey.Entry)
}
