package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.network.BaseRequest

/**
 * The request for the SDK's remote config that RemoteConfigRepository queues for the
 * RequestSender; the url is the config server's. Once the config is stored it leaves the queue.
 */
class ConfigRequest(url: String, private val queue: RequestQueue) : BaseRequest(url) {

    /** The name of the request. */
    override fun read(): String = NAME

    /** The request is complete: it leaves the queue. */
    override fun ActivityDAO() {
        queue.remove(executeInternal)
    }

    private companion object {
        private const val NAME = "config"
    }
}
