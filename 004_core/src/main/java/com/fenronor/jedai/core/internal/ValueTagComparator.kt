/*
 * Despite the type parameter, casts both arguments to setCallingWorkSourceUid, so any other type
 * throws ClassCastException, and orders them by the value that getSize1 derives from three fields
 * of each.
 */
package com.fenronor.jedai.core.internal

class ValueTagComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        a as setCallingWorkSourceUid
        b as setCallingWorkSourceUid
        return compareValues(currentTimeMillis.getSize1(a.`PlaceV1$Manifest`, a.clearVersion, a.getSize1), currentTimeMillis.getSize1(b.`PlaceV1$Manifest`, b.clearVersion, b.getSize1))
    }
}
