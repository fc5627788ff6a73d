/*
 * Resolves a stat name to a Stats.Type. Built-in types are checked first, compared
 * case-insensitively with their value; user-defined stats from the JedAI instance come next,
 * matched by exact key. Empty or unknown names are logged as errors and give null.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.logger.JedAILogger

internal object StatTypeResolver {

    fun findStatType(name: String): Stats.Type? {
        if (name.isEmpty()) {
            logger.error(EmptyNameMessage)
            return null
        }

        Stats.Type.values().forEach {
            if (it.value.equals(name, ignoreCase = true)) {
                return it
            }
        }

        // getInstance may return null, and then only built-in types can match.
        val instance = JedAI.getInstance()
        val userDefinedStats = instance?.userDefinedStats
        if (userDefinedStats != null && userDefinedStats.containsKey(name)) {
            return userDefinedStats[name]
        }

        logger.error(UnknownStatMessage(name))
        return null
    }

    private object EmptyNameMessage : () -> String {
        override fun invoke(): String {
            return "Stat name is empty"
        }
    }

    private class UnknownStatMessage(private val name: String) : () -> String {
        override fun invoke(): String {
            return "Could not get stat from name: $name"
        }
    }


    /**
     * Initialized with the object, so it is ready before findStatType can run.
     */
    private val logger: JedAILogger = JedAILogger.getLogger(StatTypeResolver::class.java)
}
