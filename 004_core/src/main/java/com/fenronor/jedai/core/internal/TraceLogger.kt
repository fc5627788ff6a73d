package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Stand-in for the missing trace log of the request sender: each line it is given goes to the
 * SDK's log under the tag it was made with, at the finest level.
 */
internal class TraceLogger private constructor(private val logger: JedAILogger) {

    fun trace(message: String) {
        logger.finest(message)
    }

    companion object {
        fun create(tag: String): TraceLogger = TraceLogger(JedAILogger.getLogger(tag))
    }
}
