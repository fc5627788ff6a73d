/*
 * Produces a FocusHighlight from a Context, a RotationState and a ZResolver. Each get call
 * resolves the three providers in that order and builds a new FocusHighlight. Any cost of building
 * those dependencies is paid on every call unless their providers cache.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FocusHighlightFactory implements Factory<FocusHighlight> {
	private final Provider<Context> contextProvider;

	private final Provider<RotationState> rotationStateProvider;

	private final Provider<ZResolver> zResolverProvider;

	private FocusHighlightFactory(Provider<Context> provider, Provider<RotationState> provider2,
			Provider<ZResolver> provider3) {
		contextProvider = provider;
		rotationStateProvider = provider2;
		zResolverProvider = provider3;
	}

	public static FocusHighlightFactory create(Provider<Context> contextProvider,
			Provider<RotationState> rotationStateProvider, Provider<ZResolver> zProvider) {
		return new FocusHighlightFactory(contextProvider, rotationStateProvider, zProvider);
	}

	/**
	 * A fresh FocusHighlight is built on every call; this factory keeps no instance.
	 */
	@Override
	public final FocusHighlight get() {
		return new FocusHighlight(contextProvider.get(), rotationStateProvider.get(), zResolverProvider.get());
	}
}
