/*
 * Makes sure the integer key taken from the argument is present in the shared map, storing null
 * for a new key.
 */
package com.fenronor.jedai.core.internal

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class dumpGetVersion(private val entries: MutableMap<Int, clearCallingWorkSource?>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val intValue = (p1 as Number).toInt()
        // An absent key and a null-valued key both read as null here, and non-null values are
        // never overwritten.
        if (entries[intValue] == null) {
            entries[intValue] = null
        }
        return Unit
    }
}
