/*
 * Supplies OperationalCountries by calling getEvents on an EventRegistry that the factory holds
 * directly, not through a provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OperationalCountriesFactory implements Factory<OperationalCountries> {
	private final EventRegistry eventRegistry;

	private OperationalCountriesFactory(EventRegistry eventRegistry) {
		this.eventRegistry = eventRegistry;
	}

	public static OperationalCountriesFactory create(EventRegistry events) {
		return new OperationalCountriesFactory(events);
	}

	@Override
	public final OperationalCountries get() {
		// If getEvents returns null, the Dagger precondition throws instead of returning null.
		return Preconditions.checkNotNullFromProvides(eventRegistry.getEvents());
	}
}
