/*
 * Singleton builder that hands the injected listener to the ClientSettings.Builder base, then sets
 * relay to a LocationRelay over that listener and the inherited context.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityClientBuilder extends ClientSettings.Builder {

	@Inject
    public ActivityClientBuilder(LocationEventListener listener) {
    	super(listener);
    	this.relay = new LocationRelay(listener, context);
    }
}
