/*
 * Wraps an ErrorMessage from its provider in a new ErrorIntent on each get(). create() just stores
 * the provider, so no message is fetched until get() runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorIntentFactory implements Factory<ErrorIntent> {
  private final Provider<ErrorMessage> messageProvider;

  private ErrorIntentFactory(Provider<ErrorMessage> messageProvider) {
    this.messageProvider = messageProvider;
  }

  @Override
  public ErrorIntent get() {
    return new ErrorIntent(messageProvider.get());
  }

  public static ErrorIntentFactory create(Provider<ErrorMessage> messageProvider) {
    return new ErrorIntentFactory(messageProvider);
  }
}
