package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class EventBroadcaster @Inject constructor(
    locationListener: LocationEventListener
): ListenerRegistry(locationListener) {

    override fun getListener(): Any = versionListener

    private val versionListener: VersionListener = object : VersionListener {
        // Notifies the location listener, then delivers the event to every client on its own handler.
        override fun onEvent(version: VersionedKey.Entry) {
            locationListener.onVersion(version)
            this@EventBroadcaster.clients.forEach { client ->
                client.handler().post(
                    PostEventTask(client, version)
                )
            }
        }
    }
}
