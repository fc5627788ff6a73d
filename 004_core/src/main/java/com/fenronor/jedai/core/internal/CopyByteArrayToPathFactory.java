/*
 * Produces copyByteArrayToPath by asking the stored copyFile module to build one from a newFile
 * taken from the provider on each get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CopyByteArrayToPathFactory implements Factory<copyByteArrayToPath> {
  private final copyFile file;

  private final Provider<newFile> provider;

  private CopyByteArrayToPathFactory(copyFile file, Provider<newFile> provider) {
    this.file = file;
    this.provider = provider;
  }

  public static CopyByteArrayToPathFactory create(copyFile file,
      Provider<newFile> provider) {
    return new CopyByteArrayToPathFactory(file, provider);
  }

  @Override
  public copyByteArrayToPath get() {
    // checkNotNullFromProvides throws NullPointerException if getVersion returns null, so callers
    // of get never receive null.
    return Preconditions.checkNotNullFromProvides(file.getVersion(provider.get()));
  }
}
