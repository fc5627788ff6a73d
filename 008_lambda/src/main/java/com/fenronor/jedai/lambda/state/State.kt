/*
 * String key-value store split into named storages, with per-key access, clearing of a storage and
 * reading a whole storage as one string.
 */
package com.fenronor.jedai.lambda.state

import androidx.annotation.Keep

@Keep
interface State {
    fun read(key: String, storage: String): String?
    fun write(key: String, value: String, storage: String)
    fun remove(key: String, storage: String)
    fun clean(storage: String)
    fun readAll(storage: String): String
}
