/*
 * Builds a Left from a Context, a Top and a ZResolver, resolving the three providers in that order
 * on each get call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeftFactory implements Factory<Left> {
	private final Provider<Context> contextProvider;

	private final Provider<Top> topProvider;

	private final Provider<ZResolver> zResolverProvider;

	/**
	 * Two parameter names match the fields, so those assignments need the this qualifier. Without
	 * it, each would assign the parameter to itself.
	 */
	private LeftFactory(Provider<Context> contextProvider, Provider<Top> topProvider,
			Provider<ZResolver> zProvider) {
		this.contextProvider = contextProvider;
		this.topProvider = topProvider;
		zResolverProvider = zProvider;
	}

	public static LeftFactory create(Provider<Context> provider1, Provider<Top> provider2,
			Provider<ZResolver> provider3) {
		return new LeftFactory(provider1, provider2, provider3);
	}

	@Override
	public final Left get() {
		return new Left(contextProvider.get(), topProvider.get(), zResolverProvider.get());
	}
}
