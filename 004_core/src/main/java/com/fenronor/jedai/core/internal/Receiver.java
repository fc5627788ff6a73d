/*
 * Broadcast receiver that does no work inside onReceive. It wraps each intent in a
 * DispatchRunnable and posts that to the manager's handler, so listeners run later on the
 * handler's thread.
 */
package com.fenronor.jedai.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class Receiver extends BroadcastReceiver {
    final BroadcastManager manager;

    Receiver(BroadcastManager broadcastManager) {
        this.manager = broadcastManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.manager.handler.post(new DispatchRunnable(this, intent));
    }
}
