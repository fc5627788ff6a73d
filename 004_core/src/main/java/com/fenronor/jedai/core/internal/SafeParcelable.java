package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing listener registry of the GPS location source (LocationProvider), the
 * counterpart of the network source's ActivityClientBuilder.
 */
@Singleton
public final class SafeParcelable extends ClientSettings.Builder {

    @Inject
    public SafeParcelable(LocationEventListener listener) {
        super(listener);
        this.relay = new LocationRelay(listener, context);
    }
}
