/*
 * Base listener whose getSize1 result comes from typeUpdater.getDefaultInstance called with the
 * held Context; because getSize1 is final, every subclass reports that same answer.
 */
package com.fenronor.jedai.core.internal

import android.content.Context

abstract class doUnregisterEventListener(
        listener: doRegisterEventListener,
        result: extractResult,
        version: getErrorResolutionPendingIntent.getVersion,
        private val context: Context, private val typeUpdater: updateActivityWithType) : registerListener(listener, result, version) {

    final override fun getSize1(): Boolean {
        // With branchIndex at 1, first is 52, so branchState becomes 52 and the even check below
        // skips the branch.
        val first = branchIndex + 51
        branchState = first % 128
        val defaultInstance = typeUpdater.getDefaultInstance(context)
        if (first % 2 != 0) {
            // Counter-driven branch; with branchIndex fixed at 1 it is never taken.
            (null as doUnregisterEventListener?)!!.superHashCode()
        }
        // Here second is 68, and branchState records it without ever affecting the returned value.
        val second = branchIndex + 67
        branchState = second % 128
        return defaultInstance
    }

    private fun superHashCode(): Int = super.hashCode()

    private companion object {
        private var branchState: Int = 0
        private var branchIndex: Int = 1
    }
}
