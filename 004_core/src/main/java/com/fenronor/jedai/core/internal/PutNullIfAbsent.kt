package com.fenronor.jedai.core.internal

/**
 * Stores an explicit null for a key that has no value yet.
 */
internal class PutNullIfAbsent<V>(private val mNullableFilterMap: MutableMap<Int, V?>) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (mNullableFilterMap[it] == null) {
            mNullableFilterMap[it] = null
        }
    }
}
