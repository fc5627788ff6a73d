/*
 * Provides points of interest from a remote source on top of PoiProviderBase, handing it the
 * injected repository and scale factory. setConfig expects one config object that is at once a
 * type-1, a type-7 and a remote-cacheable config. It applies the algorithm settings first, then a
 * cache configuration that the scale factory builds from the context and that config. decodeString
 * rebuilds text from an encoded string two characters at a time against keyTable.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType7Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

class RemotePoiProvider @Inject constructor(
    private val context: Context, type: PoiProviderType,
    private val top: PoiScaleFactory, private val repository: PoiRepository
) : PoiProviderBase(context, type, top, repository) {

    companion object {
        private const val keySeed: Char = '\u0005'
        private val keyTable = charArrayOf()
    }

    override val logger: JedAILogger = JedAILogger.getLogger(RemotePoiProvider::class.java)

    override fun setConfig(config: PoiProviderConfig) {
        // Each cast throws ClassCastException if the config lacks that type, and then no cache
        // configuration is applied.
        applyAlgorithmConfig((config as PoiAlgorithmType1Config) as PoiAlgorithmType7Config)
        applyCacheConfiguration(
            top.create(
                context,
                config as RemoteCacheablePoiConfig
            )
        )
    }
    override val poiRepository: PoiRepository
        get() = repository

    // Decodes an obfuscated string literal, two characters at a time.
    private fun decodeString(length: Int, encoded: String, shift: Byte): String {
        val input = encoded.toCharArray()
        val output = CharArray(length)
        var remaining = length
        // With an odd length, the last character is only shifted down by shift. For a length of 5
        // that is index 4, and the pairs (0,1) and (2,3) go through the loop.
        if (remaining % 2 != 0) {
            remaining--
            output[remaining] = (input[remaining].code - shift).toChar()
        }
        // Lengths of 0 and 1 need no pair decoding.
        if (remaining <= 1) {
            return String(output)
        }
        var index = 0
        while (index < remaining) {
            val first = input[index]
            val second = input[index + 1]
            // Two equal characters are both shifted rather than looked up.
            if (first == second) {
                output[index] = (first.code - shift).toChar()
                output[index + 1] = (second.code - shift).toChar()
            } else {
                val row1 = CharCipher.rowOf(first, keySeed)
                val col1 = CharCipher.colOf(first, keySeed)
                val row2 = CharCipher.rowOf(second, keySeed)
                val col2 = CharCipher.colOf(second, keySeed)
                // Characters in the same column get their rows reduced, and characters in the same
                // row get their columns reduced. Otherwise each takes the other's column. In every
                // case the resulting slot picks the output character from keyTable.
                if (col1 == col2) {
                    val reduced1 = CharCipher.reduce(row1, keySeed)
                    val reduced2 = CharCipher.reduce(row2, keySeed)
                    val slot1 = CharCipher.encode(reduced1, col1, keySeed)
                    val slot2 = CharCipher.encode(reduced2, col2, keySeed)
                    output[index] = keyTable[slot1]
                    output[index + 1] = keyTable[slot2]
                } else if (row1 == row2) {
                    val reduced1 = CharCipher.reduce(col1, keySeed)
                    val reduced2 = CharCipher.reduce(col2, keySeed)
                    val slot1 = CharCipher.encode(row1, reduced1, keySeed)
                    val slot2 = CharCipher.encode(row2, reduced2, keySeed)
                    output[index] = keyTable[slot1]
                    output[index + 1] = keyTable[slot2]
                } else {
                    val slot1 = CharCipher.encode(row1, col2, keySeed)
                    val slot2 = CharCipher.encode(row2, col1, keySeed)
                    output[index] = keyTable[slot1]
                    output[index + 1] = keyTable[slot2]
                }
            }
            index += 2
        }
        return String(output)
    }

}
