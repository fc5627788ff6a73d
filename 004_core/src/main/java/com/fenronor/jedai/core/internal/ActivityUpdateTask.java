/*
 * Runnable that delivers one activity update to one registration: run() casts the descriptor's
 * listener to ActivityUpdateCallback, throwing ClassCastException for other types, and passes the
 * stored activity and timestamp.
 */
package com.fenronor.jedai.core.internal;

final class ActivityUpdateTask implements Runnable {

    private ListenerDescriptor descriptor;
    private int activityType;
    private long timestamp;

    ActivityUpdateTask(ListenerDescriptor descriptor, int activityType, long timestamp) {
        this.descriptor = descriptor;
        this.activityType = activityType;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        ((ActivityUpdateCallback) descriptor.listener).onActivityUpdate(activityType, timestamp);
    }
}
