/*
 * Supplies a singleton StatusExceptionMapper for PlaceV2.Point and passes its four injected
 * collaborators, including the handler named "main", straight to the superclass. Its companion
 * holds a decoder that reads text two chars at a time. It picks each output pair by comparing the
 * pair's CharGrid coordinates, with ch0 as the grid argument and alphabet supplying the output
 * chars.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class DecodingStatusMapper @Inject constructor(
  createFused: FusedCreator,
  fusedStream: FusedStream,
  observeCreation: CreationObserver,
  @Named("main") mainHandler: Handler
) : StatusExceptionMapper<PlaceV2.Point>(createFused, fusedStream, observeCreation, mainHandler) {
  
  companion object {
    /**
     * Indexed by every mapIndex result in decode, so it must cover each index CharGrid can return
     * before a pair of differing chars is decoded.
     */
    private var alphabet: CharArray = CharArray(0)
    
    private var ch0:Char = 0x0005.toChar()
    
    /** Decodes [str] pairwise through [CharGrid] over [alphabet]; equal pairs and an odd trailing char are only offset by [value]. */
    private fun decode(length: Int, str: String, value: Byte): String {
      val chars = str.toCharArray()
      return CharArray(length).apply {
        val (index, ch1) = Pair(ch0, value)
        var pairLength = length
        
        // An odd length leaves one trailing char, decoded alone by subtracting value; pairLength
        // drops by one so the loop sees only whole pairs, e.g. length 5 pairs indices 0–3 and
        // treats index 4 alone.
        if (pairLength % 2 != 0) {
          pairLength--
          val lastLetter = chars[pairLength]
          
          val newIndex = lastLetter.code - ch1
          this[pairLength] = newIndex.toChar()
        }
        
        // Lengths 0 and 1 skip the loop, giving an empty string or only the trailing char.
        if (pairLength > 1) {
          for (i in 0 until pairLength step 2) {
            val char1 = chars[i]
            val char2 = chars[i + 1]
            
            //same letter
            if (char1 == char2) {
              this[i] = (char1.code - ch1).toChar()
              this[i + 1] = (char2.code - ch1).toChar()
              continue
            }
            
            val row1 = CharGrid.indexOf(char1, index)
            val col1 = CharGrid.lookup(char1, index)
            
            val row2 = CharGrid.indexOf(char2, index)
            val col2 = CharGrid.lookup(char2, index)
            
            //both in the same column
            if (col1 == col2) {
              // The column test runs before the row test, so pairs sharing a column shift their
              // rows and keep the column.
              val shiftedRow1 = CharGrid.shift(row1, index)
              val shiftedRow2 = CharGrid.shift(row2, index)
              
              val first = CharGrid.mapIndex(shiftedRow1, col1, index)
              val second = CharGrid.mapIndex(shiftedRow2, col2, index)
              
              this[i] = alphabet[first]
              this[i + 1] = alphabet[second]
              
              continue
            }
            
            //both in the same row
            if (row1 == row2) {
              val shiftedCol1 = CharGrid.shift(col1, index)
              val shiftedCol2 = CharGrid.shift(col2, index)
              
              val first = CharGrid.mapIndex(row1, shiftedCol1, index)
              val second = CharGrid.mapIndex(row2, shiftedCol2, index)
              
              this[i] = alphabet[first]
              this[i + 1] = alphabet[second]
              
              continue
            }
            
            //square
            val first = CharGrid.mapIndex(row1, col2, index)
            // Otherwise each char keeps its own row and takes the other's column.
            val second = CharGrid.mapIndex(row2, col1, index)
            
            this[i] = alphabet[first]
            this[i + 1] = alphabet[second]
            
          }
        }
        
      }.let {
        String(it)
      }
    }
  }
}
