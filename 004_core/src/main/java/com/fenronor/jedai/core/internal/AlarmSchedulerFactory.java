/*
 * Builds an AlarmScheduler for Dagger. Each get call pulls a fresh Context and AlarmManager from
 * the two providers and passes them to the constructor, so this factory never caches a scheduler.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmSchedulerFactory implements Factory<AlarmScheduler> {
	private final Provider<Context> contextProvider;

	private final Provider<AlarmManager> alarmManagerProvider;

	private AlarmSchedulerFactory(Provider<Context> provider, Provider<AlarmManager> provider2) {
		contextProvider = provider;
		alarmManagerProvider = provider2;
	}

	/**
	 * The constructor stays private, so this is the only way to make the factory. The providers
	 * are stored here and are not resolved until get runs.
	 */
	public static AlarmSchedulerFactory create(Provider<Context> contextProvider,
			Provider<AlarmManager> alarmManagerProvider) {
		return new AlarmSchedulerFactory(contextProvider, alarmManagerProvider);
	}

	@Override
	public final AlarmScheduler get() {
		return new AlarmScheduler(contextProvider.get(), alarmManagerProvider.get());
	}
}
