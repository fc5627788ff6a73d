/*
 * Singleton that passes its injected dependencies to EntryRegistry and adds a way to fire one
 * registered entry by id. The dispatch method posts the search to the registry's scheduler instead
 * of running it inline. As a result, the entries are scanned and triggered on that scheduler, and
 * only if the registry is active when the posted task runs.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class EntryDispatcher @Inject constructor(
    activity: EntrySource,
    @Named("main")
    handler: Handler,
    reportSink: ReportSink,
    time: SystemTime,
    version: RegistryDependencies.Provider
) : EntryRegistry(
    activity,
    handler,
    reportSink,
    time,
    version
) {

    fun dispatch(id: Long) {
        getScheduler().post(Runnable {
            // The active check happens when the task runs, not when dispatch is called.
            if (isActive()) {
                for (entry in entries) {
                    if (entry.getId() == id) {
                        entry.trigger()
                        // The search stops at the first match, so any later entry with the same id
                        // is not triggered.
                        return@Runnable
                    }
                }
            }
        })
        oddCounter = (evenCounter + 71) % 128
    }

    companion object {
        private var key =
            intArrayOf()

        private var evenCounter: Int = 0
        private var oddCounter: Int = 1

        // Decodes pairs of ints as four chars each, sharing one copy of the key across all blocks.
        private fun decode(encoded: IntArray, length: Int): String {
            oddCounter = (evenCounter + 73) % 128
            val block = CharArray(4)
            val output = CharArray(encoded.size shl 1)
            // The transform works on a copy, so nothing it writes to the key array reaches the
            // stored key.
            val blockKey = key.clone()
            for (i in encoded.indices step 2) {
                evenCounter = (oddCounter + 9) % 128
                block[0] = (encoded[i] shr 16).toChar()
                block[1] = encoded[i].toChar()
                block[2] = (encoded[i + 1] shr 16).toChar()
                block[3] = encoded[i + 1].toChar()
                BlockCipher.transform(block, blockKey, false)
                // The pair at int index i fills char slots 2i to 2i+3, which keeps the output in
                // input order.
                output[i shl 1] = block[0]
                output[(i shl 1) + 1] = block[1]
                output[(i shl 1) + 2] = block[2]
                output[(i shl 1) + 3] = block[3]
            }
            return String(output, 0, length)
        }
    }
}
