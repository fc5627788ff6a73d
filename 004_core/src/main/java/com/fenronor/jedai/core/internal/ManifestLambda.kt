/*
 * Sums clearSize1 over the sources whose clearSize2 equals the key, then appends one entry holding
 * the key and that total to the target list; if nothing matches, an entry with total 0 is still
 * appended.
 */
package com.fenronor.jedai.core.internal

internal object ManifestLambda : (MutableList<pingBinder.clearSize2>, List<setCallingWorkSourceUid>, String) -> Unit {
    fun appendTotal(target: MutableList<pingBinder.clearSize2>, sources: List<setCallingWorkSourceUid>, key: String) {
        val matches = ArrayList<setCallingWorkSourceUid>()
        for (item in sources) if (item.clearSize2 == key) matches.add(item)
        var total = 0
        for (item in matches) total += item.clearSize1
        target += pingBinder.clearSize2(key, total)
    }
    override fun invoke(p1: MutableList<pingBinder.clearSize2>, p2: List<setCallingWorkSourceUid>, p3: String) = appendTotal(p1, p2, p3)
}
