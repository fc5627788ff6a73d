/*
 * Dagger factory that builds a new FilePathHolder on each get, passing it the JedAIDatabaseHelper
 * taken from its provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportFileFactory implements Factory<FilePathHolder> {
  private final Provider<JedAIDatabaseHelper> provider;

  private ReportFileFactory(Provider<JedAIDatabaseHelper> provider) {
    this.provider = provider;
  }

  public static ReportFileFactory create(Provider<JedAIDatabaseHelper> provider) {
    return new ReportFileFactory(provider);
  }

  @Override
	public final FilePathHolder get() {
    // The provider is asked once per call and the result is not kept, so two gets return two
    // separate holders.
    return new FilePathHolder(provider.get());
  }
}
