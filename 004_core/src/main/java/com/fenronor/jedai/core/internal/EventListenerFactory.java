/*
 * Builds an EventListenerManager for dependency injection from an EventListenerStore provider and
 * a SystemTime provider. create captures both providers, and every get call asks each for a value
 * and returns a new manager, so the factory holds no manager between calls.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventListenerFactory implements Factory<EventListenerManager> {
    private final Provider<EventListenerStore> listenerRegistryProvider;
    private final Provider<SystemTime> timeProvider;

    private EventListenerFactory(Provider<EventListenerStore> provider, Provider<SystemTime> provider2) {
        this.listenerRegistryProvider = provider;
        this.timeProvider = provider2;
    }

    public static EventListenerFactory create(Provider<EventListenerStore> provider, Provider<SystemTime> provider2) {
        return new EventListenerFactory(provider, provider2);
    }

    @Override
    public final EventListenerManager get() {
        EventListenerFactory eventListenerFactory = this;
        return new EventListenerManager((EventListenerStore) eventListenerFactory.listenerRegistryProvider.get(), (SystemTime) eventListenerFactory.timeProvider.get());
    }
}
