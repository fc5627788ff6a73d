/*
 * Singleton builder configured the same way as ServiceClientBuilder: the listener goes to the base
 * class, and relay becomes a ServiceRelay over that listener and context.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsClientBuilder extends ClientSettings.Builder {

	@Inject
    public SettingsClientBuilder(LocationEventListener listener) {
    	super(listener);
    	this.relay = new ServiceRelay(listener, context);
    }
}
