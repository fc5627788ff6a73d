package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing source of the inputs' run status that JedAIForegroundService follows:
 * [executeInternal] registers a callback (it hears the current status at once), [read] removes it.
 * [getEntities] implements it.
 */
interface OnSuccessListener {
    fun executeInternal(callback: onSuccess)

    fun read(callback: onSuccess)
}
