/*
 * Dagger-injected singleton StatusExceptionMapper for AttributionTag. Its four dependencies,
 * including the Handler named main, go to the superclass unchanged.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class ResultMapper extends StatusExceptionMapper<AttributionTag> {
	@Inject
	protected ResultMapper(Status status,
			ApiClientManager apiClientManager, AvailabilityChecker availabilityChecker,
			@Named("main") Handler handler) {
		super(status, apiClientManager, availabilityChecker, handler);
	}
}
