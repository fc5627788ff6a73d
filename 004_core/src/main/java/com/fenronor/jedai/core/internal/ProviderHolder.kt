/*
 * Injects six component providers as public properties so callers can obtain component instances
 * on demand, and its companion offers two static string decoders that read key state held in the
 * companion. decodeChars rebuilds a slice of the shared char table, while decodePairs runs a
 * two-char block routine over its input and then trims the output to a length stored in the first
 * decrypted char.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Provider

/**
 * Holds the injected providers of internal components.
 */
class ProviderHolder @Inject constructor(
  val contextClickable: Provider<ContextClickableComponent>, val clickable: Provider<ClickableComponent>,
  val screenReaderFocusable: Provider<ScreenReaderFocusableComponent>, val keyboardNav: Provider<KeyboardNavigationClusterComponent>, val leftProvider: Provider<LeftComponent>,
  val focusHighlight: Provider<FocusHighlightComponent>
) {
  companion object {
    private var chars: CharArray = charArrayOf()
    private var longKey: Long = 2489054772515240938
    private var keyWord0: Char = 34753.toChar()
    private var keyWord1: Char = 62659.toChar()
    private var keyWord2: Char = 3876.toChar()
    private var keyWord3: Char = 57580.toChar()

    /** Decodes [length] chars of the table starting at [offset]. */
    @JvmStatic
    fun decodeChars(offsetKey: Char, offset: Int, length: Int): String {
      val result = CharArray(length)
      var index = 0
      while (index < length) {
        // Each output char is the table char XOR (index times longKey) XOR offsetKey, cut to 16
        // bits by toChar; at index 0 only offsetKey is applied.
        result[index] = (chars[offset + index].code.toLong() xor (index * longKey) xor offsetKey.code.toLong()).toInt().toChar()
        index++
      }
      return String(result)
    }

    /** Decrypts the string two chars at a time; the first decrypted char holds the length of the result. */
    @JvmStatic
    fun decodePairs(encoded: String): String {
      val source = encoded.toCharArray()
      val buffer = CharArray(source.size)
      val pair = CharArray(2)
      var index = 0
      // Reads index + 1 on every step, so the input length must be even or the loop throws.
      while (index < source.size) {
        pair[0] = source[index]
        pair[1] = source[index + 1]
        // decrypt works on the pair array in place, and the loop copies both chars back
        // afterwards.
        CharPairCipher.decrypt(pair, keyWord0, keyWord1, keyWord2, keyWord3)
        buffer[index] = pair[0]
        buffer[index + 1] = pair[1]
        index += 2
      }
      val length = buffer[0].code
      // The result skips the length char; a length above size - 1 throws.
      return String(buffer, 1, length)
    }
  }
}
