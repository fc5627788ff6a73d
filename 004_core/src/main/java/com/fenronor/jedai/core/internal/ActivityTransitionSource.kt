package com.fenronor.jedai.core.internal

import android.os.Handler
import com.google.android.gms.location.ActivityTransitionEvent

/**
 * Stand-in for the missing activity-transition input of the SDK (ActivityTransitionManager with
 * its ActivityUpdateClient and ActivityTransitionListener.Receiver, not in this build): on start
 * it registers a callback with the dispatcher, to be called on [handler], and starts the
 * registrar, which asks Google Play services for transition updates to TransitionBroadcastReceiver;
 * each transition goes on to the segmenter, where ActivityTransitionManager.dispatch would hand
 * it to its Receiver (onEnter/onExit). On stop it stops the registrar and takes the callback out.
 */
class ActivityTransitionSource(
    private val registrar: ActivityTransitionRegistrar,
    private val dispatcher: ActivityTransitionDispatcher,
    private val segmenter: ActivityTransitionSegmenter,
    private val handler: Handler
) : Callbacks {

    private val callback = object : ActivityTransitionCallback {
        override fun onActivityTransition(event: ActivityTransitionEvent) =
            segmenter.onTransitions(listOf(event))
    }

    override fun onStart() {
        dispatcher.register(handler, callback, ListenerSpec(0))
        registrar.start(object : ConnectionSuspendedEvent {})
    }

    override fun onStop() {
        registrar.stop()
        dispatcher.unregister(callback)
    }
}
