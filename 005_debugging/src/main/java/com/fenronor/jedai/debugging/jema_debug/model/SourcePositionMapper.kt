/*
 * Turns the URLs that SourceMapper produces back into positions: the second source's URL gives 1,
 * and every other string gives 0.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import javax.inject.Inject

class SourcePositionMapper @Inject constructor() : Mapper<String, Int> {
    override fun mapFrom(source: String): Int {
        return when (source) {
            "https://source-one.example/" -> 0
            "https://source-two.example/" -> 1
            else -> 0
        }
    }
}
