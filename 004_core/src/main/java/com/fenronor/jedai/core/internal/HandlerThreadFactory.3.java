/*
 * Exposes ThreadModule's provideHandlerThread to Dagger, and get delegates to the module on each
 * call.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory<HandlerThread> {
	private final ThreadModule threadModule;

	private HandlerThreadFactory(ThreadModule module) {
		threadModule = module;
	}

	public static HandlerThreadFactory create(ThreadModule threadModule) {
		return new HandlerThreadFactory(threadModule);
	}

	@Override
	public final HandlerThread get() {
		// checkNotNullFromProvides throws if the module method returns null, so callers never
		// receive a null HandlerThread.
		return Preconditions.checkNotNullFromProvides(threadModule.provideHandlerThread());
	}
}
