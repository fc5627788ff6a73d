/*
 * Provides requiredCapabilities by handing a freshly provided HeadRequest to the stored
 * JedAILogger's getVersion on every get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequiredCapabilitiesFactory implements Factory<requiredCapabilities> {
  private final JedAILogger logger;

  private final Provider<HeadRequest> provider;

  private RequiredCapabilitiesFactory(JedAILogger logger, Provider<HeadRequest> provider) {
    this.logger = logger;
    this.provider = provider;
  }

  public static RequiredCapabilitiesFactory create(JedAILogger logger,
      Provider<HeadRequest> provider) {
    return new RequiredCapabilitiesFactory(logger, provider);
  }

  @Override
  public requiredCapabilities get() {
    // Null results are rejected with NullPointerException through Dagger's
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(logger.getVersion(provider.get()));
  }
}
