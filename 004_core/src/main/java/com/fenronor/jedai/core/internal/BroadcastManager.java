/*
 * Singleton that owns one broadcast receiver and a list of intent listeners. The receiver posts
 * each intent to the named handler, which then passes it to every listener in the list.
 */
package com.fenronor.jedai.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class BroadcastManager {
    final Handler handler;

    public final Context context;
    /**
     * Built with this manager so it can reach both the handler and the listener list.
     */
    public final BroadcastReceiver receiver = new Receiver(this);

    public List<IntentListener> listeners = new ArrayList<>();

    @Inject
    public BroadcastManager(Context context, @Named("manager") Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
