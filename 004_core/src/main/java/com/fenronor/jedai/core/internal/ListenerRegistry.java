/*
 * Keeps a sorted set of listener entries, each pairing a Handler, a listener and a ListenerSpec.
 * register and unregister report when that set changes between empty and non-empty.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public abstract class ListenerRegistry<T> {

	protected final LocationEventListener listener;
    public final Set<ListenerHolderKey<T>> descriptors;

    public ListenerRegistry(LocationEventListener listener) {
    	this.descriptors = new TreeSet<>();
		this.listener = listener;
    }

    public abstract T getListener();

	public final boolean register(Handler handler, T listener, ListenerSpec registration) {
		boolean wasEmpty = (this.descriptors.size() == 0);
		this.descriptors.add(new ListenerHolderKey<>(handler, listener, registration));
		// True only when the set was empty beforehand. The TreeSet uses ListenerHolderKey's own
		// ordering and drops an entry that compares equal to one already held.
		return ((this.descriptors.size() == 1) && wasEmpty);
	}

	public final boolean unregister(T listener) {
		boolean hadOneListener = (this.descriptors.size() == 1);
		for (Iterator<ListenerHolderKey<T>> i = this.descriptors.iterator(); i.hasNext(); ) {
			if (i.next().key.equals(listener)) {
				i.remove();
			}
		}
		// Example: if two entries hold this listener, both are removed and the set ends empty, but
		// the result is false because the size before was two.
		return (hadOneListener && (this.descriptors.size() == 0));
	}

}
