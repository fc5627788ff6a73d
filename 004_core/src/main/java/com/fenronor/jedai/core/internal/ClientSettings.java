package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the missing holder of {@link Builder}, the listener registry of a location source
 * (ActivityClientBuilder for the network source, SafeParcelable for the GPS source): the source
 * asks LocationManager for updates to {@link Builder#getListener()}, the relay the subclass sets,
 * which hands each update to the listeners registered here, each on its own handler.
 */
public final class ClientSettings {

    private ClientSettings() {
    }

    public abstract static class Builder {
        protected final LocationEventListener listener;
        protected final Collection<ListenerRecord<LocationListener>> context = new CopyOnWriteArrayList<>();
        protected LocationListener relay;

        protected Builder(LocationEventListener listener) {
            this.listener = listener;
        }

        public final LocationListener getListener() {
            return relay;
        }

        /**
         * @return true when this is the first listener registered.
         */
        public final boolean register(Handler handler, LocationListener listener) {
            boolean wasEmpty = context.isEmpty();
            context.add(new ListenerRecord<>(handler, listener));
            return wasEmpty && context.size() == 1;
        }

        /**
         * @return true when the last listener was taken out.
         */
        public final boolean unregister(LocationListener listener) {
            boolean hadOneListener = context.size() == 1;
            for (ListenerRecord<LocationListener> record : context) {
                if (record.listener.equals(listener)) {
                    context.remove(record);
                }
            }
            return hadOneListener && context.isEmpty();
        }
    }
}
