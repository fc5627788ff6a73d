/*
 * Runs on the manager's handler and passes one received intent to each listener registered with
 * BroadcastManager, in list order.
 */
package com.fenronor.jedai.core.internal;

import android.content.Intent;

final class DispatchRunnable implements Runnable {
    private Intent intent;
    private Receiver receiver;

    DispatchRunnable(Receiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        for (IntentListener listener : this.receiver.manager.listeners) {
            listener.onIntent(this.intent);
        }
    }
}
