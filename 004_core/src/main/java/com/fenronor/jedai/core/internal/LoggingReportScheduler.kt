/*
 * Extends ReportScheduler and logs a message together with the inherited status each time the
 * scheduler starts or stops. Both messages are rebuilt from encoded strings by the private routine
 * on each call, and interned before logging.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Named

class LoggingReportScheduler(
    @param:Named("main") handler: Handler,
    reportSink: ReportSink,
    systemTime: SystemTime,
    rolloverMaxSizeBytes: Long
) : ReportScheduler(
    handler,
    reportSink,
    systemTime,
    rolloverMaxSizeBytes
) {
    companion object {
        private const val DECRYPT_KEY = -6070706443796931970L

        /**
         * Shared by all instances and tagged with this class.
         */
        private val logger: JedAILogger = JedAILogger.getLogger(LoggingReportScheduler::class.java)

        // The first char is the seed; every following char is XOR-masked with its position times the seed and with the key.
        private fun decrypt(encoded: String): String {
            val chars = encoded.toCharArray()
            val seed = chars[0]
            val plainCharArray = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                // The position-times-seed term changes the mask for each position, so equal
                // encoded chars at different positions give different output. Only the low 16 bits
                // of the key survive the conversion to Char.
                plainCharArray[i - 1] = ((chars[i].code xor i * seed.code).toLong() xor DECRYPT_KEY).toInt().toChar()
            }
            return String(plainCharArray)
        }
    }

    override fun onStart() {
        // The status is passed as a separate logger argument, not joined into the string.
        logger.info(decrypt("").intern(), status)
    }

    override fun onStop() {
        logger.info(decrypt("").intern(), status)
    }
}
