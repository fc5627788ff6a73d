/*
 * Holds a single FocusUpId provider and builds a new FocusUpTarget from its current value on every
 * get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FocusUpTargetFactory implements Factory<FocusUpTarget> {
	private final Provider<FocusUpId> focusUpIdProvider;

	private FocusUpTargetFactory(Provider<FocusUpId> provider) {
		focusUpIdProvider = provider;
	}

	/**
	 * Static entry point; the constructor stays private.
	 */
	public static FocusUpTargetFactory create(Provider<FocusUpId> provider) {
		return new FocusUpTargetFactory(provider);
	}

	@Override
	public final FocusUpTarget get() {
		return new FocusUpTarget(focusUpIdProvider.get());
	}
}
