/*
 * Native side of the script Console bridge. It prints a line, logs up to ten nullable values
 * either to a default target or to a named storage, and reports or clears the log file of a
 * storage.
 */
package com.fenronor.jedai.lambda.console

import androidx.annotation.Keep

@Keep
interface Console {
    fun printToStdio(arg1: String)
    /**
     * ScriptEngine's JavaScript wrapper always passes all ten values, turning a missing one into
     * an empty string.
     */
    fun log(arg1: String?,
            arg2: String?,
            arg3: String?,
            arg4: String?,
            arg5: String?,
            arg6: String?,
            arg7: String?,
            arg8: String?,
            arg9: String?,
            arg10: String?)

    fun logToStorage(storage: String,
                     arg1: String?,
                     arg2: String?,
                     arg3: String?,
                     arg4: String?,
                     arg5: String?,
                     arg6: String?,
                     arg7: String?,
                     arg8: String?,
                     arg9: String?,
                     arg10: String?)

    fun getLogFilePath(storage: String): String
    fun clean(storage: String)
}
