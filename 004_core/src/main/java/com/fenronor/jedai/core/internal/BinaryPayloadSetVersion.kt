/*
 * Function object that returns the readable database from its JedAIDatabaseHelper each time it is
 * invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper

internal class BinaryPayloadSetVersion(private val  helper: JedAIDatabaseHelper) : () -> Any? {
        override fun invoke(): Any? {
            val z = helper.getReadableDatabase()
            return z
        }
    }
