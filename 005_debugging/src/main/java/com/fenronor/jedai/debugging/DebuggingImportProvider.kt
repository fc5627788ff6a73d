/*
 * Restores a database by deleting every database except jedai.db and then copying the chosen
 * document over the app's database file named dbName. doImportDB returns true after the copy, and
 * false if the content resolver returns no stream or an IOException occurs.
 */
package com.fenronor.jedai.debugging

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import java.io.FileOutputStream
import java.io.IOException

object DebuggingImportProvider {

    private const val JEDAI_DB = "jedai.db"

    @JvmStatic
    fun doImportDB(context: Context, jedai: DocumentFile, dbName: String): Boolean {
        val dbFile = context.getDatabasePath(dbName)
        try {
            // This runs before the copy, so a dbName other than jedai.db is deleted here and then
            // recreated from the document.
            clearOldAuxiliaryDatabase(context)
            val inputStream = context.contentResolver.openInputStream(jedai.uri) ?: return false
            inputStream.use { FileOutputStream(dbFile).use { outputStream ->

            val buffer = ByteArray(1024)
            // Copies in 1024-byte chunks until read returns -1 at end of stream; an empty document
            // leaves an empty database file.
            var length = inputStream.read(buffer)
            while (length > 0) {
                outputStream.write(buffer, 0, length)
                length = inputStream.read(buffer)
            }

            outputStream.flush()
            } }
        } catch (e: IOException) {
            // The old databases have already been cleared by this point.
            return false
        }
        return true
    }

    // Deletes every database except the main JedAI one.
    private fun clearOldAuxiliaryDatabase(context: Context) {
        context.databaseList()?.let { databaseNames ->
            if (databaseNames.isNotEmpty()) {
                for (name: String in databaseNames) {
                    if (name != JEDAI_DB) {
                        context.deleteDatabase(name)
                    }
                }
            }
        }
    }
}
