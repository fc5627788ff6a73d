package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * Stand-in for the missing registration record of a location listener: the listener and the
 * handler its updates are posted on.
 */
public final class ListenerRecord<T> {
    public final Handler handler;
    public final T listener;

    public ListenerRecord(Handler handler, T listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
