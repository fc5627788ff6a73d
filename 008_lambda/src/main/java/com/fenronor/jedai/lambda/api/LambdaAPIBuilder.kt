/*
 * Contract pairing a key string with a generated source string.
 */
package com.fenronor.jedai.lambda.api

import androidx.annotation.Keep

@Keep
interface LambdaAPIBuilder {
    fun getKey(): String
    fun generate(): String
}
