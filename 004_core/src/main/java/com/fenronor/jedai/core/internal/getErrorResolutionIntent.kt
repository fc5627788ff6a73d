/*
 * Applies the fixed SQL statements from getStats.clearVersion to a caller-supplied SQLiteDatabase
 * and stops at the first one that throws. Each failure goes to a class-scoped JedAILogger, with
 * getErrorResolutionIntentClearVersion passed as the second argument.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.logger.JedAILogger

object getErrorResolutionIntent {

    private val logger: JedAILogger = JedAILogger.getLogger(getErrorResolutionIntent::class.java)

    // Runs each statement in order; the first failure is logged and stops the rest.
    @JvmStatic
    fun `PlaceV1$Manifest`(database: SQLiteDatabase) {
        try {
            getStats.clearVersion
                    .forEach { sql ->
                        try {
                            database.execSQL(sql)
                        } catch (e: Exception) {
                            logger.error(e, getErrorResolutionIntentClearVersion)
                            return
                        }
                    }
        } catch (e: Exception) {
            // Catches errors raised outside execSQL, such as while obtaining or iterating the
            // statement list.
            logger.error(e, getErrorResolutionIntentClearVersion)
        }
    }
}
