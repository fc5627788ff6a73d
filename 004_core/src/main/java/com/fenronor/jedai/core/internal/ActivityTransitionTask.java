/*
 * Runnable that carries one transition event to one registration: when its handler runs it, the
 * descriptor's key is cast to ActivityTransitionCallback and called, so a key of any other type
 * throws ClassCastException.
 */
package com.fenronor.jedai.core.internal;

import com.google.android.gms.location.ActivityTransitionEvent;

final class ActivityTransitionTask implements Runnable {

    private ListenerHolderKey descriptor;
    private ActivityTransitionEvent event;

    ActivityTransitionTask(ListenerHolderKey descriptor, ActivityTransitionEvent event) {
        this.descriptor = descriptor;
        this.event = event;
    }

    @Override
    public void run() {
        ((ActivityTransitionCallback) descriptor.key).onActivityTransition(event);
    }
}
