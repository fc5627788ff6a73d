/*
 * Dagger factory for SignOutHelper: create keeps the three providers, and each get call reads each
 * of them once and builds a fresh helper from the results, with no caching in this class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignOutFactory implements Factory<SignOutHelper> {
  private final Provider<ApiHolder> apiProvider;

  private final Provider<ResultExtractor> resultProvider;

  private final Provider<ErrorIntentProvider> errorIntentProvider;

  private SignOutFactory(Provider<ApiHolder> apiProvider,
      Provider<ResultExtractor> resultProvider, Provider<ErrorIntentProvider> errorIntentProvider) {
    this.apiProvider = apiProvider;
    this.resultProvider = resultProvider;
    this.errorIntentProvider = errorIntentProvider;
  }

  @Override
  public SignOutHelper get() {
    // Argument order matches the SignOutHelper constructor: API holder, result extractor, then
    // error intent provider.
    return new SignOutHelper(apiProvider.get(), resultProvider.get(), errorIntentProvider.get());
  }

  public static SignOutFactory create(Provider<ApiHolder> apiProvider,
      Provider<ResultExtractor> resultProvider, Provider<ErrorIntentProvider> errorIntentProvider) {
    return new SignOutFactory(apiProvider, resultProvider, errorIntentProvider);
  }
}
