/*
 * Dagger module that provides one MainDispatcher per singleton-scoped component, built from the
 * JedAIApiComponent it receives.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class MainDispatcherModule {
	@Provides
	@Singleton
	public final MainDispatcher mainDispatcher(final JedAIApiComponent dagger) {
		return new MainDispatcher(dagger);
	}
}
