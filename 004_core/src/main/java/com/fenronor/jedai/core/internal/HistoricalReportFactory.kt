package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.Report
import com.fenronor.jedai.core.reporter.StreamReport
import java.io.IOException
import java.util.Locale

class HistoricalReportFactory(
    private val configHolder: GeofenceConfig,
    private val store: TransitionGroup
) : IReportFactory {

    override fun getId(): String = decodeString("").intern()

    @Throws(IOException::class)
    override fun generate(): Report? {
        val url = configHolder.sdkConfig().fenronorDefaultConfig.report.locations.historical.url
        val remoteAddr = String.format(Locale.ENGLISH, decodeString("").intern(), url, 2)
        val reportData = store.read(decodeString("").intern())
        reportData?.let {
            return StreamReport(remoteAddr, it, true)
        }
        logger.fine(decodeString("").intern())
        return null
    }

    private companion object {
        val logger: JedAILogger = JedAILogger.getLogger(HistoricalReportFactory::class.java)

        private const val CIPHER_KEY_1 = '\u5c8c'
        private const val CIPHER_KEY_2 = '\u7088'
        private const val CIPHER_KEY_3 = '\u645a'
        private const val CIPHER_KEY_4 = '\uf00b'

        // Decrypts the text two chars at a time; the first decrypted char holds the length of the result.
        private fun decodeString(encoded: String): String {
            val source = encoded.toCharArray()
            val decoded = CharArray(source.size)
            val pair = CharArray(2)
            var index = 0
            while (index < source.size) {
                pair[0] = source[index]
                pair[1] = source[index + 1]
                PairCipher.decrypt(pair, CIPHER_KEY_1, CIPHER_KEY_2, CIPHER_KEY_3, CIPHER_KEY_4)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            return String(decoded, 1, decoded[0].code)
        }
    }
}
