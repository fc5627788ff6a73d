/*
 * Locates debug files in the app's private storage: database files sharing a name prefix, the logs
 * file, sensor dumps, the jema directory and lambda-*.log files. Each listing method returns an
 * empty array when its directory can't be listed.
 */
package com.fenronor.jedai.debugging.files

import android.content.Context
import java.io.File

class JedAIFileProvider(private val context: Context) {

    /**
     * Matches by prefix, so for dbName "jedai.db" a file named "jedai.db-wal" is included too.
     */
    fun getDatabaseFiles(dbName: String): Array<File> {
        return context.getDatabasePath(dbName)?.parentFile?.listFiles { _, name ->
            name.startsWith(dbName)
        } ?: emptyArray()
    }

    /**
     * Returns the File whether or not it exists, so callers must check.
     */
    fun getLogFiles(): File = context.getFileStreamPath(LOGS_FILE_NAME)

    fun getSensorFiles(): Array<File> {
        return context.filesDir.listFiles { _, name ->
            name.startsWith(ALL_SENSORS_FILE_NAME)
        } ?: emptyArray()
    }

    fun getJemaDirectory(): File = context.getFileStreamPath(JEMA_DIR_NAME)

    fun getJemaLogs(): Array<File> {
        return context.filesDir.listFiles { _, name ->
            name.startsWith(LAMBDA) && name.endsWith(".log")
        } ?: emptyArray()
    }

    companion object {
        private const val ALL_SENSORS_FILE_NAME = "all-sensors"
        private const val LOGS_FILE_NAME = "logs"
        private const val LAMBDA = "lambda-"
        private const val JEMA_DIR_NAME = "jema"
    }
}
