/*
 * Delivers one version entry to the descriptor's listener, which must be a VersionListener, when
 * run.
 */
package com.fenronor.jedai.core.internal

internal class PostEventTask(
    private val descriptor: ServiceDescriptor,
    private val version: VersionedKey.Entry
) : Runnable {

    override fun run() {
        (descriptor.listener() as VersionListener).onEvent(version)
    }
}
