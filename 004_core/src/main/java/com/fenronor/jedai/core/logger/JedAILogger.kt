/*
 * Wraps a java.util.logging Logger so that each record it publishes is also formatted and passed,
 * with its level, to a list of JedAILogsListener callbacks. Shared instances come from LoggerCache
 * through the companion getLogger methods. Construction attaches one custom Handler that does the
 * forwarding. The level methods only delegate to the Logger, so listeners see just the records
 * that pass its level check.
 */
package com.fenronor.jedai.core.logger

import androidx.annotation.Keep

import com.fenronor.jedai.common.JedAILogsListener
import com.fenronor.jedai.core.internal.FileUtils
import com.fenronor.jedai.core.internal.LoggerCache

import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

import kotlin.jvm.JvmStatic

class JedAILogger(name: String) {

    val logger: Logger
    /**
     * Publish iterates this same list for every record, so listeners added after construction
     * still receive later records.
     */
    val listeners: ArrayList<JedAILogsListener>
    private val handler: Handler

    @Keep
    companion object {

        @Keep
        @JvmStatic
        fun getLogger(name: String): JedAILogger = LoggerCache.getInstance().getLogger(name)

        @Keep
        @JvmStatic
        fun getLogger(clazz: Class<*>): JedAILogger = getLogger(clazz.name)
    }

    init {
        logger = Logger.getLogger(name)
        listeners = ArrayList()
        // Forwards each formatted record to the registered listeners
        handler = object : Handler() {
            override fun publish(record: LogRecord?) {
                record?.let {
                    listeners.forEach { logListener ->
                        logListener.onLog(
                            it.level,
                            formatter.formatMessage(it)
                        )
                    }
                }
            }

            override fun flush() {}
            override fun close() {}
        }.apply {
            // The formatter is set before the handler is attached, because publish calls
            // formatter.formatMessage on every record.
            formatter = FileUtils()
        }
        logger.addHandler(handler)
    }

    fun info(msg: String) = logger.log(Level.INFO, msg)

    /**
     * The lambda runs at once, before the logger checks whether the level is enabled.
     */
    fun info(param: () -> String) = info(param())

    /**
     * The varargs reach the record as its parameter array for the formatter to apply to the
     * message.
     */
    fun info(message: String, vararg params: Any?) = logger.log(Level.INFO, message, params)

    fun fine(msg: String) = logger.log(Level.FINE, msg)

    fun fine(message: String, vararg params: Any?) = logger.log(Level.FINE, message, params)

    fun fine(param: () -> String) = fine(param())

    fun finer(msg: String) = logger.log(Level.FINER, msg)

    fun finer(param: () -> String) = finer(param())

    fun finer(message: String, vararg params: Any?) = logger.log(Level.FINER, message, params)

    fun finest(msg: String) = logger.log(Level.FINEST, msg)

    fun finest(param: () -> String) = finest(param())

    fun finest(message: String, vararg params: Any?) = logger.log(Level.FINEST, message, params)

    fun warning(msg: String) = logger.log(Level.WARNING, msg)

    fun warning(param: () -> String) = warning(param())

    fun warning(message: String, vararg params: Any?) = logger.log(Level.WARNING, message, params)

    fun error(message: String, vararg params: Any?) = logger.log(Level.SEVERE, message, params)

    fun error(param: () -> String) = error(param())

    fun error(e: Throwable, message: String, vararg params: Any?) {
        // The record is built by hand here so that the throwable and the parameters can both be
        // set; when SEVERE is disabled, nothing is allocated.
        if (logger.isLoggable(Level.SEVERE)) {
            val record = LogRecord(Level.SEVERE, message)
            record.thrown = e
            record.parameters = params
            // A LogRecord created directly has no logger name, so it is copied from the logger.
            record.loggerName = logger.name
            logger.log(record)
        }
    }

    fun error(e: Throwable, param: () -> String) = error(e, param())
}
