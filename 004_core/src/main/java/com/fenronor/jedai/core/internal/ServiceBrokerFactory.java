/*
 * Dagger factory that obtains a ServiceBroker by calling the module's provideServiceBroker with a
 * value freshly taken from the source provider on each get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceBrokerFactory implements Factory<ServiceBroker> {
  private final ServiceBrokerModule module;

  private final Provider<ServiceBrokerSource> qvalueProvider;

  private ServiceBrokerFactory(ServiceBrokerModule module,
      Provider<ServiceBrokerSource> qvalueProvider) {
    this.module = module;
    this.qvalueProvider = qvalueProvider;
  }

  @Override
  public final ServiceBroker get() {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get does not hand out null.
    return Preconditions.checkNotNullFromProvides(module.provideServiceBroker(qvalueProvider.get()));
  }

  public static ServiceBrokerFactory create(ServiceBrokerModule module,
      Provider<ServiceBrokerSource> qvalueProvider) {
    return new ServiceBrokerFactory(module, qvalueProvider);
  }
}
