/*
 * Runnable that delivers one intent to one registered listener; the registry posts it to that
 * listener's handler, so onIntent runs on that handler's thread.
 */
package com.fenronor.jedai.core.internal;

import android.content.Intent;

final class IntentDispatchTask implements Runnable {
    private ListenerEntry descriptor;
    private Intent intent;

    IntentDispatchTask(ListenerEntry descriptor2, Intent intent2) {
        this.descriptor = descriptor2;
        this.intent = intent2;
    }

    @Override
    public final void run() {
        ((IntentListener) this.descriptor.listener).onIntent(this.intent);
    }
}
