/*
 * Singleton counterpart of the transition dispatcher for activity updates. Its
 * activityUpdateListener passes only bestActivity to the shared listener's notifyActivityChanged,
 * then posts an ActivityUpdateTask carrying the activity and its timestamp to each registered
 * descriptor's handler. Unlike the transition path, nothing is logged here.
 */
package com.fenronor.jedai.core.internal;

import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityUpdateDispatcher extends ListenerRegistry {

    /**
     * Protected, so only this package, including its generated factory, or a subclass can
     * construct it.
     */
    @Inject
    protected ActivityUpdateDispatcher(LocationEventListener listener) {
        super(listener);
    }

    public final ActivityUpdateCallback activityUpdateListener = new ActivityUpdateCallback() {
        @Override
        public final void onActivityUpdate(int bestActivity, long elapsedRealTimeTimestamp) {
            listener.notifyActivityChanged(bestActivity);

            for (Iterator iterator = descriptors.iterator(); iterator.hasNext(); ) {
                ListenerDescriptor descriptor = (ListenerDescriptor) iterator.next();
                descriptor.handler.post(new ActivityUpdateTask(descriptor, bestActivity, elapsedRealTimeTimestamp));
            }
        }
    };

    @Override
    public final Object getListener() { return activityUpdateListener; }
}
