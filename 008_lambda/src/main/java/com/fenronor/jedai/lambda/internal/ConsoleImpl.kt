/*
 * Gives scripts a console: a generated JavaScript Console object forwards printToStdio, log and
 * logToStorage calls to this class, which the script reaches under the name from getKey. Plain
 * logs go only to the JedAI logger. Storage logs are also appended, with a timestamp, to a
 * per-storage file under the app's files directory. The host finds, reads or deletes that file
 * through getLogFilePath, readLogs, clean and deleteLog, which rebuild the same path from the
 * storage name.
 */
package com.fenronor.jedai.lambda.internal

import android.content.Context
import android.util.Log
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.appendExtensionToFilePath
import com.fenronor.jedai.lambda.appendSegmentToPath
import com.fenronor.jedai.lambda.console.Console
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ConsoleImpl(private val context: Context) : Console,
    LambdaAPIBuilder {

    private val logger = JedAILogger.getLogger(ConsoleImpl::class.java)

    /**
     * Writes the text both to Android's log under the tag Test and to standard output, where print
     * adds no newline.
     */
    override fun printToStdio(arg1: String) {
        Log.d("Test", arg1)
        print(arg1)
    }

    override fun log(arg1: String?, arg2: String?, arg3: String?, arg4: String?, arg5: String?, arg6: String?, arg7: String?, arg8: String?, arg9: String?, arg10: String?) {
        // Nulls and arguments whose text is exactly undefined are dropped but empty strings are
        // kept, so ("a", null, "undefined", "", "b") logs as "a, , b" through the default
        // comma-and-space separator.
        val arguments = listOf(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10).filterNotNull().filter { it != "undefined" }
        logger.fine { arguments.joinToString() }
    }

    override fun logToStorage(storage: String, arg1: String?, arg2: String?, arg3: String?, arg4: String?, arg5: String?, arg6: String?, arg7: String?, arg8: String?, arg9: String?, arg10: String?) {
        // Unlike log, empty strings are dropped too; if nothing is left the method returns before
        // the path is built, so no file is created or written.
        val arguments = listOf(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10)
            .filterNotNull().filter { it != "undefined" }.filter { it.isNotEmpty() }

        if (arguments.isEmpty()) return

        // The same path expression is repeated in clean and getLogFilePath; all three must build
        // it the same way, or files written here will not be found or deleted.
        val filePath = context.filesDir.absolutePath.appendSegmentToPath("lambda-$storage").appendExtensionToFilePath("log")
        // Day-first format with milliseconds, in the default time zone.
        val timeStamp = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.ENGLISH).format(Date())
        val line = "$timeStamp ${arguments.joinToString()}"
        val message = "$storage ${arguments.joinToString()}"
        logger.fine { message }
        // Any exception from the append is caught and logged, so a failed write is not thrown back
        // to the script.
        try {
            FileUtils.appendStringToFile(filePath, line)
        } catch (iox : Exception) {
            logger.error { "Writing $line to storage at path: $filePath caused an exception: ${iox.message}" }
        }
    }

    override fun clean(storage: String) {
        val filePath = context.filesDir.absolutePath.appendSegmentToPath("lambda-$storage").appendExtensionToFilePath("log")
        // A missing file yields false, so cleaning a storage that was never written logs a
        // warning.
        val deleted = File(filePath).let{ if(it.exists()) it.delete() else false }
        if(deleted) {
            logger.fine{"successfully deleted log file at ${filePath}"}
        } else {
            logger.warning("unable to delete log file at ${filePath}")
        }
    }

    /**
     * Returns the path logToStorage writes to, whether or not the file exists yet.
     */
    override fun getLogFilePath(storage: String) = context.filesDir.absolutePath
        .appendSegmentToPath("lambda-$storage").appendExtensionToFilePath("log")

    // The log file of the storage, for the host to read; it does not exist until a line is logged
    fun readLogs(storage: String) = File(getLogFilePath(storage))

    fun deleteLog(storage: String) = clean(storage)

    /**
     * Each of the ten wrapper arguments goes through nullToEmptyString before crossing to Kotlin;
     * arguments past the tenth are not forwarded.
     */
    override fun generate(): String =
        """
                var Console = {
                    printToStdio : function(arg1) {
                        __consoleImpl.printToStdio(arg1);
                    },
                
                    log : function(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10) {
                        var x1 = nullToEmptyString(arg1);
                        var x2 = nullToEmptyString(arg2);
                        var x3 = nullToEmptyString(arg3);
                        var x4 = nullToEmptyString(arg4);
                        var x5 = nullToEmptyString(arg5);
                        var x6 = nullToEmptyString(arg6);
                        var x7 = nullToEmptyString(arg7);
                        var x8 = nullToEmptyString(arg8);
                        var x9 = nullToEmptyString(arg9);
                        var x10 = nullToEmptyString(arg10);
                        
                        __consoleImpl.log(x1, x2, x3, x4, x5, x6, x7, x8, x9, x10);

                    },
                    
                    logToStorage : function(storage, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10) {
                        var x1 = nullToEmptyString(arg1);
                        var x2 = nullToEmptyString(arg2);
                        var x3 = nullToEmptyString(arg3);
                        var x4 = nullToEmptyString(arg4);
                        var x5 = nullToEmptyString(arg5);
                        var x6 = nullToEmptyString(arg6);
                        var x7 = nullToEmptyString(arg7);
                        var x8 = nullToEmptyString(arg8);
                        var x9 = nullToEmptyString(arg9);
                        var x10 = nullToEmptyString(arg10);

                        __consoleImpl.logToStorage(storage, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10);
                    }
                };
            """

    /**
     * Must match the __consoleImpl name that the generated script calls.
     */
    override fun getKey(): String = "__consoleImpl"
}
