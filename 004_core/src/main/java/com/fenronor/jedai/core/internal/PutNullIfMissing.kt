package com.fenronor.jedai.core.internal

/**
 * Stores an explicit null for a key that has no value yet.
 */
internal class PutNullIfMissing<V>(private val mModuleForFilter: MutableMap<Int, V?>) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (mModuleForFilter[it] == null) {
            mModuleForFilter[it] = null
        }
    }
}
