/*
 * Exposes the current time in milliseconds, returned as an Int.
 */
package com.fenronor.jedai.lambda.platform

import androidx.annotation.Keep

@Keep
interface Platform {
    fun nowMilliseconds(): Int
}
