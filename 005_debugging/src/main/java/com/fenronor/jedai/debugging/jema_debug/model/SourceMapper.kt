/*
 * Maps the key "Source1" or "Source2" to that source's base URL; any other key falls back to the
 * first source's URL.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import javax.inject.Inject

class SourceMapper @Inject constructor() : Mapper<String, String> {
    override fun mapFrom(source: String): String {

        return when (source) {

            "Source1" -> "https://source-one.example/"
            "Source2" -> "https://source-two.example/"
            else -> "https://source-one.example/"
        }
    }
}
