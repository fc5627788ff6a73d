/*
 * Obtains a LocationEventListener from ThreadModule.provideListener, passing it whatever
 * ListenerSource its provider currently returns.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationEventListenerFactory implements Factory<LocationEventListener> {
	private final ThreadModule threadModule;

	private final Provider<ListenerSource> listenerSourceProvider;

	private LocationEventListenerFactory(ThreadModule module,
			Provider<ListenerSource> provider) {
		threadModule = module;
		listenerSourceProvider = provider;
	}

	public static LocationEventListenerFactory create(ThreadModule threadModule,
			Provider<ListenerSource> listenerSourceProvider) {
		return new LocationEventListenerFactory(threadModule, listenerSourceProvider);
	}

	@Override
	public final LocationEventListener get() {
		// The ListenerSource is resolved before the module method runs. If provideListener returns
		// null, the Dagger precondition throws instead of passing the null on.
		return Preconditions.checkNotNullFromProvides(threadModule.provideListener(listenerSourceProvider.get()));
	}
}
