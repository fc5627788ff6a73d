/*
 * Binds the injected SecondaryComponent as the held component and carries a private decoder that
 * works on pairs of chars. A pair of equal chars is only shifted down by b. Any other pair is
 * located through GridCipher row and column lookups keyed by gridKey, then replaced with table
 * chars by one of three rules: shared column, shared row, or neither. An odd final char is handled
 * on its own before the pairs are processed.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class SecondaryComponentHolder @Inject constructor(clickable: SecondaryComponent) :
    ComponentHolder(clickable as HeldComponent) {
    companion object {

        // Decodes char pairs through a grid of the table; equal pairs and a trailing odd char are only shifted by b.
        private fun decode(i: Int, str: String?, b: Byte): String {
            oddCounter = (evenCounter + 21) % 128
            var chars: CharArray? = null
            if (str != null) {
                chars = str.toCharArray()
            }
            val input = chars
            var length = i
            val output = CharArray(length)
            // With an odd length, the last char is shifted alone and left out of pairing. For
            // example, length 5 decodes pairs 0-1 and 2-3 and shifts char 4 by b.
            if (length % 2 != 0) {
                oddCounter = (evenCounter + 47) % 128
                length--
                output[length] = (input!![length].code - b).toChar()
            }
            // A length below 2 skips pairing, so zero gives an empty string and one gives a single
            // shifted char.
            if (length > 1) {
                for (i2 in 0 until length step 2) {
                    val ch2 = input!![i2]
                    val ch3 = input[i2 + 1]
                    // Equal chars skip the grid: with b = 2, "cc" becomes "aa".
                    if (ch2 == ch3) {
                        evenCounter = (oddCounter + 105) % 128
                        output[i2] = (ch2.code - b).toChar()
                        output[i2 + 1] = (ch3.code - b).toChar()
                    } else {
                        val row1 =
                            GridCipher.rowOf(
                                ch2,
                                gridKey
                            )
                        val column1 =
                            GridCipher.columnOf(
                                ch2,
                                gridKey
                            )
                        val row2 =
                            GridCipher.rowOf(
                                ch3,
                                gridKey
                            )
                        val column2 =
                            GridCipher.columnOf(
                                ch3,
                                gridKey
                            )
                        // In the same column, both rows go through GridCipher.shift, and each char
                        // takes the table cell at its shifted row in the unchanged column.
                        if (column1 == column2) {
                            val shiftedRow1 =
                                GridCipher.shift(
                                    row1,
                                    gridKey
                                )
                            val shiftedRow2 =
                                GridCipher.shift(
                                    row2,
                                    gridKey
                                )
                            output[i2] = table[GridCipher.cellAt(
                                shiftedRow1,
                                column1,
                                gridKey
                            )
                            ]
                            output[i2 + 1] = table[GridCipher.cellAt(
                                shiftedRow2,
                                column2,
                                gridKey
                            )
                            ]
                        } else if (row1 != row2) {
                            // When row and column both differ, each char takes the cell at its own
                            // row and the other char's column, swapping the corners of their
                            // rectangle.
                            output[i2] = table[GridCipher.cellAt(
                                row1,
                                column2,
                                gridKey
                            )
                            ]
                            output[i2 + 1] = table[GridCipher.cellAt(
                                row2,
                                column1,
                                gridKey
                            )
                            ]
                        } else {
                            // In the same row, the columns are shifted and the rows kept,
                            // mirroring the same-column case.
                            val shiftedColumn1 =
                                GridCipher.shift(
                                    column1,
                                    gridKey
                                )
                            val shiftedColumn2 =
                                GridCipher.shift(
                                    column2,
                                    gridKey
                                )
                            output[i2] = table[GridCipher.cellAt(
                                row1,
                                shiftedColumn1,
                                gridKey
                            )
                            ]
                            output[i2 + 1] = table[GridCipher.cellAt(
                                row2,
                                shiftedColumn2,
                                gridKey
                            )
                            ]
                        }
                    }
                }
            }
            return String(output)
        }

        /**
         * The table is indexed by whatever GridCipher.cellAt returns, so its size must cover every
         * cell index that call can produce.
         */
        private var table =
            "".toCharArray()
        /**
         * The gridKey value is passed into every GridCipher call in decode, so changing it changes
         * each row, column, shift and cell used.
         */
        private var gridKey = '\u0004'

        private var evenCounter: Int = 0

        private var oddCounter: Int = 1
    }
}
