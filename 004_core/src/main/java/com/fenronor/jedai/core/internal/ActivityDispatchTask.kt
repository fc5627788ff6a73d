/*
 * Wraps one activity transition as a Runnable, so the executor can later run it through
 * ActivityTransitionManager.dispatch.
 */
package com.fenronor.jedai.core.internal

internal class ActivityDispatchTask(
   private val manager: ActivityTransitionManager,
   private val type: Int,
   private val enter: Boolean,
   private val elapsed: Long
) : Runnable {
   override fun run() {
      ActivityTransitionManager.dispatch(manager, type, enter, elapsed)
   }
}
