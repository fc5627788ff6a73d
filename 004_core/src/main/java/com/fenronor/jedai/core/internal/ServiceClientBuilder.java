/*
 * Singleton builder that gives the listener to the ClientSettings.Builder base, then sets relay to
 * a ServiceRelay over that listener and the inherited context.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ServiceClientBuilder extends ClientSettings.Builder {

	@Inject
    public ServiceClientBuilder(LocationEventListener listener) {
    	super(listener);
    	this.relay = new ServiceRelay(listener, context);
    }
}
