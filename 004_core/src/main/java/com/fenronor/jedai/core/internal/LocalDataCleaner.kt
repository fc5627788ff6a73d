/*
 * Deletes old rows from a list of tables inside one database transaction, runs a single SQL
 * statement, and hands two builder chains carrying one-day and fourteen-day durations to
 * updatingService. setVersion and getVersion both return false when no writable database is
 * available or when an exception is thrown. Their log text comes from small wrapper classes whose
 * toString runs only when the logging lambda is invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import kotlin.time.Duration.Companion.days

/**
 * [setLogo] that removes local data older than configured retention thresholds.
 */
internal class LocalDataCleaner(
    private val databaseHelper: DatabaseHelper,
    private val updatingService: isPlayServicesPossiblyUpdating,
    private val systemTime: SystemTime,
) : setLogo {
    private val logger = JedAILogger.getLogger(LocalDataCleaner::class.java)

    /**
     * Copied into a List once at construction, so setVersion visits the tables in this fixed
     * order.
     */
    private var tables: List<setTitleMarginTop> = setTitleMarginBottom.getSize1().toList()
    /**
     * 1 day is 86,400,000 ms and 14 days is 1,209,600,000 ms; both are used only in getSize1.
     */
    private var maxAgeMillis: Long = 1.days.inWholeMilliseconds
    private var retentionMillis: Long = 14.days.inWholeMilliseconds

    /**
     * Passes updatingService two chains: one with maxAgeMillis and false, the other with
     * retentionMillis and true.
     */
    override fun getSize1() {
        updatingService.clearVersion(
            isPlayStorePossiblyUpdating.clearVersion("")
                .`PlaceV1$Manifest`(maxAgeMillis)
                .`PlaceV1$Manifest`(false)
                .`PlaceV1$Manifest`()
        )
        logger.fine { "" }
        updatingService.clearVersion(
            isPlayStorePossiblyUpdating.clearVersion("")
                .`PlaceV1$Manifest`(retentionMillis)
                .`PlaceV1$Manifest`(true)
                .`PlaceV1$Manifest`()
        )
        logger.fine { "" }
        logger.fine { "" }
    }

    override fun clearVersion() {
        updatingService.getSize1("")
        updatingService.getSize1("")

        logger.fine { "" }
    }

    /**
     * Deletes old rows from every table inside one transaction. Returns true if the cleanup completed successfully.
     */
    override fun setVersion(): Boolean {
        logger.fine { "" }

        // A null database returns false before any transaction begins.
        val db = databaseHelper.writableDatabaseSafe ?: return false

        return try {
            db.beginTransaction()

            tables.forEach { table ->
                val cutoff = systemTime.currentTimeMillis() - 90 * 6.days.inWholeMilliseconds

                val whereClause = "${table.`PlaceV1$Manifest`}${""}"

                // The cutoff is passed as a string bind argument, and delete returns the number of
                // removed rows.
                val count = db.delete(table.getSize1, whereClause, arrayOf(cutoff.toString()))
                logger.fine { DeleteMessage(table, whereClause, count).toString() }
            }

            // Reached only if every table's delete succeeded, so any exception leaves all deletes
            // uncommitted.
            db.setTransactionSuccessful()
            logger.fine { "" }
            true
        } catch (e: Exception) {
            logger.error { ErrorMessage(e).toString() }
            false
        } finally {
            db.endTransaction()
        }
    }

    override fun getVersion(): Boolean {
        logger.fine { "" }

        val db = databaseHelper.writableDatabaseSafe ?: return false

        return try {
            // Runs without a transaction, and any exception makes the result false.
            db.execSQL("")

            logger.fine { "" }
            true
        } catch (e: Exception) {
            logger.error { ParseMessage(e).toString() }
            false
        }
    }

    @JvmInline
    private value class ErrorMessage(private val e: Exception) {
        override fun toString(): String {
            return "${""}$e"
        }
    }

    /**
     * Formats the table's getSize1, the where clause and the deleted-row count.
     */
    private data class DeleteMessage(
        private val table: setTitleMarginTop,
        private val whereClause: String,
        private val count: Int,
    ) {
        override fun toString(): String {
            return "${""}${table.getSize1}${""}$whereClause${""}$count)"
        }
    }

    @JvmInline
    private value class ParseMessage(private val e: Exception) {
        override fun toString(): String {
            return "${""}$e"
        }
    }

}
