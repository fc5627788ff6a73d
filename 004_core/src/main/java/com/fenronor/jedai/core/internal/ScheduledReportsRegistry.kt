package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScheduledReportsRegistry @Inject constructor(
    internal val activity: ReportActivityStore,
    internal val delegate: ReportDelegate,
    internal val reportSink: ReportSink,
    internal val systemTime: SystemTime
) {
    internal val logger: JedAILogger = JedAILogger.getLogger(SystemUiVisibilityListener::class.java)

    internal val reports: MutableSet<IScheduledReportsInventory> = hashSetOf()

    fun register(inventory: IScheduledReportsInventory): Boolean {
        return reports.add(inventory)
    }

    companion object {
        private const val key = 302271766843074738L

        // Decodes an obfuscated string literal; the first four characters act as the key.
        @JvmStatic
        internal fun decodeXor(s: String): String {
            val chars = s.toCharArray()
            val decoded = KeyStreamCipher.transform(key, chars)
            for (i in 4 until decoded.size) {
                val code: Int = decoded[i].code
                decoded[i] = (code.toLong() xor decoded[i % 4].code.toLong() xor ((i - 4) * key)).toInt().toChar()
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }

}
