/*
 * Singleton built by injection; passes the listener to its base class, then creates a
 * StartServiceAction from that listener and the inherited settings.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class GmsClient extends ClientSettings$Builder {
    
    @Inject
    public GmsClient(final LocationEventListener listener) {
        super(listener);
        startServiceAction    = new StartServiceAction(listener, settings);
    }
}
