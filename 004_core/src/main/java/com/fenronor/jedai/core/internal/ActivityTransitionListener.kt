/*
 * Declares the listener contract: a holder that takes one Receiver, plus the Receiver callbacks
 * fired on entering or exiting an activity, each with wall time, location time, location, tag,
 * flag, type and event nanos.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

interface ActivityTransitionListener : ListenerHolder<ActivityTransitionListener.Receiver> {
   /**
    * ActivityTransitionManager.dispatch passes transitionFlag 0 to onEnter and 1 to onExit.
    */
   interface Receiver {
      fun onEnter(
         timeMillis: Long,
         elapsedMillis: Long,
         location: Location?,
         tag: String,
         transitionFlag: Int,
         activityType: Int,
         eventNanos: Long
      )

      fun onExit(
         timeMillis: Long,
         elapsedMillis: Long,
         location: Location?,
         tag: String,
         transitionFlag: Int,
         activityType: Int,
         eventNanos: Long
      )
   }
}
